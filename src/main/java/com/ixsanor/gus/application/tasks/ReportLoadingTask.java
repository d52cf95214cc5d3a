/*
 * Initializes the application at startup. It builds the report model from
 * ./Aplikacja.Sprawozdanie, reads feature and server settings from ./config.xml into the
 * application view, builds and recalculates the report's GUI, and restores ./currentState.xml if
 * it is present. Only then does it show the main pane and configure the menus. The steps run in
 * this fixed order because later ones use what earlier ones put on the view, such as the report
 * and the personalizacja flag. A missing or unreadable file shows an error dialog and ends the
 * task early, leaving the status at the initializing message.
 */
package com.ixsanor.gus.application.tasks;

import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.utils.ImportData;
import com.ixsanor.gus.application.view.AppProperties;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.Task;

public class ReportLoadingTask extends Task<Void, Void> {

    public ReportLoadingTask(ApplicationApp app) {
        super(app);
        // Puts the default cursor back on the main frame once the task is done.
        addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("done".equals(propertyName)) {
                    ApplicationApp.getApplicationView().getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });
    }

    @Override
    protected Void doInBackground() throws Exception {
        String msg = null;
        setMessage("Inicjalizacja aplikacji ...");
        Sprawozdanie spr = null;

        // The same reader is reused for config.xml, so the feature settings below apply to both
        // parses.
        SAXReader reader = new SAXReader();
        // do not resolve external entities while parsing the definition and configuration files
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        File file = new File("./Aplikacja.Sprawozdanie");
        // A missing definition file stops initialization before anything is placed on the view.
        // getCanonicalPath shows the user the absolute location that was searched, relative to the
        // working directory.
        if (!file.exists()) {
            msg = "Nie znaleziono pliku inicjalizującego: " + file.getCanonicalPath();
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), msg,
                    "Błąd inicjalizacji aplikacji", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        Document document;
        Element docRoot;
        // The inner try handles a bad file URL and the outer one a parse failure. Both show a
        // dialog and return without reading the configuration.
        try {
            try {
                document = reader.read(file.toURI().toURL());
                docRoot = document.getRootElement();
                Element el;
                // The report element is either the root itself or, when the root is a wrapper, its
                // child named Sprawozdanie.
                if (docRoot.getName().equals("Sprawozdanie"))
                   el = docRoot;
                else {
                    // A wrapper root without typ equal to Sprawozdanie only triggers a warning
                    // dialog; loading still continues with its Sprawozdanie child.
                    if (docRoot.attributeValue("typ") == null || !docRoot.attributeValue("typ").equals("Sprawozdanie")) {
                        Object[] options = {"OK"};
                        JOptionPane.showOptionDialog(null,"Oczekiwano pliku z definicją elementu typu: Sprawozdanie",
                                               "Błąd formatu pliku importowanego",
                                               JOptionPane.YES_NO_OPTION,
                                               JOptionPane.ERROR_MESSAGE,
                                               null, options, null);
                    }
                    el = docRoot.element("Sprawozdanie");
                }
                String symbol = el.attributeValue("symbol");
                String version = el.attributeValue("wersja");
                String name = el.attributeValue("nazwa");
                // For symbol X and wersja 2, the id becomes "X w.2" and the display name
                // "Sprawozdanie X w.2".
                String sprawozdanieId = symbol.concat(" w.").concat(version);
                String sprawozdanieName = "Sprawozdanie ".concat(symbol).concat(" w.").concat(version);
                spr = new Sprawozdanie(sprawozdanieId, sprawozdanieName, name,  ApplicationApp.getApplicationView().resourceMap);
                spr.nazwa = name;
                spr.symbol = symbol;
                spr.wersja = version;
                spr.elementNum = "0";
                spr.myType = "Sprawozdanie";

                // The view already refers to the new report while importXML walks the whole root
                // element.
                ApplicationApp.getApplicationView().sprawozdanie = spr;

                spr.importXML(docRoot);
            } catch (MalformedURLException ex) {
                msg = "Błąd wczytania pliku inicjalizującego: " + file.getCanonicalPath();
                JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), msg,
                        "Błąd inicjalizacji aplikacji", JOptionPane.ERROR_MESSAGE);
                return null;
            }
        } catch (DocumentException ex) {
            msg = "Błąd formatu pliku inicjalizującego: " + file.getCanonicalPath();
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), msg,
                    "Błąd inicjalizacji aplikacji", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        file = new File("./config.xml");
        if (!file.exists()) {
            msg = "Nie znaleziono pliku konfiguracji: " + file.getCanonicalPath();
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), msg,
                                    "Błąd inicjalizacji aplikacji", JOptionPane.ERROR_MESSAGE);
            return null;
        }

        try {
            try {
                document = reader.read(file.toURI().toURL());
                docRoot = document.getRootElement();
                // Boolean.parseBoolean yields true only for the text true in any letter case, so
                // an absent attribute leaves the feature off.
                ApplicationApp.getApplicationView().personalizacja =
                            Boolean.parseBoolean(docRoot.attributeValue("personalizacja"));

                // The Instrukcje element holds one flag per instruction section. The Serwer
                // element below supplies the send address and the report file name stored on the
                // view.
                Element instrukcje = docRoot.element("Instrukcje");

                ApplicationApp.getApplicationView().instrukcja_personalizacji =
                            Boolean.parseBoolean(instrukcje.attributeValue("instrukcja_personalizacji"));
                ApplicationApp.getApplicationView().dane_kontaktowe =
                            Boolean.parseBoolean(instrukcje.attributeValue("dane_kontaktowe"));
                ApplicationApp.getApplicationView().aktywacja_konta =
                            Boolean.parseBoolean(instrukcje.attributeValue("aktywacja_konta"));
                ApplicationApp.getApplicationView().instrukcja =
                            Boolean.parseBoolean(instrukcje.attributeValue("instrukcja"));
                ApplicationApp.getApplicationView().objasnienia =
                            Boolean.parseBoolean(instrukcje.attributeValue("objasnienia"));
                ApplicationApp.getApplicationView().cel_badania =
                            Boolean.parseBoolean(instrukcje.attributeValue("cel_badania"));
                ApplicationApp.getApplicationView().podstawa_prawna =
                            Boolean.parseBoolean(instrukcje.attributeValue("podstawa_prawna"));
                ApplicationApp.getApplicationView().zakres_podmiotowy =
                            Boolean.parseBoolean(instrukcje.attributeValue("zakres_podmiotowy"));

                Element serwer = docRoot.element("Serwer");

                ApplicationApp.getApplicationView().adres =
                            serwer.attributeValue("adres");
                ApplicationApp.getApplicationView().nazwaPlikuRaportu =
                            serwer.attributeValue("nazwaPlikuRaportu");

            } catch (MalformedURLException ex) {
                msg = "Błąd wczytania pliku konfiguracji: " + file.getCanonicalPath();
                JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), msg,
                        "Błąd inicjalizacji aplikacji", JOptionPane.ERROR_MESSAGE);
                return null;
            }
        } catch (DocumentException ex) {
            msg = "Błąd formatu pliku konfiguracji: " + file.getCanonicalPath();
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), msg,
                    "Błąd inicjalizacji aplikacji", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // When personalization is required, the stored isPersonalized property decides whether the
        // view is marked personalized. Otherwise the user is only told to personalize first, and
        // loading goes on.
        if (ApplicationApp.getApplicationView().personalizacja) {
            if (AppProperties.getProperty("isPersonalized").equals("true"))
                ApplicationApp.getApplicationView().spersonalizowano = true;
            else
                JOptionPane.showConfirmDialog(null,
                        "Przed rozpoczęciem pracy nad sprawozdaniem należy dokonać \n" +
                        "personalizacji aplikacji (zgodnie z instrukcją).",
                        "Komunikat", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE );
        }
        // The GUI is built twice. A first build, made with redisplay suppressed, feeds
        // recalculate; then the GUI list is cleared and rebuilt with generationMode R, before the
        // mode is set to D and the range is displayed. The main pane is hidden from here until the
        // end.
        spr.myGUIs.clear();
        ApplicationApp.getApplicationView().displayMode = "Sprawozdanie";
        ApplicationApp.getApplicationView().selectedRangeName = "Sprawozdanie";
        spr.setupView();
        ApplicationApp.getApplicationView().getMainPane().setVisible(false);
        spr.generateGUIObject();
        // Redisplay is switched off only for the duration of this recalculation and restored right
        // after it.
        ApplicationApp.getApplicationView().redisplayAfterRecalculation = false;
        spr.recalculate();
        ApplicationApp.getApplicationView().redisplayAfterRecalculation = true;
        spr.myGUIs.clear();
        spr.generationMode = "R";
        spr.generateGUIObject();
        spr.generationMode = "D";
        spr.displayRange();
        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Sprawozdania " + spr.nazwa);
        // The error list is emptied before any saved state is restored.
        ApplicationApp.getApplicationView().errorList.clearErrorList();


        // A saved state file, if present, is imported into the report with read's flag set to
        // true; a missing file is simply skipped. Any exception shows a dialog and ends the task
        // before the main pane is shown again and the menus are configured.
        file = new File("./currentState.xml");
        try {
            if (file.exists()) {
                ImportData impDat = ImportData.getInstance();
                impDat.chosenFileName = file.getCanonicalPath();
                impDat.read(spr, ApplicationApp.getApplicationView().getFrame(), true);
            }
        } catch (Exception e) {
            msg = "Błąd wczytania pliku aktualnego stanu sprawozdania: " + file.getCanonicalPath();
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), msg,
                    "Błąd inicjalizacji aplikacji", JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // Only now is the main pane validated and made visible, after the saved state is in place.
        // The menus are then set up for the loaded report and the configuration flags.
        ApplicationApp.getApplicationView().getMainPane().validate();
        ApplicationApp.getApplicationView().getMainPane().setVisible(true);
        ApplicationApp.getApplicationView().configureMenus();
        ApplicationApp.getApplicationView().configureInstructionMenus();
        setMessage("Aplikacja gotowa do pracy.");
        return null;
    }
}
