/*
 * Loads report data from an XML file of the kind ExportData writes. chooseFile runs first and
 * stores the selected path in chosenFileName. read then parses that file, hides the main tab pane
 * and lets importElements reset the multi-sections named in the file before writing each Pole
 * value into its field. After that it recalculates, rebuilds the GUI in generation mode "R",
 * switches back to "D" and shows the pane again. Failures are recorded in errorMsg, and some of
 * them are also shown in dialogs. One shared instance comes from getInstance.
 */
package com.ixsanor.gus.application.utils;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleWybor;
import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ImportData {

    private static ImportData instance = null;

    private ResourceMap resourceMap = null;

    {
        // Instance initializer, so each new ImportData loads the resource map when it is
        // constructed; chooseFile reads OutputDefaultDirectory from it.
        resourceMap = Application
                .getInstance().getContext()
                .getResourceMap(ApplicationView.class);

    }
    public String chosenFileName = "";

    /**
     * read assigns this only on failure and never resets it.
     */
    public String errorMsg = null;

    protected ImportData() {
    }

    public static ImportData getInstance() {
        if (instance == null) {
            instance = new ImportData();
        }
        return instance;
    }

    /**
     * When multiAll is true, multi-sections marked dodajLadowane are cleared like the others
     * instead of having the file rows appended after their existing rows.
     */
    @SuppressWarnings("unchecked")
    public void read(Sprawozdanie sprawozdanie, Component parent, boolean multiAll) {

        try {
            String fileName = chosenFileName;
            if (fileName.length() > 0) {
                // The path is turned into a file: URI because the reader is given a URL.
                fileName = new File(fileName).toURI().toString();
                SAXReader reader = new SAXReader();
                // do not resolve external entities or DTDs from the loaded file
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                Document document = reader.read(new URL(fileName));
                JTabbedPane mainPane = ApplicationApp.getApplicationView().getMainPane();
                // The pane stays hidden while the fields are updated one by one; the generic catch
                // makes it visible again if import fails.
                mainPane.setVisible(false);

                Element docRoot = document.getRootElement();
                importElements(sprawozdanie, docRoot, multiAll);

                // Recalculation runs with redisplay switched off, and the switch is restored
                // before the GUI is regenerated.
                ApplicationApp.getApplicationView().redisplayAfterRecalculation = false;
                sprawozdanie.recalculate();
                ApplicationApp.getApplicationView().redisplayAfterRecalculation = true;
                // Existing GUI objects are dropped and generated again in mode "R", then the mode
                // is set back to "D" before validation and displayRange.
                sprawozdanie.myGUIs.clear();
                sprawozdanie.generationMode = "R";
                sprawozdanie.generateGUIObject();
                sprawozdanie.generationMode = "D";

                mainPane.validate();
                sprawozdanie.displayRange();
                mainPane.setVisible(true);

            } else {
                errorMsg = "Brak nazwy pliku";
            }
        } catch (MalformedURLException ex) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(parent,
                    "Nie znaleziono pliku",
                    "Błąd wczytania pliku",
                    JOptionPane.ERROR_MESSAGE);
            errorMsg = "Nie znaleziono pliku";
        } catch (DocumentException ex) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(parent,
                    "Wskazany plik ma niepoprawną składnię",
                    "Błąd wczytania pliku",
                    JOptionPane.ERROR_MESSAGE);
            errorMsg = "Wskazany plik ma niepoprawną składnię";
        } catch (Exception ex) {
            ApplicationApp.getApplicationView().getMainPane().setVisible(true);
            errorMsg = "Błąd wczytania pliku";
        }
    }

    @SuppressWarnings("unchecked")
    private void importElements(Sprawozdanie sprawozdanie, Element element, boolean multiAll) {
        Element el = null;
        ReportElement rel = null;
        String id = null;
        String wartosc = null;
        String indeks = null;
        int intIndeks = 0;
        MultiSekcja ms = null;
        MultiSekcja multi = null;

        // If the file has no Elementy child, this yields null and the next call throws, which ends
        // in read's generic catch.
        element = element.element("Elementy");

        Iterator itm = element.elementIterator("MultiSekcja");
        while (itm.hasNext()) {
            el = (Element) itm.next();
            id = el.attributeValue("id");
            el.getName();
            if (!sprawozdanie.multiMap.containsKey(id)) {
                if (!sprawozdanie.externalMultiMap.containsKey(id)) {
                    Logger.getLogger(ImportData.class.getName()).log(Level.WARNING, "W sprawozdaniu nie istnieje multisekcja o identyfikatorze:" + id);
                    continue;
                } else {
                    id = sprawozdanie.externalMultiMap.get(id);
                }
            }
            rel = (ReportElement) sprawozdanie.multiMap.get(id);
            if (!Utils.isElementInRange(rel)) {
                continue;
            }
            ms = (MultiSekcja) rel;
            // Appending sections keep their rows. previousNumOfSections records the current count
            // so that incoming row indices are shifted past those rows.
            if (ms.dodajLadowane && !multiAll) {
                ms.previousNumOfSections = ms.currentNumOfSections;
                continue;
            }

            // Every row is marked for deletion by selecting the checkbox taken as the last
            // component of the row container, and removeSelectedRows then deletes them.
            // previousNumOfSections becomes 0, so indices are not shifted.
            for (int idx = 0; idx < ms.currentNumOfSections; idx++) {
                Container cont = (Container)ms.myGUIs.get(idx).guiHandle;
                ((JCheckBox) cont.getComponent(cont.getComponentCount() - 1)).setSelected(true);
            }
            ms.immediateRefresh = false;
            ms.removeSelectedRows(false);
            ms.immediateRefresh = true;
            ms.previousNumOfSections = 0;
        }
        Iterator it = element.elementIterator("Pole");
        while (it.hasNext()) {
            el = (Element) it.next();
            id = el.attributeValue("id");
            el.getName();
            // Membership is tested in fieldList, but the element itself is fetched from fieldMap,
            // so both must contain the id.
            if (!sprawozdanie.fieldList.contains(id)) {
                if (!sprawozdanie.externalFieldMap.containsKey(id)) {
                    Logger.getLogger(ImportData.class.getName()).log(Level.WARNING, "W sprawozdaniu nie istnieje pole o identyfikatorze:" + id);
                    continue;
                } else {
                    id = sprawozdanie.externalFieldMap.get(id);
                }
            }
            rel = (ReportElement) sprawozdanie.fieldMap.get(id);
            if (!Utils.isElementInRange(rel)) {
                continue;
            }

            wartosc = el.attributeValue("wartosc");
            if (wartosc == null) {
                wartosc = "";
            }
            indeks = el.attributeValue("indeks");
            // A missing or empty indeks means row 0; a non-numeric one throws and stops the rest
            // of the import.
            if (indeks == null || indeks.length() == 0) {
                indeks = "0";
            }
            intIndeks = Integer.parseInt(indeks);
            multi = rel.fieldInMultiSection(sprawozdanie);
            if (multi != null) {
                if (multi.dodajLadowane) { // jezeli w sekcji ta opcja jest ustawiona, doklej zaimportowane dane do tych, ktore sa juz przedstawione na liscie
                    // For example, with 3 rows already present, indeks 1 from the file lands in
                    // row 4.
                    intIndeks += multi.previousNumOfSections;
                }
                // Exactly one row is added, which covers an index equal to the current count. Rows
                // further ahead depend on earlier Pole entries having created the rows in between.
                if (multi.currentNumOfSections <= intIndeks) { // jesli brak jest jeszcze wiersza, utworzenie wiersza w multisekcji
                    multi.immediateRefresh = false;
                    multi.addNextRow(); // jesli brak jest jeszcze wiersza o wskazanym numerze
                    multi.immediateRefresh = true;
                    // The newly created row's value is cleared before the imported value is
                    // written.
                    rel.theValues.set(intIndeks, "");
                }
            }

            String s = null;
            // Each option is split at its first colon. With typWartosci "K" the part before the
            // colon is compared, otherwise the part after it, so "2 : Tak" matches either "2" or
            // "Tak". Every matching option is passed to setValue.
            if (rel instanceof PoleWybor) {
                for (int i = 0; i < ((PoleWybor) rel).valuesToChoose.size(); i++) {
                    s = (String) ((PoleWybor) rel).valuesToChoose.get(i);
                    if (((PoleWybor) rel).typWartosci.equals("K")) {
                        if (s.substring(0, s.indexOf(":")).trim().equals(wartosc)) {
                            ((PoleWybor) rel).setValue(s, intIndeks);
                        }
                    } else {
                        if (s.substring(s.indexOf(":") + 1).trim().equals(wartosc)) {
                            ((PoleWybor) rel).setValue(s, intIndeks);
                        }
                    }
                }
            } else {
                rel.theValues.set(intIndeks, wartosc);
            }
            // The GUI at that index is refreshed from the value just stored.
            rel.updateGUIFromValue(intIndeks);
        }
    }

    /**
     * Localises the chooser and proposes elementId plus ".xml" inside the output directory, with
     * characters that are not allowed in file names replaced by underscores, so "F-01/a" becomes
     * "F-01_a.xml". A save-style dialog with a relabelled button is used for loading. The chosen
     * absolute path, or "" on cancel, is returned and stored in chosenFileName for read.
     */
    public String chooseFile(Sprawozdanie sprawozdanie, Component parent) {
        UIManager.put("FileChooser.saveButtonText", "Wybierz");
        UIManager.put("FileChooser.cancelButtonText", "Zamknij");
        UIManager.put("FileChooser.fileNameLabelText", "Nazwa pliku:");
        UIManager.put("FileChooser.saveButtonToolTipText", "Wczytaj dane z pliku XML");
        UIManager.put("FileChooser.cancelButtonToolTipText", "Zamknij bez wczytywania");
        UIManager.put("FileChooser.saveInLabelText", "Szukaj w:");
        UIManager.put("FileChooser.filesOfTypeLabelText", "Pliki typu:");
        UIManager.put("FileChooser.upFolderToolTipText", "Katalog nadrzędny");
        UIManager.put("FileChooser.newFolderToolTipText", "Nowy katalog");
        UIManager.put("FileChooser.listViewButtonToolTipText", "Lista");
        UIManager.put("FileChooser.detailsViewButtonToolTipText", "Szczegóły");

        JFileChooser loadChooser = new JFileChooser(new File("."));
        String inFileName = "";
        File outdir = new File(resourceMap.getString("OutputDefaultDirectory"));
        if (!outdir.isDirectory()) {
            outdir.mkdir();
        }
        loadChooser.setFileFilter(new MyXmlFileFilter());
        inFileName = sprawozdanie.elementId.concat(".").concat("xml");
        inFileName = inFileName.replace('/', '_');
        inFileName = inFileName.replace('\\', '_');
        inFileName = inFileName.replace(':', '_');
        inFileName = inFileName.replace('*', '_');
        inFileName = inFileName.replace('?', '_');
        inFileName = inFileName.replace('"', '_');
        inFileName = inFileName.replace('<', '_');
        inFileName = inFileName.replace('>', '_');
        inFileName = inFileName.replace('|', '_');
        loadChooser.setCurrentDirectory(outdir);
        loadChooser.setSelectedFile(new File(inFileName));
        loadChooser.setDialogTitle("Wczytaj dane z pliku XML");
        int returnVal = loadChooser.showSaveDialog(parent);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            inFileName = loadChooser.getSelectedFile().getAbsolutePath();
        } else {
            inFileName = "";
        }
        chosenFileName = inFileName;
        return inFileName;
    }
}
