/*
 * Builds the main window: a tabbed form above a scrolling error list in a split pane, a logo label
 * on top, menus bound to the @Action methods through the ActionMap, and a status bar that shows
 * task messages. Report work runs as Tasks through runTask, which sets the wait cursor and hands
 * the task to the context's TaskService. Public fields hold the loaded Sprawozdanie, the sending
 * credentials and the config.xml flags; configureMenus and configureInstructionMenus read those
 * fields, so they must be called again after the fields change. wyslijSprawozdanie chains verify,
 * export, reading the file back, a login dialog and ReportSendingTask.
 */
package com.ixsanor.gus.application.view;

import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.tasks.DataLoadingTask;
import com.ixsanor.gus.application.tasks.DataSavingTask;
import com.ixsanor.gus.application.tasks.PersonalDataLoadingTask;
import com.ixsanor.gus.application.tasks.PrintToPDFTask;
import com.ixsanor.gus.application.tasks.ReportLoadingTask;
import com.ixsanor.gus.application.tasks.ReportSendingTask;
import com.ixsanor.gus.application.utils.ExportData;
import com.ixsanor.gus.application.utils.ImportData;
import com.ixsanor.gus.application.validation.ValidationErrorNewList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;

// ApplicationView - główny widok aplikacji: formularz sprawozdania nad listą błędów, menu i pasek stanu
public class ApplicationView extends FrameView {

    /**
     * Each disabled variant is a darker shade of its enabled colour, e.g. error 255,190,190
     * becomes 225,175,175.
     */
    public static Color disabledBkColor = new Color(230, 230, 230);
    public static Color errorBkColor = new Color(255, 190, 190);
    public static Color disabledErrorBkColor = new Color(225, 175, 175);
    public static Color warningBkColor = new Color(255, 255, 170);
    public static Color disabledWarningBkColor = new Color(225, 225, 160);

    /**
     * Null until a report is loaded; while it is null, configureMenus disables every action that
     * uses it, personalizuj included.
     */
    public Sprawozdanie sprawozdanie = null;
    /**
     * Wraps the JList that the constructor puts in the lower half of the split pane.
     */
    public ValidationErrorNewList errorList;
    public String displayMode = "Sprawozdanie";
    public String selectedRangeName = "Sprawozdanie";
    public boolean redisplayAfterRecalculation = true;
    public ResourceMap resourceMap;

    public Icon infoIcon, dictIcon, multiAdd, multiRemove, multiSelect;
    public ImageIcon printLogoIcon;

    // dane wysyłki sprawozdania
    public String regon = null;
    public String adres = null;
    public String nazwaPlikuRaportu = "{regon}.xml";
    /**
     * Filled by wyslijSprawozdanie from the login dialog just before ReportSendingTask starts.
     */
    public String setUsername = null;
    public String setPassword = null;
    /**
     * Replaced, not appended to, on each send: it holds the exported file read back as UTF-8.
     */
    public StringBuffer reportBuff = new StringBuffer();
    public boolean certificateInstalled = false;

    // personalizacja i instrukcje z pliku config.xml
    public boolean personalizacja = false;
    /**
     * personalizacja means config.xml requires personalisation, spersonalizowano that it has been
     * done; configureMenus combines the two.
     */
    public boolean spersonalizowano = false;
    public boolean instrukcja, objasnienia, cel_badania, podstawa_prawna, zakres_podmiotowy,
            dane_kontaktowe, aktywacja_konta, instrukcja_personalizacji;

    private static final String[] REPORT_ACTIONS = {"sprawdzSprawozdanie", "wczytajDane", "zapiszDane", "drukujPDF",
            "wyslijSprawozdanie"};
    /**
     * Resource key prefixes, completed with .file and .text; the order must match the flags array
     * in configureInstructionMenus, which pairs the two by index.
     */
    private static final String[] INSTRUCTIONS = {"instrukcja", "objasnienia", "cel_badania", "podstawa_prawna",
            "zakres_podmiotowy", "dane_kontaktowe", "aktywacja_konta", "instrukcja_personalizacji"};

    private JTabbedPane mainPane = new JTabbedPane();
    private JSplitPane splitPane;
    private JLabel logoLabel = new JLabel("GUS");
    private JMenu menuWidok = new JMenu();
    private JMenu menuPomoc = new JMenu();
    private JLabel statusMessageLabel = new JLabel(" ");
    private ActionMap actionMap;

    public ApplicationView(SingleFrameApplication app) {
        super(app);
        resourceMap = getContext().getResourceMap(ApplicationView.class);
        // The map binds this instance's @Action methods by name, so every string passed to
        // actionMap.get must match a method name.
        actionMap = getContext().getActionMap(ApplicationView.class, this);

        infoIcon = resourceMap.getIcon("Icons.info");
        dictIcon = resourceMap.getIcon("Icons.dict");
        multiAdd = resourceMap.getIcon("Icons.multiAdd");
        multiRemove = resourceMap.getIcon("Icons.multiRemove");
        multiSelect = resourceMap.getIcon("Icons.multiSelect");
        printLogoIcon = resourceMap.getImageIcon("Icons.printLogo");

        JList list = new JList();
        errorList = new ValidationErrorNewList(list);
        // the form sits in a panel of its own: the report tasks hide it while they rebuild it
        JPanel formPanel = new JPanel(new BorderLayout());
        formPanel.add(mainPane, BorderLayout.CENTER);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, formPanel, new JScrollPane(list));
        // Resize weight 0.8 gives the form 80% of any extra height and the error list 20%.
        splitPane.setResizeWeight(0.8);
        logoLabel.setFont(logoLabel.getFont().deriveFont(Font.BOLD, 16f));
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(logoLabel, BorderLayout.NORTH);
        mainPanel.add(splitPane, BorderLayout.CENTER);
        mainPanel.setPreferredSize(new Dimension(1000, 700));
        setComponent(mainPanel);

        JMenuBar menuBar = new JMenuBar();
        JMenu menuPlik = new JMenu(resourceMap.getString("menuPlik.text"));
        menuPlik.add(actionMap.get("wczytajDane"));
        menuPlik.add(actionMap.get("zapiszDane"));
        menuPlik.add(actionMap.get("personalizuj"));
        menuPlik.add(actionMap.get("drukujPDF"));
        menuPlik.add(actionMap.get("wyslijSprawozdanie"));
        menuPlik.addSeparator();
        menuPlik.add(actionMap.get("quit"));
        JMenu menuSprawozdanie = new JMenu(resourceMap.getString("menuSprawozdanie.text"));
        menuSprawozdanie.add(actionMap.get("sprawdzSprawozdanie"));
        menuWidok.setText(resourceMap.getString("menuWidok.text"));
        // Stays disabled here; only the menu itself is exposed, through getMenuWidok.
        menuWidok.setEnabled(false);
        menuPomoc.setText(resourceMap.getString("menuPomoc.text"));
        // configureInstructionMenus enables it once it holds at least one item.
        menuPomoc.setEnabled(false);
        menuBar.add(menuPlik);
        menuBar.add(menuSprawozdanie);
        menuBar.add(menuWidok);
        menuBar.add(menuPomoc);
        setMenuBar(menuBar);
        configureMenus(); // no report yet: its actions stay closed

        JPanel statusPanel = new JPanel(new BorderLayout());
        statusPanel.add(statusMessageLabel, BorderLayout.WEST);
        setStatusBar(statusPanel);
        // Follows the context's foreground task; each message it publishes replaces the status
        // label text.
        TaskMonitor taskMonitor = new TaskMonitor(getContext());
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ("message".equals(evt.getPropertyName())) {
                    statusMessageLabel.setText((String) evt.getNewValue());
                }
            }
        });
    }

    public JTabbedPane getMainPane() {
        return mainPane;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public JMenu getMenuWidok() {
        return menuWidok;
    }

    public JLabel getLogoLabel() {
        return logoLabel;
    }

    // loadConfiguration - wczytuje definicję sprawozdania i konfigurację
    public void loadConfiguration() {
        runTask(new ReportLoadingTask(ApplicationApp.getApplication()));
    }

    private void runTask(Task task) {
        // The cursor is set before execute, which queues the task on the default TaskService to
        // run off the event thread.
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getContext().getTaskService().execute(task);
    }

    // configureMenus - akcje sprawozdania dostępne po personalizacji, o ile config.xml jej wymaga
    public void configureMenus() {
        // No report: all off. Report with personalisation not required: on. Required but not yet
        // done: off until spersonalizowano is true.
        boolean reportEnabled = sprawozdanie != null && (!personalizacja || spersonalizowano);
        for (String name : REPORT_ACTIONS) {
            actionMap.get(name).setEnabled(reportEnabled);
        }
        // Enabled only with a report whose config requires personalisation, whether or not it has
        // already been done.
        actionMap.get("personalizuj").setEnabled(sprawozdanie != null && personalizacja);
    }

    // configureInstructionMenus - po jednej pozycji menu Pomoc dla każdej instrukcji włączonej w config.xml
    public void configureInstructionMenus() {
        // Must list the flags in INSTRUCTIONS order, since both arrays are walked with the same
        // index.
        boolean[] flags = {instrukcja, objasnienia, cel_badania, podstawa_prawna, zakres_podmiotowy,
            dane_kontaktowe, aktywacja_konta, instrukcja_personalizacji};
        // Clearing first lets the menu be rebuilt after the flags change without duplicate items.
        menuPomoc.removeAll();
        for (int i = 0; i < INSTRUCTIONS.length; i++) {
            if (flags[i]) {
                // final so the listener can capture it; e.g. flag instrukcja reads keys
                // instrukcja.file and instrukcja.text.
                final String fileName = resourceMap.getString(INSTRUCTIONS[i] + ".file");
                JMenuItem item = new JMenuItem(resourceMap.getString(INSTRUCTIONS[i] + ".text"));
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        openDocument(fileName);
                    }
                });
                menuPomoc.add(item);
            }
        }
        // With no flag set, the menu ends empty and disabled.
        menuPomoc.setEnabled(menuPomoc.getItemCount() > 0);
    }

    private void openDocument(String fileName) {
        try {
            // Opens the file in the system's default application; a relative name resolves against
            // the working directory, and any exception, such as a missing file or a platform
            // without Desktop support, ends in the error dialog.
            Desktop.getDesktop().open(new File(fileName));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(getFrame(), "Nie można otworzyć pliku: " + fileName,
                    "Błąd otwarcia dokumentu", JOptionPane.ERROR_MESSAGE);
        }
    }

    // exportCurrentStateFile - zapis bieżącego stanu sprawozdania, wczytywanego przy następnym starcie
    public void exportCurrentStateFile() {
        // Writes nothing while no report is loaded.
        if (sprawozdanie != null) {
            ExportData expDat = ExportData.getInstance();
            // The target is currentState.xml resolved against the working directory.
            expDat.chosenFileName = new File("currentState.xml").getAbsolutePath();
            expDat.write(sprawozdanie, getFrame(), true);
        }
    }

    @Action
    public void sprawdzSprawozdanie() {
        sprawozdanie.verify();
    }

    @Action
    public void zapiszDane() {
        ExportData expDat = ExportData.getInstance();
        // The saving task starts only when chooseFile returns a non-empty name.
        if (expDat.chooseFile(sprawozdanie, getFrame()).length() > 0) {
            runTask(new DataSavingTask(ApplicationApp.getApplication(), expDat, sprawozdanie, getFrame()));
        }
    }

    @Action
    public void wczytajDane() {
        ImportData impDat = ImportData.getInstance();
        // Same rule as zapiszDane: an empty name starts no task.
        if (impDat.chooseFile(sprawozdanie, getFrame()).length() > 0) {
            runTask(new DataLoadingTask(ApplicationApp.getApplication(), impDat, sprawozdanie, getFrame()));
        }
    }

    @Action
    public void personalizuj() {
        ImportData impDat = ImportData.getInstance();
        impDat.chooseFile(sprawozdanie, getFrame());
        runTask(new PersonalDataLoadingTask(ApplicationApp.getApplication(), impDat, sprawozdanie, getFrame()));
    }

    @Action
    public void drukujPDF() {
        runTask(new PrintToPDFTask(ApplicationApp.getApplication()));
    }

    // wyslijSprawozdanie - sprawdza sprawozdanie, zapisuje je do pliku i wysyła je do serwera GUS
    @Action
    public void wyslijSprawozdanie() {
        // If hasBeenError is true after verify, sending stops before any file dialog appears.
        sprawozdanie.verify();
        if (sprawozdanie.hasBeenError) {
            return;
        }
        ExportData expDat = ExportData.getInstance();
        if (expDat.chooseFile(sprawozdanie, getFrame()).length() == 0) {
            return;
        }
        // The report is written first and then read back, so what is sent is the file's bytes
        // decoded as UTF-8.
        expDat.write(sprawozdanie, getFrame(), false);
        try {
            reportBuff = new StringBuffer(new String(Files.readAllBytes(new File(expDat.chosenFileName).toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException ex) {
            // A read failure shows this dialog and stops; the file written above stays on disk.
            JOptionPane.showMessageDialog(getFrame(), "Nie można odczytać pliku: " + expDat.chosenFileName,
                    "Błąd wysłania danych", JOptionPane.ERROR_MESSAGE);
            return;
        }
        JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();
        JPanel loginPanel = new JPanel(new GridLayout(0, 1));
        loginPanel.add(new JLabel("Nazwa użytkownika:"));
        loginPanel.add(userField);
        loginPanel.add(new JLabel("Hasło:"));
        loginPanel.add(passwordField);
        // Any answer but OK, including closing the dialog, stops without changing setUsername or
        // setPassword.
        if (JOptionPane.showConfirmDialog(getFrame(), loginPanel, "Logowanie do serwera GUS",
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // The task gets only the application, not the credentials, so these fields must be set
        // before runTask.
        setUsername = userField.getText();
        setPassword = new String(passwordField.getPassword());
        runTask(new ReportSendingTask(ApplicationApp.getApplication()));
    }
}
