/*
 * Holds a multi-section of a report: a group of child fields repeated as numbered section rows,
 * together with the Swing editor for it. importXML or importDef load the column and cell size
 * grids and create the child fields. generateGUIObject then builds a title, a control bar, an
 * optional header and one row per section, asking each child for one GUI per occurrence index.
 * Child fields keep myGUIs, theValues and theOldValues lists parallel to the rows, and addNextRow,
 * insertRow, removeSelectedRows and sortSections edit the rows and those lists together. display,
 * recalculate and verify evaluate formulas per section, and redisplay rebuilds in mode "R" and
 * moves focus onward.
 */
package com.ixsanor.gus.application.elements;
import com.ixsanor.gus.application.commons.SectionComparator;
import com.ixsanor.gus.application.commons.SectionSortedList;
import com.ixsanor.gus.application.listeners.MultiASortButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiAddButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiCancelSortButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiDeleteButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiInsertButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiRSortButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiSelectButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiSortButtonActionListener;
import com.ixsanor.gus.application.utils.ColumnProps;
import com.ixsanor.gus.application.utils.FieldProps;
import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.utils.Utils;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.text.JTextComponent;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

/**
 * The multi-section object.
 *
 */
public class MultiSekcja extends ReportElement {
    /**
     * Display name of the multisection. importXML overwrites it with the nazwa attribute.
     * generateGUIObject shows it as an HTML label only when it is non-empty, so "<BR>" inside it
     * renders as a line break there, while the tree label built in importXML removes that tag
     * instead.
     */
    public String nazwa = "";
    /**
     * Visibility formula read by display(). The exact string "true" counts as visible without any
     * parsing; every other text, including "false", is handed to NewParser as a BOOLEAN formula.
     * importXML turns each backslash-n pair in the attribute into a real newline before storing it
     * here, so the parser receives multi-line text.
     */
    public String formulaWidocznosci = "true";
    /**
     * Edit formula, evaluated by display() only while the multisection is visible. The literals
     * "true" and "false" are taken directly; any other text is parsed as a BOOLEAN formula, and
     * the result decides whether setContentEnabled or setContentDisabled runs.
     */
    public String formulaEdycji = "true";
    /**
     * Row layout code. generateGUIObject, addNextRow and insertRow branch on "S" (sizes per cell
     * from fieldProps), "P" (sizes per column from colProps with rowHeight) and "T" (one whole
     * field GUI per cell). With any other value each section row is an empty panel. importXML
     * reloads fieldProps only when the layout is not "T".
     */
    public String layout = "T";
    /**
     * When true, a D-mode build adds a header strip with one name, number and value cell group per
     * entry of colProps, sized with headerHeight so it lines up with P and T rows below it.
     */
    public boolean isHeader = true;
    /**
     * Grid size kept as text and parsed with Integer.parseInt at every use, so a non-numeric value
     * fails only when rows are built. Cells are numbered row by row: with cols "3", the cell in
     * row 1, column 2 is fieldProps index 1*3+2 = 5.
     */
    public String rows = "3";
    public String cols = "3";
    /**
     * One ColumnProps per grid column, indexed by the column number j in the P and T layouts and
     * in the header. The constructor seeds one default per column; importXML replaces them with
     * the children of Kolumny in document order.
     */
    public Vector colProps = new Vector<>();
    /**
     * One FieldProps per grid cell in row-major order, 9 entries for the 3x3 defaults. Only the S
     * and P layouts read it, indexing it as i*cols+j, so it must hold at least rows*cols entries
     * or those layouts throw IndexOutOfBoundsException.
     */
    public Vector fieldProps = new Vector<>();
    /**
     * Used for the height of every P and T cell (name, number and value parts alike); the S layout
     * takes each cell's own fieldHeight instead.
     */
    public String rowHeight = "28"; // Wysokosc wiersza
    /**
     * Height of the header strip cells; read only when isHeader is true in a D-mode build.
     */
    public String headerHeight = "28"; // Wysokosc wiersza naglowka
    /**
     * In this class it only sizes the rows scroll pane: up to this many rows are shown before
     * scrolling, with 0 treated as 1. For example "3" with 5 sections gives a pane three rows high
     * and a scrollbar for the rest.
     */
    public String liczbaSekcji = "3"; // Liczba sekcji domyslna
    /**
     * Used as the starting row count of every D-mode build and as the floor that
     * removeSelectedRows checks when its checkMin argument is true.
     */
    public String minLiczbaSekcji = "0"; // Minimalna liczba sekcji ponizej ktorej nie idzie zejsc
    /**
     * Compared for equality with currentNumOfSections by addNextRow and insertRow; both refuse to
     * add a row, with a message naming this limit, once the count equals it.
     */
    public String maxLiczbaSekcji = "100"; // Maksymalna liczba sekcji
    public boolean repaintRequested = false; // Czy bedzie wymagane przerysowanie ekranu po regeneracji sekcji
    /**
     * Build mode. "D" builds everything new, resets the row count to minLiczbaSekcji, stores rows
     * in myGUIs and the result in myGUI. Any other value (redisplay uses "R") reuses the title,
     * control and header panels held in myGUI, keeps the current row count and collects rows in
     * newGUIs. getFieldGUI also branches on it to decide what each field clears.
     */
    public String generationMode = "D"; // Podstawowe kryterium generacji sekcji dryb domyslna wartoscia liczbaSekcji (D) lub lokalny przycisk (L)
    /**
     * Wrapper of the whole editor built by the last D-mode generateGUIObject. The class treats
     * guiHandle as the outer panel placed on screen and componentHandle as the GridBag panel
     * holding the rows; R-mode builds read back its namePanel, numPanel and valuePanel as the
     * title, control and header panels.
     */
    public GUIObject myGUI = null;
    /**
     * Number of section rows currently shown. Every per-section loop runs over
     * 0..currentNumOfSections-1 and expects myGUIs and each child's myGUIs, theValues and
     * theOldValues to hold at least that many entries.
     */
    public int currentNumOfSections = 0;
    /**
     * Row wrappers built by an R-mode generateGUIObject. redisplay copies them into myGUIs and
     * then clears this list, so the next R build can again add rows at indexes 0, 1, 2 in order.
     */
    public ArrayList<GUIObject> newGUIs = new ArrayList<>();
    public boolean hasBeenError = false;
    public boolean hasBeenWarning = false;
    /**
     * Taken from the dodajLadowane attribute by importXML; false when the attribute is absent.
     */
    public boolean dodajLadowane = false;
    /**
     * Strip shown beside the insert and sort buttons, one visible row in horizontal wrap and not
     * focusable. Every D-mode build replaces it with a new list backed by an empty
     * DefaultListModel, dropping whatever the previous list held.
     */
    public JList sortList = null;
    /**
     * redisplay returns before its focus search when this is false. refresh clears it for the
     * duration of its redisplay calls and sets it back to true at the end, so a refresh rebuilds
     * without moving the cursor.
     */
    public boolean focusReposition = true; // Kontroluje czy adjustType ma ustawic focus na pierwszym obiekcie
    public int previousNumOfSections = 0;
    /**
     * When true, addNextRow and removeSelectedRows finish with recalculate and refresh; insertRow
     * runs both regardless of this flag.
     */
    public boolean immediateRefresh = true; // Czy natychmiast ustawic focus

    /**
     * Sets elementId and toolTip and seeds default property grids from the initial rows and cols
     * strings: one ColumnProps per column and one FieldProps per cell, giving 3 and 9 entries for
     * the 3x3 defaults. importXML later replaces both lists.
     */
    public MultiSekcja(String id, String tName, String tTip, ResourceMap resourceMap) {
        elementId = id;
        toolTip = tTip;

        // Inicjalizacja wektora opisow kolumn
        for (int i = 0; i < Integer.parseInt(rows); i++) {
            // colProps receives entries only while row 0 is filled, so it ends with exactly one
            // entry per column however many rows there are.
            for (int j = 0; j < Integer.parseInt(cols); j++) {

                // inicjalizacja opisu kolumny
                if (i == 0) colProps.add(j, new ColumnProps());

                // add(idx, ...) appends here, because cells are visited in row-major order and idx
                // always equals the current size: with 3 columns, i=2 and j=1 give 7 after entries
                // 0..6 already exist.
                int idx = i * Integer.parseInt(cols) + j;
                fieldProps.add(idx, new FieldProps());
            }

        }

    }

    /**
     * Loads the definition from a dom4j element, replacing the grids and adding child fields. The
     * element may be the MultiSekcja element itself or a wrapper whose typ attribute is
     * "MultiSekcja", in which case its MultiSekcja child is read. Anything else shows an error
     * dialog and returns before any state changes.
     */
    public void importXML(Element current) {
        Element el;
        if (current.getName().equals("MultiSekcja")) {
            el = current;
        } else if (current.attributeValue("typ") != null && current.attributeValue("typ").equals("MultiSekcja")) {
            el = current.element("MultiSekcja");
        } else {
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(null,
                    "Oczekiwano pliku z definicj\u0105 elementu typu: MultiSekcja",
                    "B\u0142\u0105d formatu pliku importowanego",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    options, null);
            return;
        }

        // idOut names an alternative identifier; when it is absent the element keeps its own
        // elementId as the id.
        String newId = el.attributeValue("idOut");
        newId = newId == null ? elementId : newId;
        Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;

        // id is resolved only when it differs from newId. Going back to elementId drops the
        // previous alias from externalMultiMap. A new alias is adopted only if neither
        // externalMultiMap nor multiMap already holds it, and is then registered as pointing to
        // elementId. Example: elementId "M1", id "", idOut "X" unused: externalMultiMap gets X to
        // M1 and id becomes "X"; if "X" is already taken, id becomes "M1".
        if (!newId.equals(id)) {
            if (newId.equals(elementId)) {
                // The previous id is removed from externalMultiMap only when it is a real alias,
                // non-empty and different from elementId; this method never stores elementId
                // itself as a key.
                if (!id.equals("") && !id.equals(elementId)) {
                    root.externalMultiMap.remove(id);
                }
                id = newId;

            }
            else if (!root.externalMultiMap.containsKey(newId) && !root.multiMap.containsKey(newId)){
                root.externalMultiMap.put(newId, elementId);
                if (!id.equals("") && !id.equals(elementId)) {
                    root.externalMultiMap.remove(id);
                }
                id = newId;
            }
            else {
                id = elementId;
            }
        }

        // The tree label uses the name with every "<BR>" removed, so nazwa "A<BR>B" with elementId
        // "M1" gives "Multisekcja M1: AB". A missing nazwa attribute makes replace throw a
        // NullPointerException.
        nazwa = el.attributeValue("nazwa");
        String stn = nazwa;
        stn = stn.replace("<BR>", "");
        treeName = "Multisekcja ".concat(elementId).concat(": ").concat(stn);

        // Formulas are stored escaped in the XML: each backslash followed by n becomes a newline,
        // so NewParser later receives the multi-line text as written.
        String st = el.attributeValue("formulaWidocznosci");
        formulaWidocznosci = st.replace("\\n", "\n");

        st = el.attributeValue("formulaEdycji");
        formulaEdycji = st.replace("\\n", "\n");

        layout = el.attributeValue("rozplanowanie");
        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing or
        // different value turns the header off.
        isHeader = Boolean.parseBoolean(el.attributeValue("naglowek"));
        if (el.attributeValue("dodajLadowane") == null)
            dodajLadowane = false;
        else
            dodajLadowane = Boolean.parseBoolean(el.attributeValue("dodajLadowane"));

        // Sizes and counts are stored as the raw attribute strings and parsed where they are used,
        // so a missing or non-numeric attribute surfaces as an exception while rows are being
        // built, not during import.
        rows = el.attributeValue("liczbaWierszy");
        cols = el.attributeValue("liczbaKolumn");
        rowHeight = el.attributeValue("wysokoscWiersza");
        headerHeight = el.attributeValue("wysokoscNaglowka");
        liczbaSekcji = el.attributeValue("liczbaSekcji");
        minLiczbaSekcji = el.attributeValue("minLiczbaSekcji");
        maxLiczbaSekcji = el.attributeValue("maxLiczbaSekcji");
        // status falls back to "Edition" when the attribute is missing.
        status = el.attributeValue("status");
        if (status == null) status = "Edition";

        // Column definitions are rebuilt from scratch; their order inside Kolumny becomes the
        // column index j used by the P and T layouts and by the header strip.
        colProps.clear();
        Element kolumny = el.element("Kolumny");
        for (Iterator i = kolumny.elementIterator(); i.hasNext(); ) {
            Element kolumna = (Element) i.next();
            ColumnProps cp = new ColumnProps();

            // Each numeric attribute goes through Integer.parseInt, so a missing or non-numeric
            // one throws NumberFormatException and stops the import with colProps only partly
            // rebuilt.
            cp.width = Integer.parseInt(kolumna.attributeValue("szerokosc"));

            String s = kolumna.attributeValue("naglowek");
            // Header texts keep real newlines; the header builder in generateGUIObject turns them
            // into "<BR>" inside HTML labels.
            cp.header = s.replace("\\n", "\n");

            cp.name = Boolean.parseBoolean(kolumna.attributeValue("wTymNazwa"));
            cp.nameWidth = Integer.parseInt(kolumna.attributeValue("szerokoscNazwy"));
            cp.namePercent = Integer.parseInt(kolumna.attributeValue("procentNazwy"));
            s = kolumna.attributeValue("naglowekNazwy");
            cp.nameHeader = s.replace("\\n", "\n");

            cp.num = Boolean.parseBoolean(kolumna.attributeValue("wTymNumer"));
            cp.numWidth = Integer.parseInt(kolumna.attributeValue("szerokoscNumeru"));
            cp.numPercent = Integer.parseInt(kolumna.attributeValue("procentNumeru"));
            s = kolumna.attributeValue("naglowekNumeru");
            cp.numHeader = s.replace("\\n", "\n");

            cp.valueWidth = Integer.parseInt(kolumna.attributeValue("szerokoscWartosci"));

            colProps.add(cp);
        }

        // Cell definitions matter only for the S and P layouts, so for "T" the current fieldProps
        // are kept. Otherwise each child of Pozycje is one grid row and its children are appended
        // in order; index row*cols+col therefore lines up only when every row lists exactly cols
        // cells.
        if (!layout.equals("T")) {
            fieldProps.clear();
            Element pozycje = el.element("Pozycje");
            FieldProps fp;
            for (Iterator i = pozycje.elementIterator(); i.hasNext(); ) {
                Element wiersz = (Element) i.next();

                for (Iterator j = wiersz.elementIterator(); j.hasNext(); ) {
                    Element pozycja = (Element) j.next();
                    fp = new FieldProps();
                    fp.fieldWidth = Integer.parseInt(pozycja.attributeValue("szerokosc"));
                    fp.fieldHeight = Integer.parseInt(pozycja.attributeValue("wysokosc"));
                    fp.skip = Boolean.parseBoolean(pozycja.attributeValue("pominac"));
                    fp.nameYes = Boolean.parseBoolean(pozycja.attributeValue("nazwa"));
                    fp.numYes = Boolean.parseBoolean(pozycja.attributeValue("numer"));
                    fp.nameWidth = Integer.parseInt(pozycja.attributeValue("szerokoscNazwy"));
                    fp.numWidth = Integer.parseInt(pozycja.attributeValue("szerokoscNumeru"));

                    fieldProps.add(fp);
                }
            }
        }
        // Child fields are optional. Each element is registered under an id unique across
        // fieldList and externalFieldMap, attached as a child of this multisection and only then
        // asked to import its own definition.
        Element pola = el.element("Pola");
        if (pola != null) {
            for (Iterator i = pola.elementIterator(); i.hasNext(); ) {
                Element pole = (Element) i.next();
                String s = pole.getName();
                String poleId = pole.attributeValue("id");
                // A clashing id gets a "#n" suffix, starting at 2 and counting up until free: if
                // "P1" and "P1#2" are both taken, the new field becomes "P1#3".
                if (root.fieldList.contains(poleId) ||
                        root.externalFieldMap.containsKey(poleId)) {
                    int count = 2;
                    String orgId = poleId;
                    poleId = orgId.concat("#").concat(Integer.toString(count));
                    while (root.fieldList.contains(poleId) ||
                            root.externalFieldMap.containsKey(poleId)) {
                        count++;
                        poleId = orgId.concat("#").concat(Integer.toString(count));
                    }
                }
                // Each supported element name follows the same order: register the id in
                // fieldList, construct the field, attach it with addChild, record its position,
                // set myType, put it in fieldMap, and only then import its XML, so the field is
                // already registered while it imports. Element names not listed here are skipped
                // without a message.
                if (s.equals("PoleTekst")) {
                    root.fieldList.add(poleId);
                    PoleTekst newPole = new PoleTekst(poleId, "Pole tekstowe ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    // elementNum is the field's zero-based position among this multisection's
                    // children, taken right after addChild; the first field gets "0".
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    // myType is the string that every dispatch in this class switches on, so it
                    // must match one of the names tested in getFieldGUI and getFieldGUItoInsert.
                    newPole.myType = "PoleTekst";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);


                } else if (s.equals("PoleLiczba")) {
                    root.fieldList.add(poleId);
                    PoleLiczba newPole = new PoleLiczba(poleId, "Pole liczbowe ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleLiczba";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                } else if (s.equals("PoleFormula")) {
                    root.fieldList.add(poleId);
                    PoleFormula newPole = new PoleFormula(poleId, "Pole formu\u0142a ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleFormula";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                } else if (s.equals("PoleSlownik")) {
                    root.fieldList.add(poleId);
                    PoleSlownik newPole = new PoleSlownik(poleId, "Pole s\u0142ownikowe ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleSlownik";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                } else if (s.equals("PoleWybor")) {
                    root.fieldList.add(poleId);
                    PoleWybor newPole = new PoleWybor(poleId, "Pole wyboru ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleWybor";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                } else if (s.equals("PoleData")) {
                    root.fieldList.add(poleId);
                    PoleData newPole = new PoleData(poleId, "Pole daty ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleData";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                }else if (s.equals("PoleNapis")) {
                    root.fieldList.add(poleId);
                    PoleNapis newPole = new PoleNapis(poleId, "Pole napis ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleNapis";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                }
            }
        }

        // Dopasowanie idPolaOpisu pol slownikowych do identyfikatorow pol tej multisekcji
        for (Iterator<String> it = childrenNames.iterator(); it.hasNext(); ) {
            String name = it.next();
            ReportElement rel = children.get(name);
            String idPolaOpisu;
            if (rel instanceof PoleSlownik) {
                PoleSlownik ps = (PoleSlownik) rel;
                // Runs only after all fields have been imported, because the description field a
                // dictionary field points to may have been renamed with a "#n" suffix above. The
                // stored reference is replaced by the resolved id, or by "" when it cannot be
                // matched to exactly one field.
                idPolaOpisu = getIdPolaOpisu(ps.idPolaOpisu);
                ps.idPolaOpisu = idPolaOpisu;
            }
        }

    }

    /**
     * Finds the child that a dictionary field's description id refers to, given the id as written
     * before renaming. Candidates are single-line text fields (obszar false) and formula fields
     * whose default type is "PoleTekstowe"; a candidate matches on the exact id or on the id
     * followed by "#" and a suffix. The match is returned only when it is unique.
     */
    private String getIdPolaOpisu(String orgIDPolaOpisu) {
        int n = 0;
        ReportElement rel;
        String idPolaOpisu = "";
        for (Iterator<String> it = childrenNames.iterator(); it.hasNext(); ) {
            String name = it.next();
            rel = children.get(name);

                // The casts rely on myType naming the concrete class, which importXML ensures for
                // the fields it creates.
                if ((rel.myType.equals("PoleTekst") && !((PoleTekst) rel).obszar)  ||
                        (rel.myType.equals("PoleFormula") && ((PoleFormula)rel).typDomyslny.equals("PoleTekstowe"))) {
                    // An empty original id matches nothing, so the result stays "". Example: with
                    // orig "D", children "D#2" and "X" give one match and return "D#2"; children
                    // "D" and "D#2" give two matches and return "".
                    if (orgIDPolaOpisu.length() > 0 && (rel.id.equals(orgIDPolaOpisu) || rel.id.startsWith(orgIDPolaOpisu + "#"))) {
                        idPolaOpisu = rel.id;
                        n++;
                    }
                }
        }
        // Only a single match (n equal to 1) returns the id; zero or several matches both yield
        // the empty string.
        if (n != 0 && n <= 1) return idPolaOpisu;
        return "";
    }

    /**
     * Reads an XML file and passes its root to importXML. External general and parameter entities
     * and loading of external DTDs are switched off before parsing; if a feature cannot be set, or
     * the URL or the document is bad, the error is logged and nothing is imported.
     */
    public void importDef(String inFileName) {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
        // The path is appended after "file:\" exactly as given, with no escaping, to form the URL
        // handed to the reader.
        String file = "file:\\".concat(inFileName);
        Document document;
        try {
            try {
                // A MalformedURLException is caught by the inner handler and a DocumentException
                // by the outer one; in both cases importXML is not reached.
                document = reader.read(new URL(file));
                Element docRoot = document.getRootElement();
                importXML(docRoot);

            } catch (MalformedURLException ex) {
                Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (DocumentException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

	/**
	 * Builds the complete editor: optional title, control panel, optional header and a scroll pane
	 * with one row per section. In "D" mode everything is new, the count resets to
	 * minLiczbaSekcji, rows go to myGUIs and the result becomes myGUI. Otherwise the title,
	 * control and header panels come from myGUI, the current count is kept, rows go to newGUIs,
	 * and myGUI is left unchanged for redisplay to swap.
	 */
	public GUIObject generateGUIObject() {
		JPanel nPanel = null;
		JPanel hPanel = null;
				
		JPanel tPanel = null;
		JPanel rPanel = null;
		JPanel fPanel = null;
		JPanel sPanel = null;
		JPanel sHPanel = null;
		JPanel multiRowPanel = null;
		JPanel controlPanel = null;
				
		int nameWidth = 0;
		int numWidth = 0;		
		int height = 0;
		int fieldWidth = 0;		
				
		// The outer panel stacks its parts vertically in the order they are added at the end:
		// title, control panel, header, then the rows scroll pane.
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		
		// The control panel is a GridBag with the add, delete and select-all buttons on row 0, a
		// filler with weightx 1 after them so they stay left-aligned, and a second row holding the
		// insert and sort buttons plus sortList, spanning all columns.
		if (generationMode.equals("D")) {
			//TWORZENIE PANELU KONTROLNEGO///////////////////////////////////////////////////////
			controlPanel = new JPanel();
			GridBagLayout controlGridbag = new GridBagLayout();
			GridBagConstraints cControl = new GridBagConstraints();
			controlPanel.setLayout(controlGridbag);
			controlPanel.setBorder(new EtchedBorder());
			JButton addButton = new JButton("Dodaj",ApplicationApp.getApplicationView().multiAdd);
			addButton.setPreferredSize(new Dimension(105,30));
			// Every listener receives this instance, so each button acts on this multisection's
			// rows and checkboxes.
			addButton.addActionListener(new MultiAddButtonActionListener(this));
			cControl.gridx = 0;
			cControl.gridy = 0;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			cControl.ipadx = 0;
			cControl.ipady = 0;
			cControl.weightx = 0.0;
			cControl.weighty = 0.0;
			cControl.insets = new Insets(2,2,2,2);
			controlGridbag.setConstraints(addButton, cControl);
			controlPanel.add(addButton);
			// A non-focusable button does not take keyboard focus when clicked, so focus stays in
			// the field being edited.
			addButton.setFocusable(false);
			JButton deleteButton = new JButton("Usuń",ApplicationApp.getApplicationView().multiRemove);
			deleteButton.setPreferredSize(new Dimension(105,30));
			deleteButton.addActionListener(new MultiDeleteButtonActionListener(this));
			cControl = new GridBagConstraints();
			cControl.gridx = GridBagConstraints.RELATIVE;
			cControl.gridy = 0;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			cControl.ipadx = 0;
			cControl.ipady = 0;
			cControl.weightx = 0.0;
			cControl.weighty = 0.0;
			cControl.insets = new Insets(2,2,2,2);
			controlGridbag.setConstraints(deleteButton, cControl);
			controlPanel.add(deleteButton);
			deleteButton.setFocusable(false);
			JButton selectAllButton = new JButton("Zaznacz/Odznacz Wszystko",ApplicationApp.getApplicationView().multiSelect);
			selectAllButton.setPreferredSize(new Dimension(200,30));
			selectAllButton.addActionListener(new MultiSelectButtonActionListener(this));
			cControl = new GridBagConstraints();
			cControl.gridx = GridBagConstraints.RELATIVE;
			cControl.gridy = 0;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			cControl.ipadx = 0;
			cControl.ipady = 0;
			cControl.weightx = 0.0;
			cControl.weighty = 0.0;
			cControl.insets = new Insets(2,2,2,2);
			controlGridbag.setConstraints(selectAllButton, cControl);
			controlPanel.add(selectAllButton);
			selectAllButton.setFocusable(false);
			// Wstawianie wiersza i sortowanie (kolumna wg pola z fokusem, rosnąco, malejąco, anulowanie)
			JPanel sortPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
			// names and actions are parallel arrays: the label at position b gets the listener at
			// position b, so both must keep the same order and length.
			String[] names = {"Wstaw", "Sortuj wg pola", "Rosnąco", "Malejąco", "Anuluj sortowanie"};
			ActionListener[] actions = {new MultiInsertButtonActionListener(this), new MultiASortButtonActionListener(this),
					new MultiSortButtonActionListener(this), new MultiRSortButtonActionListener(this), new MultiCancelSortButtonActionListener(this)};
			for (int b = 0; b < names.length; b++) {
				JButton button = new JButton(names[b]);
				button.addActionListener(actions[b]);
				button.setFocusable(false);
				sortPanel.add(button);
			}
			// A fresh sortList is created on every D-mode build, replacing any earlier list and
			// its contents.
			sortList = new JList(new DefaultListModel());
			sortList.setVisibleRowCount(1);
			sortList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
			sortList.setFocusable(false);
			sortPanel.add(sortList);
			cControl = new GridBagConstraints();
			cControl.gridx = 0;
			cControl.gridy = 1;
			// gridwidth REMAINDER makes the sort row span every column of the control grid, under
			// all three buttons.
			cControl.gridwidth = GridBagConstraints.REMAINDER;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			controlGridbag.setConstraints(sortPanel, cControl);
			controlPanel.add(sortPanel);
			cControl = new GridBagConstraints();
			cControl.gridx = GridBagConstraints.RELATIVE;
			cControl.gridy = 0;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			cControl.ipadx = 0;
			cControl.ipady = 0;
			cControl.weightx = 1.0;
			cControl.weighty = 0.0;
			// Filler on row 0 with weightx 1.0 takes all spare width, keeping the buttons at the
			// left edge when the panel grows.
			JPanel panel = new JPanel();
			controlGridbag.setConstraints(panel, cControl);
			controlPanel.add(panel);		
		} else {
			// R-mode builds reuse the control panel held in myGUI, keeping its buttons, listeners
			// and sortList instead of creating new ones.
			controlPanel = myGUI.numPanel;
		}
		///TWORZENIE PANELU GŁOWNEGO///////////////////////////////////////////////////////////
		JPanel multiPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();		
		multiPanel.setLayout(gridbag);
		// Rows scroll vertically only; the vertical bar is always shown and the horizontal one
		// never, so rows wider than the pane are clipped.
		JScrollPane multiScroll = new JScrollPane(multiPanel);	
		multiScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		multiScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		if (generationMode.equals("D")) {
			// A D-mode build starts with minLiczbaSekcji rows, so "0" gives an empty list until
			// rows are added; an R build keeps the current count so every existing section is
			// regenerated.
			currentNumOfSections = Integer.parseInt(minLiczbaSekcji); 
		} 
		// index is the section number and is passed to getFieldGUI as the occurrence, so child
		// field GUIs are requested in order 0, 1, 2 and the first request of a build is always
		// occurrence 0.
		for (int index = 0; index < currentNumOfSections; ++index) {
			sPanel = new JPanel();
			sPanel.setLayout(new BoxLayout(sPanel,BoxLayout.Y_AXIS));
			// S layout: each cell takes its own sizes from fieldProps. A field can spread over
			// several cells: a cell marked skip holds only the field's name or number panel (when
			// its nameYes or numYes is set) plus a blank value area, and the next non-skip cell
			// holds the value panel, after which the next field is taken.
			if (layout.equals("S")) {
				int numOfRows = Integer.parseInt(rows);
				int numOfCols = Integer.parseInt(cols);
				int fieldCounter = 0;
				String fieldId = null;
				ReportElement field = null;
				int numOfFields = getNumOfChildren();		
				// The three flags tell whether the current field's value, name and number have
				// been placed. All true means the field is finished and the next cell must fetch a
				// new GUI; they start true so the first cell fetches the first field.
				boolean valueRendered = true;
				boolean nameRendered = true;
				boolean numRendered = true;
				GUIObject gui = null;
				tPanel = new JPanel();
				tPanel.setLayout(new BoxLayout(tPanel,BoxLayout.Y_AXIS));
				for (int i = 0; i < numOfRows; ++i) {
					rPanel = new JPanel();
					rPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
					for (int j = 0; j < numOfCols; ++j) {
						int poz = i*Integer.parseInt(cols)+j;
						// Sizes for this cell come from its FieldProps: a nameWidth or numWidth of
						// 0 leaves that part out, fieldHeight sets the height and fieldWidth the
						// value width.
						nameWidth = ((FieldProps)fieldProps.get(poz)).nameWidth;
						numWidth = ((FieldProps)fieldProps.get(poz)).numWidth;
						height = ((FieldProps)fieldProps.get(poz)).fieldHeight;
						fieldWidth = ((FieldProps)fieldProps.get(poz)).fieldWidth;
						// Cells beyond the last field still get blank panels of the cell's sizes,
						// so the grid keeps its shape when there are fewer fields than cells.
						if (fieldCounter < numOfFields) {
							fieldId = (String)childrenNames.get(fieldCounter);
							field = children.get(fieldId);														
							// A new field GUI is requested only after the previous field was fully
							// placed; while a field spans several cells the same gui object is
							// reused.
							if (valueRendered && nameRendered && numRendered) {
								gui = getFieldGUI(field, index);
								valueRendered = false;
								nameRendered = false;
								numRendered = false;
							}
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							// Skip cell: the field's name and number may land here, but
							// fieldCounter does not advance, so the same field continues in the
							// next cell.
							if (((FieldProps)fieldProps.get(poz)).skip) {
								if (nameWidth > 0) {
									// The real name panel is used once per field: the first skip
									// cell with nameYes takes it and sets nameRendered, and later
									// cells get blank placeholders of nameWidth by height.
									if (((FieldProps)fieldProps.get(poz)).nameYes && !nameRendered) {
										if (gui != null && gui.visible) {
											JPanel namePanel = gui.namePanel;											
											(fPanel).add(namePanel);											
										} 
										nameRendered = true;
									} else {
										// Placeholder that keeps the name column's width when this
										// cell does not carry the real name or the name was
										// already placed.
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
										namePanel.setPreferredSize(new Dimension(nameWidth,height));									
										(fPanel).add(namePanel);
									}
								}
								if (numWidth > 0) {
									if (((FieldProps)fieldProps.get(poz)).numYes && !numRendered) {
										if (gui != null && gui.visible) {
											JPanel numPanel = gui.numPanel;											
											(fPanel).add(numPanel);
										}
										numRendered = true;
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
										numPanel.setPreferredSize(new Dimension(numWidth,height));
										(fPanel).add(numPanel);
									}									
								}
								// For an invisible field the skip cell is dropped entirely, since
								// fPanel is never added to the row and the FlowLayout closes the
								// gap.
								if (gui != null && gui.visible) {
									JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
									valuePanel.setPreferredSize(new Dimension(fieldWidth,height));
									(fPanel).add(valuePanel);									
									rPanel.add(fPanel);																			
								} 
							} else {
								// Value cell. Example: cells 0 (skip, nameYes) and 1 (value) with
								// field A visible: cell 0 gets A's name panel and a blank value
								// area; cell 1 gets a blank name placeholder and A's value panel;
								// fieldCounter then moves to field B for cell 2.
								if (gui != null && gui.visible) {
									if (nameWidth > 0) {
										if (((FieldProps)fieldProps.get(poz)).nameYes && !nameRendered) {
											JPanel namePanel = gui.namePanel;
											(fPanel).add(namePanel);
											nameRendered = true;
										} else {
											JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
											namePanel.setPreferredSize(new Dimension(nameWidth,height));
											(fPanel).add(namePanel);
										}
									}
									if (numWidth > 0) {
										if (((FieldProps)fieldProps.get(poz)).numYes && !numRendered) {
											JPanel numPanel = gui.numPanel;
											(fPanel).add(numPanel);
											numRendered = true;
										} else {
											JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
											numPanel.setPreferredSize(new Dimension(numWidth,height));
											(fPanel).add(numPanel);
										}
									}
									JPanel valuePanel = gui.valuePanel;
									(fPanel).add(valuePanel);									
									rPanel.add(fPanel);										
									fieldCounter++;
									valueRendered = true;
									nameRendered = true;
									numRendered = true;										
								} else {
									// An invisible field consumes its value cell without adding
									// anything, so later cells shift left in the FlowLayout row.
									fieldCounter++;	
									valueRendered = true;
									nameRendered = true;
									numRendered = true;	
								}
							}	
						} else {
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							if (nameWidth > 0) {
								JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
								namePanel.setPreferredSize(new Dimension(nameWidth,height));																
								(fPanel).add(namePanel);
							}
							if (numWidth > 0) {
								JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
								numPanel.setPreferredSize(new Dimension(numWidth,height));								
								(fPanel).add(numPanel);
							}
							JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
							valuePanel.setPreferredSize(new Dimension(fieldWidth,height));							
							(fPanel).add(valuePanel);							
							rPanel.add(fPanel);								
						}																		
					}
					tPanel.add(rPanel);
				}
				sPanel.add(tPanel);
			} else if (layout.equals("P")) {				
				int numOfRows = Integer.parseInt(rows);
				int numOfCols = Integer.parseInt(cols);
				int fieldCounter = 0;
				String fieldId = null;
				ReportElement field = null;
				int numOfFields = getNumOfChildren();		
				boolean valueRendered = true;
				boolean nameRendered = true;
				boolean numRendered = true;
				GUIObject gui = null;
				tPanel = new JPanel();
				tPanel.setLayout(new BoxLayout(tPanel,BoxLayout.Y_AXIS));
				for (int i = 0; i < numOfRows; ++i) {
					rPanel = new JPanel();
					rPanel.setLayout(new BoxLayout(rPanel,BoxLayout.X_AXIS));
					for (int j = 0; j < numOfCols; ++j) {
						if (fieldCounter < numOfFields) {
							fieldId = (String)childrenNames.get(fieldCounter);
							field = children.get(fieldId);														
							if (valueRendered && nameRendered && numRendered) {
								gui = getFieldGUI(field, index);
								valueRendered = false;
								nameRendered = false;
								numRendered = false;
							}
							int poz = i*Integer.parseInt(cols)+j;								
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
														
							if (((FieldProps)fieldProps.get(poz)).skip) {
								// colProps decides whether the column has a name part at all;
								// fieldProps decides whether this particular cell is where the
								// field's real name goes.
								if (((ColumnProps)colProps.get(j)).name) {
									if (((FieldProps)fieldProps.get(poz)).nameYes && !nameRendered) {
										// When the field is hidden the name slot is still
										// consumed, but filled with a plain placeholder of the
										// column's name width.
										if (gui != null && gui.visible) {
											JPanel namePanel = gui.namePanel;
											(fPanel).add(namePanel);
										} else {
											JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
											namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
											(fPanel).add(namePanel);
										}
										nameRendered = true;
									} else {									
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
										namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
										namePanel.setBorder(new EtchedBorder());
										(fPanel).add(namePanel);
									}
								}
								if (((ColumnProps)colProps.get(j)).num) {									
									if (((FieldProps)fieldProps.get(poz)).numYes && !numRendered) {
										if (gui != null && gui.visible) {
											JPanel numPanel = gui.numPanel;
											(fPanel).add(numPanel);
										} else {										
											JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
											numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
											(fPanel).add(numPanel);
										}
										numRendered = true;
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
										numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
										numPanel.setBorder(new EtchedBorder());
										(fPanel).add(numPanel);
									}
								}
								// The value part of a skip cell is always a placeholder sized to
								// the column's valueWidth; it gets a border only when the field is
								// visible.
								if (gui != null && gui.visible) {
									JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
									valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).valueWidth,Integer.parseInt(rowHeight)));
									valuePanel.setBorder(new EtchedBorder());
									(fPanel).add(valuePanel);
									rPanel.add(fPanel);
								} else {
									JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
									valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).valueWidth,Integer.parseInt(rowHeight)));
									(fPanel).add(valuePanel);
									rPanel.add(fPanel);	
								}	
							} else {
								// Value cell of a visible field: real name and number panels go
								// here if no earlier skip cell took them, then the field's value
								// panel; fieldCounter advances and the flags reset so the next
								// cell fetches the next field.
								if (gui != null && gui.visible) {
									if (((ColumnProps)colProps.get(j)).name) {
										if (((FieldProps)fieldProps.get(poz)).nameYes && !nameRendered) {											
											JPanel namePanel = gui.namePanel;
											(fPanel).add(namePanel);
											nameRendered = true;
										} else {										
											JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
											namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
											namePanel.setBorder(new EtchedBorder());
											(fPanel).add(namePanel);
										}
									}
									if (((ColumnProps)colProps.get(j)).num) {
										if (((FieldProps)fieldProps.get(poz)).numYes && !numRendered) {
											JPanel numPanel = gui.numPanel;
											(fPanel).add(numPanel);
											numRendered = true;
										} else {
											JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
											numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
											numPanel.setBorder(new EtchedBorder());
											(fPanel).add(numPanel);
										}
									}
									JPanel valuePanel = gui.valuePanel;	
									(fPanel).add(valuePanel);									
									rPanel.add(fPanel);	
									fieldCounter++;
									valueRendered = true;
									nameRendered = true;
									numRendered = true;										
								} else {	
									// Hidden field in a value cell: borderless placeholders of the
									// column sizes keep the grid aligned, and the field is
									// consumed like a shown one.
									fPanel = new JPanel();
									fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
									if (((ColumnProps)colProps.get(j)).name) {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
										namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
										(fPanel).add(namePanel);
									}
									if (((ColumnProps)colProps.get(j)).num) {									
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
										numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
										(fPanel).add(numPanel);
									}
									JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
									valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).valueWidth,Integer.parseInt(rowHeight)));																		
									(fPanel).add(valuePanel);
									rPanel.add(fPanel);
									fieldCounter++;
									valueRendered = true;
									nameRendered = true;
									numRendered = true;									
								}
							}	
						} else {
							// Cells beyond the last field get borderless placeholders of the
							// column's name, number and value widths.
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							if (((ColumnProps)colProps.get(j)).name) {
								JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
								namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
								(fPanel).add(namePanel);
							}
							if (((ColumnProps)colProps.get(j)).num) {									
								JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
								numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
								(fPanel).add(numPanel);
							}
							JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
							valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).valueWidth,Integer.parseInt(rowHeight)));																		
							(fPanel).add(valuePanel);
							rPanel.add(fPanel);
						}														
					}
					// In the P and T layouts each grid row gets an etched border, framing the row
					// across all its cells.
					rPanel.setBorder(new EtchedBorder());
					tPanel.add(rPanel);
				}
				sPanel.add(tPanel);
			} else if (layout.equals("T")) {
				int numOfRows = Integer.parseInt(rows);
				int numOfCols = Integer.parseInt(cols);
				int fieldCounter = 0;
				String fieldId = null;
				ReportElement field = null;
				int numOfFields = getNumOfChildren();				
				tPanel = new JPanel();
				tPanel.setLayout(new BoxLayout(tPanel,BoxLayout.Y_AXIS));
				for (int i = 0; i < numOfRows; ++i) {
					rPanel = new JPanel();
					rPanel.setLayout(new BoxLayout(rPanel,BoxLayout.X_AXIS));
					for (int j = 0; j < numOfCols; ++j) {
						if (fieldCounter < numOfFields) {
							fieldId = (String)childrenNames.get(fieldCounter);
							field = children.get(fieldId);																					
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							// getFieldGUI runs once per field in grid order, whether or not the
							// field turns out to be visible.
							GUIObject gui = getFieldGUI(field, index);
							if (gui != null && gui.visible) {
								rPanel.add((Component)gui.guiHandle);
							} else {
								fPanel = new JPanel();
								fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
								if (((ColumnProps)colProps.get(j)).name) {
									JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
									namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
									(fPanel).add(namePanel);
								}
								if (((ColumnProps)colProps.get(j)).num) {									
									JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
									numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
									(fPanel).add(numPanel);
								}
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
								// Example: a column with the name or number flag set sizes the
								// value placeholder with valueWidth; a column with neither flag
								// uses width.
								if (((ColumnProps)colProps.get(j)).name || ((ColumnProps)colProps.get(j)).num) {
									int valueWidth = ((ColumnProps)colProps.get(j)).valueWidth;
									valuePanel.setPreferredSize(new Dimension(valueWidth,Integer.parseInt(rowHeight)));									
								} else {
									int width = ((ColumnProps)colProps.get(j)).width;
									valuePanel.setPreferredSize(new Dimension(width,Integer.parseInt(rowHeight)));
								}
								(fPanel).add(valuePanel);
								rPanel.add(fPanel);	
							}								
						} else {
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							if (((ColumnProps)colProps.get(j)).name) {
								JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
								namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
								(fPanel).add(namePanel);
							}
							if (((ColumnProps)colProps.get(j)).num) {									
								JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
								numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
								(fPanel).add(numPanel);
							}
							JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
							if (((ColumnProps)colProps.get(j)).name || ((ColumnProps)colProps.get(j)).num) {
								int valueWidth = ((ColumnProps)colProps.get(j)).valueWidth;
								valuePanel.setPreferredSize(new Dimension(valueWidth,Integer.parseInt(rowHeight)));									
							} else {
								int width = ((ColumnProps)colProps.get(j)).width;
								valuePanel.setPreferredSize(new Dimension(width,Integer.parseInt(rowHeight)));
							}
							(fPanel).add(valuePanel);
							rPanel.add(fPanel);							
						}
						// fieldCounter advances for every cell, including blank ones, so the field
						// shown in cell (i, j) is child number i*cols+j.
						fieldCounter++;
					}
					rPanel.setBorder(new EtchedBorder());
					tPanel.add(rPanel);
				}
				sPanel.add(tPanel);				
			}
			// Each section row is the section panel followed by a selection checkbox. The checkbox
			// must stay component 1 of this panel, because insertRow and removeSelectedRows read
			// it with getComponent(1).
			multiRowPanel = new JPanel();
			multiRowPanel.setLayout(new BoxLayout(multiRowPanel,BoxLayout.X_AXIS));
			multiRowPanel.add(sPanel);
			JCheckBox box = new JCheckBox();
			multiRowPanel.add(box);
			//DODACION NOWY ELEMENT DO GŁOWNEGO PANELU
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = index;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.ipadx = 1;
			c.ipady = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			gridbag.setConstraints(multiRowPanel, c);
			multiPanel.add(multiRowPanel);
			c.gridx = 1;
			c.gridy = index;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.ipadx = 1;
			c.ipady = 1;
			c.weightx = 1.0;
			c.weighty = 0.0;
			JPanel rightPane = new JPanel();
			gridbag.setConstraints(rightPane, c);		
			multiPanel.add(rightPane);
			// D-mode rows go straight into this multisection's myGUIs; R-mode rows go to newGUIs,
			// which redisplay moves into myGUIs after the rebuild.
			if (generationMode.equals("D")) {
				myGUIs.add(index,new GUIObject(multiRowPanel, sPanel));
			} else {
				newGUIs.add(index, new GUIObject(multiRowPanel, sPanel));
			}
		}		
		///DODANY DOLNY PANEL TYLKO W CELU RESZTY/////////////
		JPanel bottomPane = new JPanel();
		GridBagConstraints c = new GridBagConstraints();	
		c.gridx = 0;
		c.gridy = currentNumOfSections;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 1;
		c.ipady = 1;
		c.weightx = 0.0;
		c.weighty = 1.0;
		gridbag.setConstraints(bottomPane, c);
		multiPanel.add(bottomPane);		
		// The scroll pane shows at most liczbaSekcji rows (0 counts as 1), fewer when there are
		// fewer sections. Example: liczbaSekcji "3" and 2 rows of preferred height 40 give
		// (40+1)*2+2 = 84 pixels; with 5 rows the factor stays 3, giving 125 pixels and a
		// scrollbar.
		int maxVerticalSizeFactor = Integer.parseInt(liczbaSekcji);
		int verticalSizeFactor = maxVerticalSizeFactor;
		if (verticalSizeFactor == 0) {
			verticalSizeFactor = 1;			
		}		
		// count <= factor-1 holds exactly when there are fewer sections than the factor; with
		// equal counts the factor already equals the count.
		if (currentNumOfSections <= verticalSizeFactor-1) {
			verticalSizeFactor = currentNumOfSections; 
		}	
		// Without rows there is no row panel to measure, so no preferred size is set. The width is
		// the last built row's preferred width plus 22 pixels.
		if (currentNumOfSections > 0) {
			multiScroll.setPreferredSize(new Dimension(multiRowPanel.getPreferredSize().width+22,(multiRowPanel.getPreferredSize().height+1)*verticalSizeFactor+2));
		}
		//NAPISANIONA PIERWSZA SEKCJE GŁOWNĄ///////////////////////
		if (nazwa != null && nazwa.length() > 0) {
			if (generationMode.equals("D")) {
				nPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
				JLabel label = new JLabel("<HTML>"+nazwa);
				label.setFont(new Font("Tahoma",Font.BOLD,13));							
				nPanel.add(label);
				mainPanel.add(nPanel);
				// The title panel is widened to the control panel's preferred width, keeping its
				// own height, so both bars match in the vertical stack.
				nPanel.setPreferredSize(new Dimension(controlPanel.getPreferredSize().width,nPanel.getPreferredSize().height));				
			} else {
				nPanel = myGUI.namePanel;
				mainPanel.add(nPanel);
			}	
		} 
		mainPanel.add(controlPanel);
		// The header has one cell group per column in colProps: a name header cell if the column
		// has names, a number header cell if it has numbers, and always a value header cell, each
		// bordered and headerHeight tall.
		if (isHeader) {
			if (generationMode.equals("D")) {
				hPanel = new JPanel();
				hPanel.setLayout(new BoxLayout(hPanel,BoxLayout.X_AXIS));
				for (int i = 0; i < colProps.size(); ++i) {
					if (((ColumnProps)colProps.get(i)).name) {
						JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
						namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(i)).nameWidth,Integer.parseInt(headerHeight)));
						namePanel.setBorder(new EtchedBorder());
						String s = ((ColumnProps)colProps.get(i)).nameHeader;
						// Header texts carry real newlines from importXML; they become "<BR>"
						// inside the "<HTML>" label so the text breaks over lines within the cell.
						s = s.replace("\n", "<BR>");
						JLabel label = new JLabel("<HTML>"+s);
						namePanel.add(label);
						(hPanel).add(namePanel);
					}
					if (((ColumnProps)colProps.get(i)).num) {
						JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
						numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(i)).numWidth,Integer.parseInt(headerHeight)));
						numPanel.setBorder(new EtchedBorder());
						String s = ((ColumnProps)colProps.get(i)).numHeader;
						s = s.replace("\n", "<BR>");
						JLabel label = new JLabel("<HTML>"+s);
						numPanel.add(label);
						(hPanel).add(numPanel);
					}
					JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
					valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(i)).valueWidth,Integer.parseInt(headerHeight)));
					valuePanel.setBorder(new EtchedBorder());
					String s = ((ColumnProps)colProps.get(i)).header;
					s = s.replace("\n", "<BR>");
					JLabel label = new JLabel("<HTML>"+s);
					valuePanel.add(label);
					(hPanel).add(valuePanel);
					hPanel.setBorder(new EtchedBorder());
				}
				// The header strip is wrapped in a GridBag panel with a weightx 1 filler to its
				// right, so it keeps its natural width and stays left-aligned above the rows.
				sHPanel = new JPanel();
				GridBagLayout sHGridbag = new GridBagLayout();
				GridBagConstraints sHc = new GridBagConstraints();		
				sHPanel.setLayout(sHGridbag);
				sHc.gridx = 0;
				sHc.gridy = GridBagConstraints.RELATIVE;
				sHc.anchor = GridBagConstraints.NORTHWEST;
				sHc.ipadx = 1;
				sHc.ipady = 1;
				sHc.weightx = 0.0;
				sHc.weighty = 0.0;
				sHGridbag.setConstraints(hPanel, sHc);
				sHPanel.add(hPanel);
				sHc.gridx = 1;
				sHc.gridy = GridBagConstraints.RELATIVE;
				sHc.anchor = GridBagConstraints.NORTHWEST;
				sHc.ipadx = 1;
				sHc.ipady = 1;
				sHc.weightx = 1.0;
				sHc.weighty = 0.0;
				JPanel dummy = new JPanel();
				sHGridbag.setConstraints(dummy, sHc);
				sHPanel.add(dummy);
				sHPanel.setBorder(new EtchedBorder());
			} else {
				// An R build reuses the header wrapper from myGUI, so changes to colProps appear
				// in the header only after the next D-mode build.
				sHPanel = myGUI.valuePanel;
			}
			mainPanel.add(sHPanel);
		} 			  
		mainPanel.add(multiScroll);
		// Only a D-mode build replaces myGUI. An R build returns a new wrapper and leaves myGUI
		// pointing at the old one, whose guiHandle redisplay needs to find where the new editor
		// must go.
		if (generationMode.equals("D")) {
			myGUI = new GUIObject(mainPanel,multiPanel,nPanel,controlPanel,sHPanel,null);
			return myGUI;
		}
		return new GUIObject(mainPanel,multiPanel,nPanel,controlPanel,sHPanel,null);
	}

    /**
     * Creates the GUI of the given field for the given occurence and displays it.
     * Unlike getFieldGUI, the field's existing GUI list is never cleared.
     * @param theField the field whose GUI is created.
     * @param index occurence number of the field.
     * @return the created GUI, or null if the field type is not supported.
     */
    public GUIObject getFieldGUItoInsert(ReportElement theField, int index) {
    	
    	// Dispatches on myType to the concrete field class, calling generateGUIObject for the
    	// given occurrence and then display for it when a GUI came back. Nothing is cleared and no
    	// generation mode is switched, so insertRow can add an occurrence at any position without
    	// this method emptying the field's lists.
    	GUIObject gui;
    	int indexFieldOccurence;
    	
    	indexFieldOccurence = index;

    	// The myType string, not the runtime class, selects the branch; an element whose myType
    	// matches none of the seven names gets null.
    	if(theField.myType.equals("PoleTekst")) {
			// create the component
			gui = ((PoleTekst)theField).generateGUIObject(indexFieldOccurence);
			// display runs only when generateGUIObject returned a GUI, so a field that built
			// nothing for this occurrence is left as it was.
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleTekst)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
    	else if(theField.myType.equals("PoleLiczba")) {
			// create the component
			gui = ((PoleLiczba)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleLiczba)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
		else if(theField.myType.equals("PoleFormula")) {
			// create the component
			gui = ((PoleFormula)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleFormula)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
		else if(theField.myType.equals("PoleWybor")) {
			// create the component
			gui = ((PoleWybor)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleWybor)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
		else if(theField.myType.equals("PoleData")) {
			// create the component
			gui = ((PoleData)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleData)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}		
		else if(theField.myType.equals("PoleNapis")) {
			// create the component
			gui = ((PoleNapis)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleNapis)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
		else if(theField.myType.equals("PoleSlownik")) {
			// create the component
			gui = ((PoleSlownik)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleSlownik)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}

    	return(null);
    }

    /**
     * Creates the GUI of the given field for the given occurence and displays it.
     * For the first occurence the field's GUI list is cleared first.
     * @param theField the field whose GUI is created.
     * @param index occurence number of the field.
     * @return the created GUI, or null if the field type is not supported.
     */
    public GUIObject getFieldGUI(ReportElement theField, int index) {
    	
    	// this get called during the process of creating the component within operation mode
    	
    	GUIObject gui;
    	// Dispatches on myType like getFieldGUItoInsert, but first prepares the field according to
    	// this multisection's generationMode.
    	int indexFieldOccurence;
    	
    	if(generationMode.equals("D")) {
    		
			// In D mode the request for occurrence 0 starts a fresh build, so the field's GUI and
			// value lists are emptied before its first occurrence is created; occurrences 1, 2 and
			// so on then follow in order from the row loops. addNextRow on an empty multisection
			// also passes 0 and so clears them too.
			if(index == 0) {
				theField.myGUIs.clear();
				theField.theValues.clear();
			}
			
	    	indexFieldOccurence = index;
	
	    	if(theField.myType.equals("PoleTekst")) {
				// create the component
				gui = ((PoleTekst)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleTekst)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
	    	else if(theField.myType.equals("PoleLiczba")) {
				// create the component
				gui = ((PoleLiczba)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleLiczba)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleFormula")) {
				// create the component
				gui = ((PoleFormula)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleFormula)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleWybor")) {
				// create the component
				gui = ((PoleWybor)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleWybor)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleData")) {
				// create the component
				gui = ((PoleData)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleData)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}		
			else if(theField.myType.equals("PoleNapis")) {
				// create the component
				gui = ((PoleNapis)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleNapis)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleSlownik")) {
				// create the component
				gui = ((PoleSlownik)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleSlownik)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}    	
    	} else {
    	    
    		// In other modes only the GUI list is emptied at occurrence 0; theValues is kept, so
    		// the regenerated components can show the values entered before the rebuild.
    		if(index == 0) {
    			theField.myGUIs.clear();
    		}	
    		
    		if(theField.myType.equals("PoleTekst")) {
				// create the component
    			((PoleTekst)theField).generationMode = "R"; // this is to set the right mode
    			// The field's own generationMode is "R" only for this generateGUIObject call and
    			// is then set to "D", not to the value it had before. The PoleNapis branch below
    			// calls generateGUIObject without this switch.
    			gui = ((PoleTekst)theField).generateGUIObject(index);
    			((PoleTekst)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleTekst)theField).display(index);
				}
				return (gui);
	    	}
	    	else if(theField.myType.equals("PoleLiczba")) {
				// create the component
				((PoleLiczba)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleLiczba)theField).generateGUIObject(index);
				((PoleLiczba)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleLiczba)theField).display(index);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleFormula")) {
				// create the component
				((PoleFormula)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleFormula)theField).generateGUIObject(index);
				((PoleFormula)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleFormula)theField).display(index);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleWybor")) {
				// create the component
				((PoleWybor)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleWybor)theField).generateGUIObject(index);
				((PoleWybor)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleWybor)theField).display(index);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleData")) {
				// create the component
				((PoleData)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleData)theField).generateGUIObject(index);
				((PoleData)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleData)theField).display(index);
				}
				return (gui);
	    	}		
			else if(theField.myType.equals("PoleNapis")) {
				// create the component
				gui = ((PoleNapis)theField).generateGUIObject(index);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleNapis)theField).display(index);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleSlownik")) {
				// create the component
				((PoleSlownik)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleSlownik)theField).generateGUIObject(index);
				((PoleSlownik)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleSlownik)theField).display(index);
				}
				return (gui);
	    	}    	
    	}
    	
    	return(null);
    }

    /**
     * Demo method.
     */
    public void demo() {
    	
		// Shows this multisection alone in the main pane for testing: clears the main pane and the
		// view menu, disables that menu, titles the frame, clears the error list, then places
		// myGUI's outer panel in the top-left corner. myGUI must already have been built.
		ApplicationApp.getApplicationView().getMainPane().removeAll();
		ApplicationApp.getApplicationView().getMenuWidok().removeAll();
		ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);
		ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: " +"Test MultiSekcji " + nazwa);
        
		ApplicationApp.getApplicationView().errorList.clearErrorList();			

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
		
		c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;  
        c.ipady = 1;   
        c.weightx = 0.0;
        c.weighty = 0.0;    		

        JPanel tempDispPanel = new JPanel();
		tempDispPanel.setLayout(gridbag);

        // The editor sits at grid cell (0,0) of a GridBag panel; redisplay later relies on this
        // arrangement, panel inside a viewport inside a scroll pane, to swap in a rebuilt editor
        // at the same place.
        gridbag.setConstraints((java.awt.Component)myGUI.guiHandle, c);
        tempDispPanel.add((java.awt.Component)myGUI.guiHandle);

		c = new GridBagConstraints();
		c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 0;  
        c.ipady = 0;   
        c.weightx = 0.0;
        c.weighty = 1.0;
        // The filler below the editor (weighty 1.0) takes spare height and the next one, to its
        // right (weightx 1.0), takes spare width, so the editor stays in the top-left corner at
        // its preferred size.
        java.awt.Component comp = new JPanel();
		gridbag.setConstraints(comp, c);
        tempDispPanel.add(comp);
		
		c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 0;  
        c.ipady = 0;   
        c.weightx = 1.0;
        c.weighty = 0.0;
		comp = new JPanel();
		gridbag.setConstraints(comp, c);
        tempDispPanel.add(comp);

        JScrollPane tempScrollPane = new JScrollPane(tempDispPanel);
		tempScrollPane.setName("Test MultiSekcji: ".concat(elementId));
        tempScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tempScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		ApplicationApp.getApplicationView().getMainPane().add(tempScrollPane);
        
        ApplicationApp.getApplication().startDemo();
        // validate lays out the main pane after the scroll pane was added, so the new content
        // appears.
        ApplicationApp.getApplicationView().getMainPane().validate();
		 
    }

    /**
     * Display in operation mode. the decision about whther the section should be displayed is done on the basis of visibility formula "formulaWidocznosci".
     */
    public void display() {

    	NewParser parserW;
    	NewParser parserE;
    	GUIObject giu;
    	
    	
    	// giu is myGUI, so the visible and editable flags set below are stored on the
    	// multisection's wrapper, where verify and the focus search read visible later.
    	giu = myGUI;

 		// The literal "true" is handled without a parser; any other text goes through NewParser as
 		// a BOOLEAN formula over the report, and its wartoscB decides visibility.
 		if(this.formulaWidocznosci.equals("true")) {
 			
			giu.visible = true;
			
		} else {
  			
			// przetwarzanie formuly widocznosci
			parserW = new NewParser();
			parserW.parseFormula(this.formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN" , 0);
			giu.visible = parserW.wynik.wartoscB;
			
		}
		
  		// Only a visible multisection has its edit formula evaluated; a hidden one is just hidden,
  		// and its fields keep their current editable state.
  		if(giu.visible == true) {

  			// show the component
  			((Component)giu.guiHandle).setVisible(true);

			// now check to see if can display
			// determine the edit mode of the
			if(this.formulaEdycji.equals("true")) {
				giu.editable = true;
			} else if(this.formulaEdycji.equals("false")) {
				giu.editable = false;
			} else {
				
				// przetwarzanie formuly edycji
				parserE = new NewParser();
				parserE.parseFormula(this.formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN" , 0);
				giu.editable = parserE.wynik.wartoscB;

			}

			// Enabling respects each field occurrence's own editable flag, while disabling makes
			// every text component read-only; see the two methods below.
			if(giu.editable == true) {
					// set content enabled 
					this.setContentEnabled();

			} else {
				// set content disabled
				this.setContentDisabled();
			}

			
  		} else {
  			
  			// hide the component
  			((Component)giu.guiHandle).setVisible(false);
  			
  		}

    }	

    /**
     * Enable contents of fields in the multisection in all sections.
     */
    public void setContentEnabled() {
    	
		// For every section and child, makes the field's text component editable only if that
		// occurrence's own editable flag is true. Non-text components are not touched and children
		// with no GUIs are skipped; the others must have a GUI for every section index below
		// currentNumOfSections.
		ReportElement tempElement;
		Iterator n;
		int m;

    	for(m=0; m<this.currentNumOfSections; m++) {
    		n = this.childrenNames.iterator();
			while(n.hasNext()) {
				tempElement = this.children.get((String) n.next());
				if(!tempElement.myGUIs.isEmpty() && tempElement.myGUIs.get(m).editable == true ) {
					
					// if not a button
					if(tempElement.myGUIs.get(m).componentHandle instanceof JTextComponent){
						((JTextComponent) tempElement.myGUIs.get(m).componentHandle).setEditable(true);
					}

				}
			}
    	}


    }

    /**
     * Disable contents of fields in the multisection in all sections.
     */
    public void setContentDisabled() {
    	
		// Makes every text component of every section read-only, whatever the fields' own editable
		// flags say; non-text components and children without GUIs are left alone.
		ReportElement tempElement;
		Iterator n;
		int m;
    	
		for(m=0; m<this.currentNumOfSections; m++) {
    		n = this.childrenNames.iterator();
			while(n.hasNext()) {
				tempElement = this.children.get((String) n.next());
				if(!tempElement.myGUIs.isEmpty()) {
					
					// if not a button
					if(tempElement.myGUIs.get(m).componentHandle instanceof JTextComponent){
						((JTextComponent) tempElement.myGUIs.get(m).componentHandle).setEditable(false);
					}

				}
			}
    	}

    	
    }

    /**
     * Recalculate the section with respect to the formulas inside.
     */
    public void recalculate() {
     	
		// Re-evaluates every formula field in every section. For section m the old value is saved,
		// the formula is parsed with indexMultiSekcji set to m so its references resolve to that
		// section's occurrences, the result is written to the component and to theValues at m, and
		// a change can trigger a redisplay of a wider container.
		ReportElement tempElement;
		Iterator n;
		NewParser parser;
		int m;

        JFormattedTextField ftf;
        
		
		for(m=0; m<this.currentNumOfSections; m++) {
    		n = this.childrenNames.iterator();
			while(n.hasNext()) {
				tempElement = this.children.get((String) n.next());

				// recalculate
				
				if(!tempElement.myGUIs.isEmpty()){

					// Only PoleFormula children are computed; other types are skipped, as are
					// children that have no GUIs yet.
					if(tempElement.myType.equals("PoleFormula")) {

						// store the old value
						if(!tempElement.theValues.isEmpty()) {
							// set(m, ...) replaces an existing entry, so theOldValues must already
							// hold one entry per section; when theValues is empty the old value is
							// not saved.
							tempElement.theOldValues.set(m, tempElement.theValues.get(m));
						}
						// parse
						parser = new NewParser();
						parser.indexMultiSekcji = m;
						// Numeric formulas go through the formatted field: the DOUBLE result is
						// set as its value and the formatter's text form is stored, so theValues
						// holds the displayed text. If formatting throws ParseException, theValues
						// at m keeps its previous content.
						if(((PoleFormula)tempElement).typDomyslny.equals("PoleLiczbowe")) {
							parser.parseFormula(((PoleFormula)tempElement).formulaWartosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "DOUBLE", 0);
			   	    		ftf = (JFormattedTextField)tempElement.myGUIs.get(m).componentHandle;
			   	    		ftf.setValue(parser.wynik.wartoscD);
			   	    		try {
			   	    			tempElement.theValues.set(m, ftf.getFormatter().valueToString(ftf.getValue()));
				   	    	} catch(ParseException pe) {
				   	    	}
	   	
						} else {
							// Text formulas are parsed as STRING and the result is both shown in
							// the JTextField and stored unchanged.
							parser.parseFormula(((PoleFormula)tempElement).formulaWartosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "STRING", 0);
							((JTextField)tempElement.myGUIs.get(m).componentHandle).setText(parser.wynik.wartoscS);							
							// store the value as it is (being a string)
	   						tempElement.theValues.set(m, parser.wynik.wartoscS);
						}

						// redisplay?
						if(!tempElement.theValues.isEmpty() && !tempElement.theOldValues.get(m).equals(tempElement.theValues.get(m))) {
		    				// value has changed
							// refresh the relevant section based on the trigger mode and value 
							// a section is to be refreshed only when:
							// - the redisplayAfterRecalculation option is set to true
							// - the value of that field has changed
							// - the triggerDisplay option is set to true
							
							if(ApplicationApp.getApplicationView().redisplayAfterRecalculation == true && tempElement.triggerDisplay == true && !ApplicationApp.getApplicationView().displayMode.equals("Pole")) {
								
								// Range "R" redisplays the container matching the display mode:
								// parent for Sekcja or MultiSekcja, grandparent for Strona,
								// great-grandparent for Zakres, and for Sprawozdanie the
								// great-grandparent when it is the report, otherwise one level
								// higher. Range "P" uses the grandparent Strona for the Strona,
								// Zakres and Sprawozdanie modes. Any other range redisplays the
								// parent as a Sekcja or MultiSekcja by its myType.
								if(tempElement.triggerRange.equals("R")) {
								
									// do the refresh based on the mode chosen by the user
									if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
										// refresh the section in which the field is located
										((Sekcja) tempElement.parent).redisplay(tempElement,m);
									} else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
										// refresh the multisection in which the field is located
										((MultiSekcja) tempElement.parent).redisplay(tempElement,m);
									}
									else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
										// refresh the page in which the section is located
										// normally the parent structure is: strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Strona) tempElement.parent.parent).redisplay(tempElement,m);
									} 
									else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
										// refresh the range in which the section is located
										// normally the parent structure is: zakres<strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Zakres) tempElement.parent.parent.parent).redisplay(tempElement,m);
									} 
									else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
										// refresh the report in which the section is located
										// normally the parent structure is: sprawozdanie < zakres < strona < section < field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										if(tempElement.parent.parent.parent.myType.equals("Sprawozdanie")) {
											((Sprawozdanie) tempElement.parent.parent.parent).redisplay(tempElement,m);
										} else {
											((Sprawozdanie) tempElement.parent.parent.parent.parent).redisplay(tempElement,m);
										}
									}
									
								} else if(tempElement.triggerRange.equals("P")) {	
									
									// do the refresh based on the mode chosen by the user
									if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
										// refresh the section in which the field is located
										((Sekcja) tempElement.parent).redisplay(tempElement,m);
									} else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
										// refresh the multisection in which the field is located
										((MultiSekcja) tempElement.parent).redisplay(tempElement,m);
									}
									else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
										// refresh the page in which the section is located
										// normally the parent structure is: strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Strona) tempElement.parent.parent).redisplay(tempElement,m);
									} 
									else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
										// refresh the page in which the section is located
										// normally the parent structure is: strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Strona) tempElement.parent.parent).redisplay(tempElement,m);
									} 
									else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
										// refresh the page in which the section is located
										// normally the parent structure is: strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Strona) tempElement.parent.parent).redisplay(tempElement,m);
									}
									
								} else {
									// any other trigger range: refresh the direct parent
									if(tempElement.parent.myType.equals("Sekcja")) {
										((Sekcja) tempElement.parent).redisplay(tempElement,m);
									} else {
										((MultiSekcja) tempElement.parent).redisplay(tempElement,m);
									}
								}
								
							}
							

		    			}
						
					}

				}

				
				
			}
    	}

    }

    /**
     * Validates every visible field of every section and reports the outcome. The report-wide
     * error and warning flags are reset and the error list cleared first; nothing in this method
     * sets the flags again, so the dialog chosen afterwards reflects what the validation and
     * error-list calls record.
     */
    public void verify() {
    	
    	ReportElement tempElement;
    	Iterator n;
    	int m;
    	ArrayList<ValidationError> result;

    	
    	ApplicationApp.getApplicationView().sprawozdanie.hasBeenError = false;
    	ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning = false;
    	
    	ApplicationApp.getApplicationView().errorList.clearErrorList();
    	  	
    	// A hidden multisection is not validated at all, so the flags stay false and the success
    	// dialog follows.
    	if(this.myGUI.visible == true) {
    		
        	for(m=0; m<this.currentNumOfSections; m++) {
        		n = this.childrenNames.iterator();
    			while(n.hasNext()) {
    				tempElement = this.children.get((String) n.next());

    				// Each supported type is checked in mode "A" only when its occurrence m is
    				// visible, after its background colour is reset to the default. PoleNapis has
    				// no branch and is not validated. myGUIs.get(m) is called without an emptiness
    				// check, so every field must have GUIs here.
    				if(tempElement.myType.equals("PoleTekst")) {

    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleTekst) tempElement).setDefaultBkColor(m);
    						result = ((PoleTekst) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleTekst) tempElement) , m, "PoleTekst",result);

    						} 
    					}

    				} else if(tempElement.myType.equals("PoleLiczba")) {
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleLiczba) tempElement).setDefaultBkColor(m);
    						result = ((PoleLiczba) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleLiczba) tempElement), m, "PoleLiczba",result);
    						} 
    					}

    				} else if(tempElement.myType.equals("PoleFormula")) { 
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleFormula) tempElement).setDefaultBkColor(m);
    						result = ((PoleFormula) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleFormula) tempElement), m, "PoleFormula",result);
    						} 
    					}
    					
    				} else if(tempElement.myType.equals("PoleWybor")) { 
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleWybor) tempElement).setDefaultBkColor(m);
    						result = ((PoleWybor) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleWybor) tempElement), m, "PoleWybor",result);
    						} 
    					}
    					
    				} else if(tempElement.myType.equals("PoleSlownik")) { 
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleSlownik) tempElement).setDefaultBkColor(m);
    						result = ((PoleSlownik) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleSlownik) tempElement), m, "PoleSlownik",result);
    						} 
    					}
    					
    				} else if(tempElement.myType.equals("PoleData")) { 
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleData) tempElement).setDefaultBkColor(m);
    						result = ((PoleData) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleData) tempElement), m, "PoleData",result);
    						} 
    					}
    					
    				}

    			}
        	}
        	
    	}
    	
    	// With errors, a collapsed error panel is reopened: a divider at or past its maximum
    	// location means the bottom part is hidden, and resetToPreferredSizes brings it back into
    	// view.
    	if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenError == true) {
    		// show the multisection error panel

			if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
				ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
			}
    		
    	}

    	// Errors win over warnings: the error dialog appears whenever hasBeenError is set, the
    	// warning dialog only when there are warnings and no errors.
    	if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenError) {
    		
    		// error
    		// OK dialog

            Object[] options = { "OK" };
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Multisekcja zawiera błędy i nie może być wysłane", "Informacja o sprawdzeniu poprawności multisekcji", JOptionPane.OK_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
    		
    	}else if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning) {
    		
    		// show the multisection error panel
			if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
				ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
			}

    		// OK dialog
    		// warning
            Object[] options = { "OK" };
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Multisekcja jest poprawna (zawiera jedynie błędy uznaniowe)", "Informacja o sprawdzeniu poprawności multisekcji", JOptionPane.OK_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);

    	} else {
    		
    		// OK dialog
    		// info
        
            Object[] options = { "OK" };
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Multisekcja jest poprawna", "Informacja o sprawdzeniu poprawności multisekcji", JOptionPane.OK_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);


			// On success the error panel is collapsed by moving the divider past its maximum
			// location by one divider width; nothing moves if it is already collapsed.
			if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() < ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
				ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() + ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
			}
        
    	}

    }

    // rebuilds the GUI of this element and moves focus to the next visible field after the caller,
    // searching the surrounding sections, pages and ranges in turn
    @SuppressWarnings("unchecked")
    public void redisplay(ReportElement caller, int callerIndex)
    {
        // rebuild GUIs
        generationMode = "R";
        // Mode "R" makes generateGUIObject reuse the existing title, control and header panels,
        // keep the row count and collect the new rows in newGUIs; the mode is set back to "D"
        // right after so other methods see the normal mode.
        GUIObject newGUI = generateGUIObject();
        generationMode = "D";
        // myGUIs receives a shallow copy of newGUIs, so both lists share the same row wrappers
        // until newGUIs is cleared below.
        myGUIs.clear();
        myGUIs = (ArrayList<GUIObject>) newGUIs.clone();

        // display new GUIs
        display();

        // display() above ran while myGUI still referred to the previous wrapper; that old
        // guiHandle is needed here to find the panel and grid slot the new editor must take.
        final JPanel tempDispPanel = (JPanel) ((Component) myGUI.guiHandle).getParent();
        // component is not placed in a panel, nothing to replace
        if (tempDispPanel == null)
        {
            // Without a parent the new editor is placed nowhere and the method ends before myGUI
            // is switched or newGUIs cleared.
            return;
        }

        // the panel sits in a viewport of a scroll pane
        final JViewport view = (JViewport) tempDispPanel.getParent();
        final JScrollPane tempScrollPane = (JScrollPane) view.getParent();

        // replace the old GUI component with the new one at the same position
        for (int i = 0; i < tempDispPanel.getComponentCount(); i++)
        {
            // Looks for the old editor among the parent's components; its position i and its
            // GridBag constraints are reused so the new editor takes exactly the same place.
            if (!tempDispPanel.getComponent(i).equals((Component) myGUI.guiHandle))
            {
                continue;
            }

            final GridBagLayout gridbag = (GridBagLayout) tempDispPanel.getLayout();
            // GridBagLayout.getConstraints returns a copy, so the constraints stay usable after
            // the old component is removed.
            final GridBagConstraints c = gridbag.getConstraints((Component) myGUI.guiHandle);

            tempDispPanel.remove((Component) myGUI.guiHandle);
            gridbag.removeLayoutComponent((Component) myGUI.guiHandle);
            gridbag.setConstraints((Component) newGUI.guiHandle, c);
            tempDispPanel.add((Component) newGUI.guiHandle, i);
            break;
        }

        myGUI = newGUI;
        // newGUIs is emptied so the next R build adds its rows at indexes 0, 1, 2 again;
        // ArrayList.add(index, ...) throws when index exceeds the list size.
        newGUIs.clear();
        newGUI = null;

        // Validating the enclosing scroll pane lays out the swapped editor and updates its
        // scrollbars.
        tempScrollPane.validate();

        // check if focus reposition was requested
        if (!focusReposition)
        {
            // refresh turns focus repositioning off, so its redisplay calls rebuild without moving
            // focus.
            return;
        }

        // reposition focus on the next visible field after the caller
        for (int i = 0; i < childrenNames.size(); i++)
        {
            // Finds the caller among this multisection's children by elementId; a caller that is
            // not a child leaves focus unchanged. Focus then goes to the first visible field after
            // the caller, searching ever wider depending on the display mode, and the outer loop
            // ends once the caller is handled.
            ReportElement field = children.get(childrenNames.get(i));

            if (!field.elementId.equals(caller.elementId))
            {
                continue;
            }

            // check if there are visible siblings next to this element
            boolean foundVisible = false;

            // First choice: the very next child, in the caller's own section occurrence
            // callerIndex. Children with no GUIs are passed over.
            if (i + 1 < childrenNames.size())
            {
                ReportElement nextField = children.get(childrenNames.get(i + 1));

                if (!nextField.myGUIs.isEmpty() && nextField.myGUIs.get(callerIndex).visible)
                {
                    // A component that is a JPanel is a composite, so its first child component
                    // receives focus instead of the panel itself; every focus step below uses the
                    // same rule.
                    if (nextField.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                    {
                        ((Container) nextField.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                    }
                    else
                    {
                        ((Component) nextField.myGUIs.get(callerIndex).componentHandle).requestFocus();
                    }
                    foundVisible = true;
                }
            }

            // no element to the right in same kwadrat / copy of multisekcja
            if (!foundVisible)
            {
                // The search beyond the next sibling depends on displayMode; modes other than the
                // four handled below stop here without moving focus.
                final String mode = ApplicationApp.getApplicationView().displayMode;

                // Sprawozdanie mode searches in widening order: rest of the caller's section,
                // later sections of this multisection, later siblings on the same page, later
                // pages of the same range, and finally the other top-level ranges and pages of the
                // report.
                if (mode.equals("Sprawozdanie"))
                {
                    // go through all Kwadraty of the same sekcja as caller
                    for (int j = i + 2; j < childrenNames.size(); j++)
                    {
                        // The loop starts at i + 2 because the child at i + 1 was checked above.
                        // Example: caller at child 3, child 4 hidden, child 5 visible: child 5 of
                        // occurrence callerIndex gets focus.
                        field = children.get(childrenNames.get(j));

                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(callerIndex).visible)
                        {
                            continue;
                        }

                        if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                        {
                            ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        }
                        else
                        {
                            ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        }
                        foundVisible = true;
                        break;
                    }

                    if (!foundVisible)
                    {
                        // check rest of kwadraty on multisekcja/sekcja for available fields
                        outerloop:
                        for (int x = callerIndex + 1; x < currentNumOfSections; x++)
                        {
                            // Later sections are searched from their first child: for callerIndex
                            // 1 with 4 sections, occurrences 2 and 3 are scanned child by child,
                            // and the labelled break ends both loops at the first visible field.
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }

                    if (!foundVisible)
                    {
                        // find all Sekcje in current Strona and see if we have any available fields
                        for (int k = 0; k < parent.childrenNames.size(); k++)
                        {
                            // Locates this multisection among the children of its parent page by
                            // elementId, then scans only the siblings that come after it.
                            final ReportElement section = parent.children.get(parent.childrenNames.get(k));

                            if (!section.elementId.equals(elementId))
                            {
                                continue;
                            }

                            // found this sekcja (if caller is in multisekcja, this multisekcja) in current page,
                            // search the sekcje after it
                            for (int l = k + 1; l < parent.childrenNames.size(); l++)
                            {
                                final ReportElement nextSection = parent.children.get(parent.childrenNames.get(l));

                                // A following Sekcja has the single occurrence 0 and is entered
                                // only when visible; its first visible field gets focus.
                                if (nextSection.myType.equals("Sekcja"))
                                {
                                    if (nextSection.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                        {
                                            field = nextSection.children.get(nextSection.childrenNames.get(m));

                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                            {
                                                continue;
                                            }

                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                            {
                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                            }
                                            else
                                            {
                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                            }
                                            foundVisible = true;
                                            break;
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    // Any other sibling is treated as a MultiSekcja: if its
                                    // wrapper is visible, its sections are scanned first to last,
                                    // child by child, taking the first visible field.
                                    if (((MultiSekcja) nextSection).myGUI.visible)
                                    {
                                        for (int x = 0; x < ((MultiSekcja) nextSection).currentNumOfSections; x++)
                                        {
                                            for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                            {
                                                field = nextSection.children.get(nextSection.childrenNames.get(m));

                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                {
                                                    continue;
                                                }

                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                {
                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (!foundVisible)
                    {
                        // check rest of tree for availability of fields
                        if (parent.parent.myType.equals("Zakres"))
                        {
                            // Later pages of the range are searched only when the page belongs to
                            // a Zakres; a page placed directly in the report is reached by the
                            // report-level search below.
                            for (int k = 0; k < parent.parent.childrenNames.size(); k++)
                            {
                                final ReportElement page = parent.parent.children.get(parent.parent.childrenNames.get(k));

                                if (!page.elementId.equals(parent.elementId))
                                {
                                    continue;
                                }

                                // found this page in multipage, now we need to find sekcje in page and check if there are available fields
                                for (int l = k + 1; l < parent.parent.childrenNames.size(); l++)
                                {
                                    final ReportElement nextPage = parent.parent.children.get(parent.parent.childrenNames.get(l));

                                    // Pages after the current one in the range are checked in
                                    // order, skipping hidden pages. Before a field on another page
                                    // is focused, that page's tab is selected in the main pane so
                                    // the field is on screen.
                                    if (nextPage.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                        {
                                            final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                            if (section.myType.equals("Sekcja"))
                                            {
                                                if (section.myGUIs.get(0).visible)
                                                {
                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                    {
                                                        field = section.children.get(section.childrenNames.get(n));

                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                        {
                                                            continue;
                                                        }

                                                        // perform switch to earliest page that has available fields in main panel
                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                        if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                        {
                                                            ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                        }
                                                        else
                                                        {
                                                            ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // A multisection on a later page is scanned across
                                                // all its sections; the page tab is switched before
                                                // the field takes focus.
                                                if (((MultiSekcja) section).myGUI.visible)
                                                {
                                                    for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                    {
                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                        {
                                                            field = section.children.get(section.childrenNames.get(n));

                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                            {
                                                                continue;
                                                            }

                                                            // perform switch to earliest page that has available fields in main panel
                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                            if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                            {
                                                                ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                            }
                                                            else
                                                            {
                                                                ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                            }
                                                            foundVisible = true;
                                                            break;
                                                        }

                                                        if (foundVisible)
                                                        {
                                                            break;
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (!foundVisible)
                    {
                        // this time, take other zakresy into account and check if there are available fields
                        for (int r = 0; r < ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); r++)
                        {
                            // Report-level search over the report's direct children, which may be
                            // ranges or pages. It first finds the top-level element r that holds
                            // the caller's page, then scans the elements after r and finally wraps
                            // round to elements 0 through r.
                            final ReportElement el = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(r));

                            if (el.myType.equals("Zakres"))
                            {
                                for (int q = 0; q < el.childrenNames.size(); q++)
                                {
                                    final ReportElement page = el.children.get(el.childrenNames.get(q));

                                    // The page two levels above the caller is matched by elementId
                                    // inside each range.
                                    if (!page.elementId.equals(caller.parent.parent.elementId))
                                    {
                                        continue;
                                    }

                                    // found this page in multipage, we know it doesn't have available fields - let's find other pages/zakresy and check if there are available fields on them
                                    for (int s = r + 1; s < ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); s++)
                                    {
                                        final ReportElement nel = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                        if (nel.myType.equals("Zakres"))
                                        {
                                            // A following range is searched only when its wrapper
                                            // is visible and Utils.isElementInRange accepts it;
                                            // its pages are then scanned in order, skipping hidden
                                            // ones.
                                            if (nel.myGUIs.get(0).visible && Utils.isElementInRange(nel))
                                            {
                                                // iterate over pages in zakres
                                                for (int t = 0; t < nel.childrenNames.size(); t++)
                                                {
                                                    final ReportElement nextPage = nel.children.get(nel.childrenNames.get(t));

                                                    if (nextPage.myGUIs.get(0).visible)
                                                    {
                                                        // iterate over all sekcje in page again
                                                        for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                        {
                                                            final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                            // Inside each visible page, sections are taken in
                                                            // order: a Sekcja through occurrence 0, anything
                                                            // else as a MultiSekcja through all its sections.
                                                            if (section.myType.equals("Sekcja"))
                                                            {
                                                                if (section.myGUIs.get(0).visible)
                                                                {
                                                                    // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                                    {
                                                                        field = section.children.get(section.childrenNames.get(n));

                                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                        {
                                                                            continue;
                                                                        }

                                                                        // perform switch to earliest page that has available fields in main panel
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                        if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                        {
                                                                            ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                        }
                                                                        else
                                                                        {
                                                                            ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                // Same multisection scan as above, switching to the
                                                                // page that holds the found field before focusing
                                                                // it.
                                                                if (((MultiSekcja) section).myGUI.visible)
                                                                {
                                                                    for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                    {
                                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                                        {
                                                                            field = section.children.get(section.childrenNames.get(n));

                                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                            {
                                                                                continue;
                                                                            }

                                                                            // perform switch to earliest page that has available fields in main panel
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                            if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                            {
                                                                                ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                            }
                                                                            else
                                                                            {
                                                                                ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        if (foundVisible)
                                                        {
                                                            break;
                                                        }
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // element is a page itself
                                            final ReportElement nextPage = nel;

                                            // A top-level element that is not a Zakres is searched
                                            // directly as a page.
                                            if (nextPage.myGUIs.get(0).visible)
                                            {
                                                // iterate over all sekcje in page again
                                                for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                {
                                                    final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                    if (section.myType.equals("Sekcja"))
                                                    {
                                                        if (section.myGUIs.get(0).visible)
                                                        {
                                                            // iterate over field, check if they're available, if they are - switch to page and focus them
                                                            for (int n = 0; n < section.childrenNames.size(); n++)
                                                            {
                                                                field = section.children.get(section.childrenNames.get(n));

                                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                {
                                                                    continue;
                                                                }

                                                                // perform switch to earliest page that has available fields in main panel
                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                {
                                                                    ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                }
                                                                else
                                                                {
                                                                    ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                }
                                                                foundVisible = true;
                                                                break;
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        if (((MultiSekcja) section).myGUI.visible)
                                                        {
                                                            for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                            {
                                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                                {
                                                                    field = section.children.get(section.childrenNames.get(n));

                                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                    {
                                                                        continue;
                                                                    }

                                                                    // perform switch to earliest page that has available fields in main panel
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                    if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                    {
                                                                        ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                    }
                                                                    else
                                                                    {
                                                                        ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // repeat for pages before us
                                    if (!foundVisible)
                                    {
                                        // Wrap-around pass over elements 0 through r, which
                                        // includes the range holding the caller's page, so pages
                                        // before the caller's, and the caller's own, are reached
                                        // last.
                                        for (int s = 0; s < r + 1; s++)
                                        {
                                            final ReportElement nel = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                            if (nel.myType.equals("Zakres"))
                                            {
                                                // Ranges in the wrap-around pass obey the same
                                                // visibility and Utils.isElementInRange condition as
                                                // in the forward pass.
                                                if (nel.myGUIs.get(0).visible && Utils.isElementInRange(nel))
                                                {
                                                    // iterate over pages in zakres
                                                    for (int t = 0; t < nel.childrenNames.size(); t++)
                                                    {
                                                        final ReportElement nextPage = nel.children.get(nel.childrenNames.get(t));

                                                        if (nextPage.myGUIs.get(0).visible)
                                                        {
                                                            // iterate over all sekcje in page again
                                                            for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                            {
                                                                final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                                if (section.myType.equals("Sekcja"))
                                                                {
                                                                    if (section.myGUIs.get(0).visible)
                                                                    {
                                                                        // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                                        {
                                                                            field = section.children.get(section.childrenNames.get(n));

                                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                            {
                                                                                continue;
                                                                            }

                                                                            // perform switch to earliest page that has available fields in main panel
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                            {
                                                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                            }
                                                                            else
                                                                            {
                                                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    if (((MultiSekcja) section).myGUI.visible)
                                                                    {
                                                                        for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                        {
                                                                            for (int n = 0; n < section.childrenNames.size(); n++)
                                                                            {
                                                                                field = section.children.get(section.childrenNames.get(n));

                                                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                                {
                                                                                    continue;
                                                                                }

                                                                                // perform switch to earliest page that has available fields in main panel
                                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                                {
                                                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                                }
                                                                                else
                                                                                {
                                                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                                }
                                                                                foundVisible = true;
                                                                                break;
                                                                            }

                                                                            if (foundVisible)
                                                                            {
                                                                                break;
                                                                            }
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // element is a page itself
                                                final ReportElement nextPage = nel;

                                                if (nextPage.myGUIs.get(0).visible)
                                                {
                                                    // iterate over all sekcje in page again
                                                    for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                    {
                                                        final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                        if (section.myType.equals("Sekcja"))
                                                        {
                                                            if (section.myGUIs.get(0).visible)
                                                            {
                                                                // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                                {
                                                                    field = section.children.get(section.childrenNames.get(n));

                                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                    {
                                                                        continue;
                                                                    }

                                                                    // perform switch to earliest page that has available fields in main panel
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                    if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                    {
                                                                        ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                    }
                                                                    else
                                                                    {
                                                                        ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            if (((MultiSekcja) section).myGUI.visible)
                                                            {
                                                                for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                {
                                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                                    {
                                                                        field = section.children.get(section.childrenNames.get(n));

                                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                        {
                                                                            continue;
                                                                        }

                                                                        // perform switch to earliest page that has available fields in main panel
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                        if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                        {
                                                                            ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                        }
                                                                        else
                                                                        {
                                                                            ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Only one page can match the caller's page id, so the page
                                    // loop ends after handling it.
                                    break;
                                }
                            }
                            else
                            {
                                // When the caller's page is itself a top-level element, the same
                                // forward-then-wrap search runs from its position r, and the
                                // method returns afterwards.
                                if (el.elementId.equals(caller.parent.parent.elementId))
                                {
                                    // repeat process of pages (check them for remaining sekcje) like in zakres example above

                                    // iterate over all pages after this one
                                    for (int s = r + 1; s < ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); s++)
                                    {
                                        final ReportElement nel = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                        if (nel.myType.equals("Zakres"))
                                        {
                                            if (nel.myGUIs.get(0).visible && Utils.isElementInRange(nel))
                                            {
                                                // iterate over pages in zakres
                                                for (int t = 0; t < nel.childrenNames.size(); t++)
                                                {
                                                    final ReportElement nextPage = nel.children.get(nel.childrenNames.get(t));

                                                    if (nextPage.myGUIs.get(0).visible)
                                                    {
                                                        // iterate over all sekcje in page again
                                                        for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                        {
                                                            final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                            if (section.myType.equals("Sekcja"))
                                                            {
                                                                if (section.myGUIs.get(0).visible)
                                                                {
                                                                    // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                                    {
                                                                        field = section.children.get(section.childrenNames.get(n));

                                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                        {
                                                                            continue;
                                                                        }

                                                                        // perform switch to earliest page that has available fields in main panel
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                        if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                        {
                                                                            ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                        }
                                                                        else
                                                                        {
                                                                            ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                if (((MultiSekcja) section).myGUI.visible)
                                                                {
                                                                    for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                    {
                                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                                        {
                                                                            field = section.children.get(section.childrenNames.get(n));

                                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                            {
                                                                                continue;
                                                                            }

                                                                            // perform switch to earliest page that has available fields in main panel
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                            if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                            {
                                                                                ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                            }
                                                                            else
                                                                            {
                                                                                ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        if (foundVisible)
                                                        {
                                                            break;
                                                        }
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // element is a page itself
                                            final ReportElement nextPage = nel;

                                            if (nextPage.myGUIs.get(0).visible)
                                            {
                                                // iterate over all sekcje in page again
                                                for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                {
                                                    final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                    if (section.myType.equals("Sekcja"))
                                                    {
                                                        if (section.myGUIs.get(0).visible)
                                                        {
                                                            // iterate over field, check if they're available, if they are - switch to page and focus them
                                                            for (int n = 0; n < section.childrenNames.size(); n++)
                                                            {
                                                                field = section.children.get(section.childrenNames.get(n));

                                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                {
                                                                    continue;
                                                                }

                                                                // perform switch to earliest page that has available fields in main panel
                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                {
                                                                    ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                }
                                                                else
                                                                {
                                                                    ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                }
                                                                foundVisible = true;
                                                                break;
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        if (((MultiSekcja) section).myGUI.visible)
                                                        {
                                                            for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                            {
                                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                                {
                                                                    field = section.children.get(section.childrenNames.get(n));

                                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                    {
                                                                        continue;
                                                                    }

                                                                    // perform switch to earliest page that has available fields in main panel
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                    if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                    {
                                                                        ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                    }
                                                                    else
                                                                    {
                                                                        ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // repeat for pages before us
                                    if (!foundVisible)
                                    {
                                        // Wrap-around over elements 0 through r for a top-level
                                        // caller page, including that page itself.
                                        for (int s = 0; s < r + 1; s++)
                                        {
                                            final ReportElement nel = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                            if (nel.myType.equals("Zakres"))
                                            {
                                                if (nel.myGUIs.get(0).visible && Utils.isElementInRange(nel))
                                                {
                                                    // iterate over pages in zakres
                                                    for (int t = 0; t < nel.childrenNames.size(); t++)
                                                    {
                                                        final ReportElement nextPage = nel.children.get(nel.childrenNames.get(t));

                                                        if (nextPage.myGUIs.get(0).visible)
                                                        {
                                                            // iterate over all sekcje in page again
                                                            for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                            {
                                                                final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                                if (section.myType.equals("Sekcja"))
                                                                {
                                                                    if (section.myGUIs.get(0).visible)
                                                                    {
                                                                        // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                                        {
                                                                            field = section.children.get(section.childrenNames.get(n));

                                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                            {
                                                                                continue;
                                                                            }

                                                                            // perform switch to earliest page that has available fields in main panel
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                            {
                                                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                            }
                                                                            else
                                                                            {
                                                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    if (((MultiSekcja) section).myGUI.visible)
                                                                    {
                                                                        for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                        {
                                                                            for (int n = 0; n < section.childrenNames.size(); n++)
                                                                            {
                                                                                field = section.children.get(section.childrenNames.get(n));

                                                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                                {
                                                                                    continue;
                                                                                }

                                                                                // perform switch to earliest page that has available fields in main panel
                                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                                {
                                                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                                }
                                                                                else
                                                                                {
                                                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                                }
                                                                                foundVisible = true;
                                                                                break;
                                                                            }

                                                                            if (foundVisible)
                                                                            {
                                                                                break;
                                                                            }
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // element is a page itself
                                                final ReportElement nextPage = nel;

                                                if (nextPage.myGUIs.get(0).visible)
                                                {
                                                    // iterate over all sekcje in page again
                                                    for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                    {
                                                        final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                        if (section.myType.equals("Sekcja"))
                                                        {
                                                            if (section.myGUIs.get(0).visible)
                                                            {
                                                                // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                                {
                                                                    field = section.children.get(section.childrenNames.get(n));

                                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                    {
                                                                        continue;
                                                                    }

                                                                    // perform switch to earliest page that has available fields in main panel
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                    if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                    {
                                                                        ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                    }
                                                                    else
                                                                    {
                                                                        ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            if (((MultiSekcja) section).myGUI.visible)
                                                            {
                                                                for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                {
                                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                                    {
                                                                        field = section.children.get(section.childrenNames.get(n));

                                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                        {
                                                                            continue;
                                                                        }

                                                                        // perform switch to earliest page that has available fields in main panel
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                        if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                        {
                                                                            ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                        }
                                                                        else
                                                                        {
                                                                            ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // the caller's page has been handled, stop searching
                                    return;
                                }
                            }
                        }
                    }
                }
                else if (mode.equals("Zakres"))
                {
                    // check sekcja first
                    // go through all Kwadraty of the same sekcja as caller
                    for (int j = i + 2; j < childrenNames.size(); j++)
                    {
                        // Zakres mode follows the same steps up to the page level, then stays
                        // within the current range: later pages first, then pages 0 through k, so
                        // focus never leaves the range.
                        field = children.get(childrenNames.get(j));

                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(callerIndex).visible)
                        {
                            continue;
                        }

                        if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                        {
                            ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        }
                        else
                        {
                            ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        }
                        foundVisible = true;
                        break;
                    }

                    if (!foundVisible)
                    {
                        // check rest of kwadraty on multisekcja/sekcja for available fields
                        outerloop:
                        for (int x = callerIndex + 1; x < currentNumOfSections; x++)
                        {
                            // Later section occurrences of this multisection, scanned from each
                            // section's first child.
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }

                    // check sekcja on same page
                    if (!foundVisible)
                    {
                        // find all Sekcje in current Strona and see if we have any available fields
                        for (int k = 0; k < parent.childrenNames.size(); k++)
                        {
                            // Sibling search on the current page, starting after this
                            // multisection.
                            final ReportElement section = parent.children.get(parent.childrenNames.get(k));

                            if (!section.elementId.equals(elementId))
                            {
                                continue;
                            }

                            // found this sekcja (if caller is in multisekcja, this multisekcja) in current page,
                            // search the sekcje after it
                            for (int l = k + 1; l < parent.childrenNames.size(); l++)
                            {
                                final ReportElement nextSection = parent.children.get(parent.childrenNames.get(l));

                                if (nextSection.myType.equals("Sekcja"))
                                {
                                    if (nextSection.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                        {
                                            field = nextSection.children.get(nextSection.childrenNames.get(m));

                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                            {
                                                continue;
                                            }

                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                            {
                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                            }
                                            else
                                            {
                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                            }
                                            foundVisible = true;
                                            break;
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    if (((MultiSekcja) nextSection).myGUI.visible)
                                    {
                                        for (int x = 0; x < ((MultiSekcja) nextSection).currentNumOfSections; x++)
                                        {
                                            for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                            {
                                                field = nextSection.children.get(nextSection.childrenNames.get(m));

                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                {
                                                    continue;
                                                }

                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                {
                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // check other pages
                    if (!foundVisible)
                    {
                        // check rest of tree for availability of fields
                        for (int k = 0; k < parent.parent.childrenNames.size(); k++)
                        {
                            // parent.parent is used as the range without a type check, so in this
                            // mode the page must belong to a Zakres.
                            final ReportElement page = parent.parent.children.get(parent.parent.childrenNames.get(k));

                            if (!page.elementId.equals(parent.elementId))
                            {
                                continue;
                            }

                            // found this page in multipage, now we need to find sekcje in page and check if there are available fields
                            for (int l = k + 1; l < parent.parent.childrenNames.size(); l++)
                            {
                                final ReportElement nextPage = parent.parent.children.get(parent.parent.childrenNames.get(l));

                                // Later pages are visited in order; hidden pages are skipped and
                                // the tab of the page holding the found field is selected before
                                // focusing.
                                if (nextPage.myGUIs.get(0).visible)
                                {
                                    for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                    {
                                        final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                        if (section.myType.equals("Sekcja"))
                                        {
                                            if (section.myGUIs.get(0).visible)
                                            {
                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                {
                                                    field = section.children.get(section.childrenNames.get(n));

                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                    {
                                                        continue;
                                                    }

                                                    // perform switch to earliest page that has available fields in main panel
                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                    if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                    {
                                                        ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                    }
                                                    else
                                                    {
                                                        ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                    }
                                                    foundVisible = true;
                                                    break;
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            if (((MultiSekcja) section).myGUI.visible)
                                            {
                                                for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                {
                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                    {
                                                        field = section.children.get(section.childrenNames.get(n));

                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                        {
                                                            continue;
                                                        }

                                                        // perform switch to earliest page that has available fields in main panel
                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                        if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                        {
                                                            ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                        }
                                                        else
                                                        {
                                                            ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    if (foundVisible)
                                    {
                                        break;
                                    }
                                }
                            }

                            // Wrap-around over pages 0 through k, which includes the current page,
                            // so fields earlier on it can still be reached.
                            if (!foundVisible)
                            {
                                // loop again and start from 0, we have pages to the left that we need to process
                                for (int l = 0; l < k + 1; l++)
                                {
                                    final ReportElement nextPage = parent.parent.children.get(parent.parent.childrenNames.get(l));

                                    if (nextPage.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                        {
                                            final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                            if (section.myType.equals("Sekcja"))
                                            {
                                                if (section.myGUIs.get(0).visible)
                                                {
                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                    {
                                                        field = section.children.get(section.childrenNames.get(n));

                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                        {
                                                            continue;
                                                        }

                                                        // perform switch to earliest page that has available fields in main panel
                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                        if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                        {
                                                            ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                        }
                                                        else
                                                        {
                                                            ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                if (((MultiSekcja) section).myGUI.visible)
                                                {
                                                    for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                    {
                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                        {
                                                            field = section.children.get(section.childrenNames.get(n));

                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                            {
                                                                continue;
                                                            }

                                                            // perform switch to earliest page that has available fields in main panel
                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                            if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                            {
                                                                ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                            }
                                                            else
                                                            {
                                                                ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                            }
                                                            foundVisible = true;
                                                            break;
                                                        }

                                                        if (foundVisible)
                                                        {
                                                            break;
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if (mode.equals("Strona"))
                {
                    // go through all Kwadraty of the same sekcja as caller
                    for (int j = i + 2; j < childrenNames.size(); j++)
                    {
                        // Strona mode stays on the current page: rest of the caller's section,
                        // later sections of this multisection, later siblings on the page, then
                        // siblings from the first one on the page through this multisection.
                        field = children.get(childrenNames.get(j));

                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(callerIndex).visible)
                        {
                            continue;
                        }

                        if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                        {
                            ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        }
                        else
                        {
                            ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        }
                        foundVisible = true;
                        break;
                    }

                    if (!foundVisible)
                    {
                        // check rest of kwadraty for available fields
                        outerloop:
                        for (int x = callerIndex + 1; x < currentNumOfSections; x++)
                        {
                            // Same scan of later section occurrences as in the other modes.
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }

                    if (!foundVisible)
                    {
                        // find all Sekcje on current page and see if we have any available fields
                        for (int k = 0; k < parent.childrenNames.size(); k++)
                        {
                            // Locates this multisection on the page; the search continues with its
                            // later siblings and then wraps to the top of the page.
                            final ReportElement section = parent.children.get(parent.childrenNames.get(k));

                            if (!section.elementId.equals(elementId))
                            {
                                continue;
                            }

                            // found this sekcja (if caller is in multisekcja, this multisekcja) in current page,
                            // search the sekcje after it, then start over from the first one
                            for (int l = k + 1; l < parent.childrenNames.size(); l++)
                            {
                                final ReportElement nextSection = parent.children.get(parent.childrenNames.get(l));

                                if (nextSection.myType.equals("Sekcja"))
                                {
                                    if (nextSection.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                        {
                                            field = nextSection.children.get(nextSection.childrenNames.get(m));

                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                            {
                                                continue;
                                            }

                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                            {
                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                            }
                                            else
                                            {
                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                            }
                                            foundVisible = true;
                                            break;
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    if (((MultiSekcja) nextSection).myGUI.visible)
                                    {
                                        for (int x = 0; x < ((MultiSekcja) nextSection).currentNumOfSections; x++)
                                        {
                                            for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                            {
                                                field = nextSection.children.get(nextSection.childrenNames.get(m));

                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                {
                                                    continue;
                                                }

                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                {
                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }

                            // The wrap covers siblings 0 through k, including this multisection,
                            // whose sections are then scanned from occurrence 0.
                            if (!foundVisible)
                            {
                                // loop again and start from 0, we have sekcje to the left that we need to process
                                for (int l = 0; l < k + 1; l++)
                                {
                                    final ReportElement prevSection = parent.children.get(parent.childrenNames.get(l));

                                    if (prevSection.myType.equals("Sekcja"))
                                    {
                                        if (prevSection.myGUIs.get(0).visible)
                                        {
                                            for (int m = 0; m < prevSection.childrenNames.size(); m++)
                                            {
                                                field = prevSection.children.get(prevSection.childrenNames.get(m));

                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                {
                                                    continue;
                                                }

                                                if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                {
                                                    ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // prevSection is this multisection itself when l equals k,
                                        // so its earlier sections are reached here.
                                        if (((MultiSekcja) prevSection).myGUI.visible)
                                        {
                                            for (int x = 0; x < ((MultiSekcja) prevSection).currentNumOfSections; x++)
                                            {
                                                for (int m = 0; m < prevSection.childrenNames.size(); m++)
                                                {
                                                    field = prevSection.children.get(prevSection.childrenNames.get(m));

                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                    {
                                                        continue;
                                                    }

                                                    if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                    {
                                                        ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                    }
                                                    else
                                                    {
                                                        ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                    }
                                                    foundVisible = true;
                                                    break;
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if (mode.equals("MultiSekcja"))
                {
                    // go through all Kwadraty of the same sekcja as caller
                    for (int j = i + 2; j < childrenNames.size(); j++)
                    {
                        // MultiSekcja mode never leaves this multisection: rest of the caller's
                        // section, later sections, then sections 0 through callerIndex from the
                        // top.
                        field = children.get(childrenNames.get(j));

                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(callerIndex).visible)
                        {
                            continue;
                        }

                        if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                        {
                            ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        }
                        else
                        {
                            ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        }
                        foundVisible = true;
                        break;
                    }

                    if (!foundVisible)
                    {
                        // check rest of kwadraty for available fields
                        outerloop:
                        for (int x = callerIndex + 1; x < currentNumOfSections; x++)
                        {
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }

                    // check from start to current kwadrat
                    if (!foundVisible)
                    {
                        // The wrap pass includes callerIndex itself, so children before the caller
                        // in its own section can get focus. Example: 3 sections, callerIndex 2,
                        // nothing visible later: sections 0, 1 and 2 are scanned in that order.
                        outerloop:
                        for (int x = 0; x < callerIndex + 1; x++)
                        {
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }
                }
            }
            // The caller has been handled, so the loop over children ends.
            break;
        }
    }

    /**
     * Appends one section row at the bottom without rebuilding the editor. The row is built like a
     * row of generateGUIObject for index currentNumOfSections, inserted into the GridBag panel
     * before the bottom filler and recorded in myGUIs; then the count grows, the scroll pane is
     * resized, formulas may be refreshed and focus moves to the new row.
     */
    public void addNextRow() {
        // check if maximum number of sections is reached
        if (currentNumOfSections == Integer.parseInt(maxLiczbaSekcji)) {

            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(),
                    "Maksymalna liczba wierszy multisekcji wynosi: " +
                    maxLiczbaSekcji,
                    "Informacja o dodawaniu wierszy multisekcji",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        JPanel tPanel = null;
        JPanel rPanel = null;
        JPanel fPanel = null;
        JPanel sPanel = null;
        JPanel multiRowPanel = null;
        GridBagLayout gridbag = new GridBagLayout();

        int nameWidth = 0, numWidth = 0, height = 0;
        int fieldWidth = 0;
        // The new row's index equals the current count, so it is appended; with no rows yet it is
        // 0, and in D mode getFieldGUI then clears each field's lists first.
        int index = currentNumOfSections;

        // create container panel for one row
        sPanel = new JPanel();
        sPanel.setLayout(new BoxLayout(sPanel, BoxLayout.Y_AXIS));

        // Same cell rules as the S layout in generateGUIObject: skip cells carry a field's name or
        // number, value cells finish the field.
        if (layout.equals("S")) { // we have to display the fields one by one
            int numOfRows = Integer.parseInt(rows);
            int numOfCols = Integer.parseInt(cols);
            int fieldCounter = 0;
            String fieldId = null;
            ReportElement field = null;
            int numOfFields = this.getNumOfChildren();
            boolean valueRendered = true;
            boolean nameRendered = true;
            boolean numRendered = true;
            GUIObject gui = null;

            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

            for (int i = 0; i < numOfRows; i++) { // outerLoop
                rPanel = new JPanel();
                rPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                for (int j = 0; j < numOfCols; j++) { // innerLoop
                    if (fieldCounter < numOfFields) {
                        fieldId = (String) childrenNames.get(fieldCounter); // get the field_id from the names element
                        field = children.get(fieldId); // return the object from the field_id

                        // A new field GUI for occurrence index is requested only once the previous
                        // field is completely placed.
                        if (valueRendered && nameRendered && numRendered) {
                            // ask GUI manager to create GUI object for field
                            gui = getFieldGUI(field, index);
                            valueRendered = false;
                            nameRendered = false;
                            numRendered = false;
                        } // if

                        int poz = i * Integer.parseInt(cols) + j;

                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        nameWidth = ((FieldProps) fieldProps.get(poz)).nameWidth;
                        numWidth = ((FieldProps) fieldProps.get(poz)).numWidth;
                        height = ((FieldProps) fieldProps.get(poz)).fieldHeight;
                        fieldWidth = ((FieldProps) fieldProps.get(poz)).fieldWidth;

                        // Skip cell: fieldCounter stays, so the same field continues into the next
                        // cell.
                        if (((FieldProps) fieldProps.get(poz)).skip) { // element skipped
                            if (nameWidth > 0) {
                                if ((((FieldProps) fieldProps.get(poz)).nameYes) &&
                                        !nameRendered) {
                                    if (gui != null && gui.visible) {
                                        fPanel.add(gui.namePanel);
                                    }

                                    nameRendered = true;
                                } else {
                                    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(new Dimension(nameWidth, height));
                                    fPanel.add(namePanel);
                                } // if
                            }

                            if (numWidth > 0) {
                                if ((((FieldProps) fieldProps.get(poz)).numYes) &&
                                        !numRendered) {
                                    if (gui != null && gui.visible) {
                                        fPanel.add(gui.numPanel);
                                    }

                                    numRendered = true;
                                } else {
                                    JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new Dimension(numWidth, height));
                                    fPanel.add(numPanel);
                                } // if
                            }

                            // For a hidden field the skip cell is not added to the row at all.
                            if (gui != null && gui.visible) {
                                JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2)); // lewa strona
                                valuePanel.setPreferredSize(new Dimension(fieldWidth, height));
                                fPanel.add(valuePanel);

                                rPanel.add(fPanel);
                            }
                        } else if (gui != null && gui.visible) { // element visible = true
                            // fill in cell normally
                            if (nameWidth > 0) {
                                // The field's real name panel is used only if no earlier skip cell
                                // took it; otherwise a blank placeholder keeps the width.
                                if (((FieldProps) fieldProps.get(poz)).nameYes &&
                                        !nameRendered) { // get label and reset flag
                                    fPanel.add(gui.namePanel);

                                    nameRendered = true;
                                } else {
                                    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(new Dimension(nameWidth, height));
                                    fPanel.add(namePanel);
                                } // if
                            }

                            if (numWidth > 0) {
                                if (((FieldProps) fieldProps.get(poz)).numYes &&
                                        !numRendered) { // get label and reset flag
                                    fPanel.add(gui.numPanel);

                                    numRendered = true;
                                } else {
                                    JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new Dimension(numWidth, height));
                                    fPanel.add(numPanel);
                                } // if
                            }

                            fPanel.add(gui.valuePanel); // get value and reset flag
                            rPanel.add(fPanel);
                            fieldCounter++;

                            valueRendered = true;
                            nameRendered = true;
                            numRendered = true;
                        } else { // element visible = false
                            // A hidden field consumes its value cell without adding a panel, so
                            // later cells shift left in the FlowLayout row.
                            fieldCounter++;

                            valueRendered = true;
                            nameRendered = true;
                            numRendered = true;
                        } // if
                    } else { // no more elements
                        // fill in empty cell
                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        if (nameWidth > 0) {
                            JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new Dimension(nameWidth, height));
                            fPanel.add(namePanel);
                        }

                        if (numWidth > 0) {
                            JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new Dimension(numWidth, height));
                            fPanel.add(numPanel);
                        }

                        JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                        valuePanel.setPreferredSize(new Dimension(fieldWidth, height));
                        fPanel.add(valuePanel);

                        rPanel.add(fPanel);
                    } // if
                } // innerLoop

                tPanel.add(rPanel);
            } // outerLoop

            sPanel.add(tPanel);
        } else if (layout.equals("P")) { // elements displayed in rows
            // P layout with the same rules as in generateGUIObject: widths from colProps, height
            // from rowHeight, etched borders on placeholders of visible fields.
            int numOfRows = Integer.parseInt(rows);
            int numOfCols = Integer.parseInt(cols);
            int fieldCounter = 0;
            String fieldId = null;
            ReportElement field = null;
            int numOfFields = this.getNumOfChildren();
            boolean valueRendered = true;
            boolean nameRendered = true;
            boolean numRendered = true;
            GUIObject gui = null;

            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

            for (int i = 0; i < numOfRows; i++) { // outerLoop
                rPanel = new JPanel();
                rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));

                for (int j = 0; j < numOfCols; j++) { // innerLoop
                    if (fieldCounter < numOfFields) {
                        fieldId = (String) childrenNames.get(fieldCounter); // get the field_id from the names element
                        field = children.get(fieldId); // return the object from the field_id

                        if (valueRendered && nameRendered && numRendered) {
                            // ask GUI manager to create GUI object for field
                            gui = getFieldGUI(field, index);
                            valueRendered = false;
                            nameRendered = false;
                            numRendered = false;
                        } // if

                        int poz = i * Integer.parseInt(cols) + j;

                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        // Skip cell in P: the column's name and number slots are always filled,
                        // with the field's own panel or a placeholder.
                        if (((FieldProps) fieldProps.get(poz)).skip) { // element skipped
                            if (((ColumnProps) colProps.get(j)).name) {
                                if ((((FieldProps) fieldProps.get(poz)).nameYes) &&
                                        !nameRendered) {
                                    if (gui != null && gui.visible) { // full GUI object
                                        fPanel.add(gui.namePanel);
                                    } else {
                                        JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                        namePanel.setPreferredSize(
                                                new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                              Integer.parseInt(rowHeight)));
                                        fPanel.add(namePanel);
                                    }

                                    nameRendered = true;
                                } else { // default
                                    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(
                                            new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                    Integer.parseInt(rowHeight)));
                                    namePanel.setBorder(new EtchedBorder());
                                    fPanel.add(namePanel);
                                } // if
                            } // if

                            if (((ColumnProps) colProps.get(j)).num) {
                                if (((FieldProps) fieldProps.get(poz)).numYes &&
                                        !numRendered) {
                                    if (gui != null && gui.visible) { // full GUI object
                                        fPanel.add(gui.numPanel);
                                    } else {
                                        JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                        numPanel.setPreferredSize(
                                                new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                              Integer.parseInt(rowHeight)));
                                        fPanel.add(numPanel);
                                    }

                                    numRendered = true;
                                } else { // default
                                    JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                            Integer.parseInt(rowHeight)));
                                    numPanel.setBorder(new EtchedBorder());
                                    fPanel.add(numPanel);
                                } // if
                            }

                            // The value part of a skip cell is a placeholder, bordered only for a
                            // visible field.
                            if (gui != null && gui.visible) { // full GUI object
                                JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                                valuePanel.setPreferredSize(
                                        new Dimension(((ColumnProps) colProps.get(j)).valueWidth,
                                                      Integer.parseInt(rowHeight)));
                                valuePanel.setBorder(new EtchedBorder());
                                fPanel.add(valuePanel);

                                rPanel.add(fPanel);
                            } else { // default
                                JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                                valuePanel.setPreferredSize(
                                        new Dimension(((ColumnProps) colProps.get(j)).valueWidth,
                                                      Integer.parseInt(rowHeight)));
                                fPanel.add(valuePanel);

                                rPanel.add(fPanel);
                            }
                        } else if (gui != null && gui.visible) { // element visible = true
                            // fill in cell normally
                            if (((ColumnProps) colProps.get(j)).name) {
                                // Value cell of a visible field: real name and number panels if
                                // still unplaced, then the value panel; the field is then
                                // finished.
                                if (((FieldProps) fieldProps.get(poz)).nameYes &&
                                        !nameRendered) { // get label and reset flag
                                    fPanel.add(gui.namePanel);

                                    nameRendered = true;
                                } else { // default
                                    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(
                                            new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                    Integer.parseInt(rowHeight)));
                                    namePanel.setBorder(new EtchedBorder());
                                    fPanel.add(namePanel);
                                } // if
                            }

                            if (((ColumnProps) colProps.get(j)).num) {
                                if (((FieldProps) fieldProps.get(poz)).numYes &&
                                        !numRendered) { // get label and reset flag
                                    fPanel.add(gui.numPanel);

                                    numRendered = true;
                                } else { // default
                                    JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                            Integer.parseInt(rowHeight)));
                                    numPanel.setBorder(new EtchedBorder());
                                    fPanel.add(numPanel);
                                } // if
                            }

                            fPanel.add(gui.valuePanel); // get value and reset flag
                            rPanel.add(fPanel);

                            fieldCounter++;

                            valueRendered = true;
                            nameRendered = true;
                            numRendered = true;
                        } else { // element visible = false
                            // fill in empty cell
                            fPanel = new JPanel(); // reset the container
                            fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                            // Hidden field: borderless placeholders of the column sizes keep the
                            // columns aligned with the header.
                            if (((ColumnProps) colProps.get(j)).name) {
                                JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                namePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                                         Integer.parseInt(rowHeight)));
                                fPanel.add(namePanel);
                            }

                            if (((ColumnProps) colProps.get(j)).num) {
                                JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                        Integer.parseInt(rowHeight)));
                                fPanel.add(numPanel);
                            }

                            JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2)); // lewa strona
                            valuePanel.setPreferredSize(
                                    new Dimension(((ColumnProps) colProps.get(j)).valueWidth,
                                                  Integer.parseInt(rowHeight)));
                            fPanel.add(valuePanel);

                            rPanel.add(fPanel);

                            fieldCounter++;

                            valueRendered = true;
                            nameRendered = true;
                            numRendered = true;
                        } // if
                    } else { // no more elements
                        // fill in empty cell
                        fPanel = new JPanel(); // reset the container
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        if (((ColumnProps) colProps.get(j)).name) {
                            JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                                     Integer.parseInt(rowHeight)));
                            fPanel.add(namePanel);
                        }

                        if (((ColumnProps) colProps.get(j)).num) {
                            JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                    Integer.parseInt(rowHeight)));
                            fPanel.add(numPanel);
                        }

                        JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                        valuePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).valueWidth,
                                                                  Integer.parseInt(rowHeight)));
                        fPanel.add(valuePanel);

                        rPanel.add(fPanel);
                    } // if
                } // innerLoop

                rPanel.setBorder(new EtchedBorder());
                tPanel.add(rPanel);
            } // outerLoop

            sPanel.add(tPanel);
        } else if (layout.equals("T")) { // elements displayed in columns
            // T layout: one whole field GUI per cell, placeholders for hidden or missing fields,
            // with the same width rule as generateGUIObject.
            int numOfRows = Integer.parseInt(rows);
            int numOfCols = Integer.parseInt(cols);
            int fieldCounter = 0;
            String fieldId = null;
            ReportElement field = null;
            int numOfFields = this.getNumOfChildren();

            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

            for (int i = 0; i < numOfRows; i++) { // outerLoop
                rPanel = new JPanel();
                rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));

                for (int j = 0; j < numOfCols; j++) { // innerLoop
                    if (fieldCounter < numOfFields) { // get field
                        fieldId = (String) childrenNames.get(fieldCounter); // get the field_id from the names element
                        field = children.get(fieldId); // return the object from the field_id

                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        // ask GUI manager to create GUI object for field
                        GUIObject gui = getFieldGUI(field, index);

                        // A visible field contributes its complete guiHandle panel as the cell.
                        if (gui != null && gui.visible) {
                            rPanel.add((Component) gui.guiHandle);
                        } else { // we have to display an empty cell
                            fPanel = new JPanel();
                            fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                            if (((ColumnProps) colProps.get(j)).name) {
                                JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                namePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                                         Integer.parseInt(rowHeight)));
                                fPanel.add(namePanel);
                            }

                            if (((ColumnProps) colProps.get(j)).num) {
                                JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                        Integer.parseInt(rowHeight)));
                                fPanel.add(numPanel);
                            }

                            // we have to distinguish between columns with name and number and without

                            JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

                            // Columns showing a name or number size the value placeholder with
                            // valueWidth; other columns use width.
                            if (((ColumnProps) colProps.get(j)).name || ((ColumnProps) colProps.get(j)).num) { //dla kolumny z nazwami i numerami

                                int width = ((ColumnProps) colProps.get(j)).valueWidth;

                                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
                            } else { //bez nazw i numerów

                                int width = ((ColumnProps) colProps.get(j)).width;

                                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
                            } // if
                            fPanel.add(valuePanel);
                            rPanel.add(fPanel);
                        } // if

                        // fieldCounter advances for every cell that has a field, visible or not,
                        // so cell (i, j) holds child i*cols+j.
                        fieldCounter++;
                    } else { // we have to display an empty cell
                        fPanel = new JPanel(); // reset the container
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        if (((ColumnProps) colProps.get(j)).name) {
                            JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                                     Integer.parseInt(rowHeight)));
                            fPanel.add(namePanel);
                        }

                        if (((ColumnProps) colProps.get(j)).num) {
                            JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                    Integer.parseInt(rowHeight)));
                            fPanel.add(numPanel);
                        }

                        // we have to distinguish between columns with name and number and without

                        JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

                        if (((ColumnProps) colProps.get(j)).name || ((ColumnProps) colProps.get(j)).num) { //dla kolumny z nazwami i numerami

                            int width = ((ColumnProps) colProps.get(j)).valueWidth;

                            valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
                        } else { //bez nazw i numerów

                            int width = ((ColumnProps) colProps.get(j)).width;

                            valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
                        } // if

                        fPanel.add(valuePanel);
                        rPanel.add(fPanel);
                    } // if
                } // innerLoop

                rPanel.setBorder(new EtchedBorder());

                tPanel.add(rPanel);
            } // outerLoop

            sPanel.add(tPanel);
        } // if

        // The row is the section panel plus its selection checkbox, which must stay component 1.
        multiRowPanel = new JPanel();
        multiRowPanel.setLayout(new BoxLayout(multiRowPanel, BoxLayout.X_AXIS));

        multiRowPanel.add(sPanel);

        JCheckBox box = new JCheckBox();
        multiRowPanel.add(box);

        // componentHandle of myGUI is the GridBag panel holding the rows.
        JPanel multiPanel = (JPanel) myGUI.componentHandle;
        gridbag = (GridBagLayout) multiPanel.getLayout();

        // remove empty panel
        JPanel bottomPane = (JPanel) multiPanel.getComponent(multiPanel.getComponentCount() - 1);
        gridbag.removeLayoutComponent(bottomPane);
        multiPanel.remove(bottomPane);

        // Laying out after the removal lets the GridBag drop the filler's old cell before the new
        // row takes gridy index.
        gridbag.layoutContainer(multiPanel);

        // add new section to multiPanel
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        // New row pair at gridy index: row panel in column 0, filler with weightx 1 in column 1,
        // as in generateGUIObject.
        c.gridy = index;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;
        c.ipady = 1;
        c.weightx = 0;
        c.weighty = 0;
        gridbag.setConstraints(multiRowPanel, c);
        multiPanel.add(multiRowPanel);

        c.gridx = 1;
        c.gridy = index;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;
        c.ipady = 1;
        c.weightx = 1;
        c.weighty = 0;
        JPanel rightPane = new JPanel();
        gridbag.setConstraints(rightPane, c);
        multiPanel.add(rightPane);

        // add bottom panel again
        c = new GridBagConstraints();
        c.gridx = 0;
        // The bottom filler moves to gridy index + 1, one below the new last row.
        c.gridy = index + 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;
        c.ipady = 1;
        c.weightx = 0;
        c.weighty = 1;
        gridbag.setConstraints(bottomPane, c);
        multiPanel.add(bottomPane);

        multiPanel.getLayout().layoutContainer(multiPanel);
        // The wrapper is stored at index, keeping myGUIs parallel to the rows on screen.
        myGUIs.add(index, new GUIObject(multiRowPanel, sPanel));

        // The count grows only after the row is placed, since its old value served as the new
        // row's index above.
        currentNumOfSections++;

        int maxVerticalSizeFactor, verticalSizeFactor;

        // The rows panel sits in a viewport inside the rows scroll pane, hence two levels up.
        JScrollPane multiScroll = (JScrollPane) multiPanel.getParent().getParent();
        // Same sizing as generateGUIObject: at most liczbaSekcji rows shown, 0 counting as 1,
        // fewer when there are fewer sections. Example: liczbaSekcji "3" with the count now 2
        // gives a factor of 2.
        maxVerticalSizeFactor = Integer.parseInt(liczbaSekcji);
        verticalSizeFactor = maxVerticalSizeFactor;

        if (verticalSizeFactor == 0) {
            verticalSizeFactor = 1;
        }

        if (currentNumOfSections <= verticalSizeFactor) {
            verticalSizeFactor = currentNumOfSections;
        }

        multiScroll.setPreferredSize(new Dimension(multiRowPanel.getPreferredSize().width +
                                                   22,
                                                   ((multiRowPanel.getPreferredSize().height + 1) *
                                                    verticalSizeFactor) + 2));

        // multiScroll's parent is the outer editor panel. When that panel is placed in a
        // container, the scroll pane four levels above multiScroll (container, viewport, scroll
        // pane, as demo builds it) is validated so its scrollbars follow the new height.
        if (multiScroll.getParent().getParent() != null) {
            JScrollPane pageScrollPane = (JScrollPane) multiScroll.getParent().getParent().getParent().getParent();
            pageScrollPane.validate();
        } // if

        // recalculate updates formulas for every section including the new one, and refresh then
        // runs any wider recalculation or redisplay the children's triggers ask for.
        if (this.immediateRefresh) {
            this.recalculate();
            this.refresh();
        } // if

        // Focus goes to the first child's component in the new row; this needs at least one child
        // and a GUI for it at index.
        ReportElement first = children.get(childrenNames.get(0));
        ((Component) first.myGUIs.get(index).componentHandle).requestFocus();
    } // addNextRow

	/**
	 * Inserts a new section row before the single checked row. The row is built like in addNextRow
	 * but through getFieldGUItoInsert, which neither clears field lists nor switches modes; later
	 * rows move one grid row down, the new pair takes the freed slot, then field listeners are
	 * renumbered and formulas recalculated and refreshed.
	 */
	public void insertRow() {
		
        // first check if we did not reach maximal number of sections
        if (currentNumOfSections == Integer.parseInt(maxLiczbaSekcji)) {
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), "Maksymalna liczba wierszy multisekcji wynosi: " + maxLiczbaSekcji, "Informacja o dodawaniu wierszy multisekcji", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // now we check if we have exactly ONE section 'selected' - if not - we return with error
        int numToRemove = 0;
        int selectedPosition = 0;
        // Counts checked rows through each row panel's component 1 and remembers the last checked
        // index.
        for (int index = 0; index < currentNumOfSections; index++) {
            JPanel rowPanel = (JPanel) myGUIs.get(index).guiHandle;
            JCheckBox bx = (JCheckBox) rowPanel.getComponent(1);
            if (bx.isSelected()) {
                numToRemove++;
                selectedPosition = index;
            }
        }
        // No checked row: a message asks for one and nothing changes.
        if (numToRemove == 0) {
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), "Wybierz pojedynczą pozycję, przed którą będzie wstawiony nowy wiersz.", "Informacja o dodawaniu wierszy multisekcji", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // More than one checked row: a message says only one row can be inserted at a time and
        // nothing changes.
        if (numToRemove > 1) {
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), "Jednorazowo można wstawić tylko pojedynczy wiersz." , "Informacja o dodawaniu wierszy multisekcji", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        JPanel tPanel = null; // ogromny panel
        JPanel rPanel = null; // pojedynczy wiersz
        JPanel fPanel = null; // pojedyncze pole: nazwa, numer i wartość
        JPanel sPanel = null; // pojedynczy panel wiersza

        JPanel multiRowPanel = null;
        
        GridBagLayout gridbag = new GridBagLayout();

        int nameWidth = 0;
        int numWidth = 0;
        int height = 0;
        int fieldWidth = 0;

        // we get position just before which we are going to insert new row
		int index = selectedPosition;

		// The selected position is used as the occurrence for every field, so each field creates
		// its new GUI for that position.
		sPanel = new JPanel();
		sPanel.setLayout(new BoxLayout(sPanel, BoxLayout.Y_AXIS));

		// S layout with the same cell rules as generateGUIObject and addNextRow.
		if (layout.equals("S")) {

			int numOfRows = Integer.parseInt(rows);
			int numOfCols = Integer.parseInt(cols);
			int fieldCounter = 0;
			String fieldId = null;
			ReportElement field = null;
			int i = 0, j = 0;
			int numOfFields = getNumOfChildren();
			boolean valueRendered = true;
			boolean nameRendered = true;
			boolean numRendered = true;
			GUIObject gui = null;
			tPanel = new JPanel();
			tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

			for (i = 0; i < numOfRows; i++) {
			
				rPanel = new JPanel();
		        rPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
				
				for (j = 0; j < numOfCols; j++) {
					if (fieldCounter < numOfFields) {
						fieldId = (String) childrenNames.get(fieldCounter);
						field = (ReportElement) children.get(fieldId);
						if (valueRendered && nameRendered && numRendered) {

							// getFieldGUItoInsert keeps existing occurrences, whereas getFieldGUI
							// would clear them when the position is 0.
							gui = getFieldGUItoInsert(field, index);
							
							valueRendered = false;
							nameRendered = false;
							numRendered = false;
						}
						
						int poz = i * Integer.parseInt(cols) + j;
						
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						
						nameWidth = (int) ((FieldProps) fieldProps.get(poz)).nameWidth;
						numWidth = (int) ((FieldProps) fieldProps.get(poz)).numWidth;
						height = (int) ((FieldProps) fieldProps.get(poz)).fieldHeight;
						fieldWidth = (int) ((FieldProps) fieldProps.get(poz)).fieldWidth;
						
						if (((FieldProps) fieldProps.get(poz)).skip) { // jesli ma wypelniacz

							if (nameWidth > 0) {
								if (((((FieldProps) fieldProps.get(poz)).nameYes) && (!nameRendered))) {
									if (gui != null && gui.visible) {
										JPanel namePanel = (JPanel) gui.namePanel;
										fPanel.add(namePanel);
									} 
									nameRendered = true;
								} else {
									JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
									namePanel.setPreferredSize( new Dimension(nameWidth, height));
									fPanel.add(namePanel);
								}
							}	
							if (numWidth > 0) {
								if (((((FieldProps) fieldProps.get(poz)).numYes) && (!numRendered))) {
									if (gui != null && gui.visible) {
										JPanel numPanel = (JPanel) gui.numPanel;
										fPanel.add(numPanel);
									} 						
									numRendered = true;
								} else {
									JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
									numPanel.setPreferredSize( new Dimension(numWidth, height));
									fPanel.add(numPanel);
								}
							}							
							if (gui != null && gui.visible) {
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
								valuePanel.setPreferredSize( new Dimension(fieldWidth, height));
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
							}
						} else {
							if (gui != null && gui.visible) {
								if (nameWidth > 0) {
									if (((((FieldProps) fieldProps.get(poz)).nameYes) && (!nameRendered))) {
										JPanel namePanel = (JPanel) gui.namePanel;
										fPanel.add(namePanel);
										nameRendered = true;
									} else {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
										namePanel.setPreferredSize( new Dimension(nameWidth, height));
										fPanel.add(namePanel);
									}
								}	
								if (numWidth > 0) {
									if (((((FieldProps) fieldProps.get(poz)).numYes) && (!numRendered))) {
										JPanel numPanel = (JPanel) gui.numPanel;
										fPanel.add(numPanel);
										numRendered = true;
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
										numPanel.setPreferredSize( new Dimension(numWidth, height));
										fPanel.add(numPanel);
									}
								}							
								JPanel valuePanel = (JPanel) gui.valuePanel;
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
								
								fieldCounter++;
								valueRendered = true;
								nameRendered = true;
								numRendered = true;
							} else {
								fieldCounter++;
								valueRendered = true;
								nameRendered = true;
								numRendered = true;
							}
						}
					} else {
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						if (nameWidth > 0) {
							JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
							namePanel.setPreferredSize( new Dimension(nameWidth, height));
							fPanel.add(namePanel);
						}
						if (numWidth > 0) {
							JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
							numPanel.setPreferredSize( new Dimension(numWidth, height));
							fPanel.add(numPanel);
						}
						JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
						valuePanel.setPreferredSize( new Dimension(fieldWidth, height));
						fPanel.add(valuePanel);
						rPanel.add(fPanel);
					}
				}
				tPanel.add(rPanel);
			}
			sPanel.add(tPanel);
		} else if (layout.equals("P")) {

			// P layout, identical in structure to addNextRow's, but with fields built for the
			// insert position.
			int numOfRows = Integer.parseInt(rows);
			int numOfCols = Integer.parseInt(cols);
			int fieldCounter = 0;
			String fieldId = null;
			ReportElement field = null;
			int i = 0, j = 0;
			int numOfFields = getNumOfChildren();
			boolean valueRendered = true;
			boolean nameRendered = true;
			boolean numRendered = true;
			GUIObject gui = null;
			tPanel = new JPanel();
			tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

			for (i = 0; i < numOfRows; i++) {
			
				rPanel = new JPanel();
				rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));
				
				for (j = 0; j < numOfCols; j++) {
					if (fieldCounter < numOfFields) {
						fieldId = (String) childrenNames.get(fieldCounter);
						field = (ReportElement) children.get(fieldId);
						if (valueRendered && nameRendered && numRendered) {

							gui = getFieldGUItoInsert(field, index);
							
							valueRendered = false;
							nameRendered = false;
							numRendered = false;
						}
						
						int poz = i * Integer.parseInt(cols) + j;
						
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						
						
						if (((FieldProps) fieldProps.get(poz)).skip) { // jesli ma wypelniacz

							if (((ColumnProps) colProps.get(j)).name) {
								if (((((FieldProps) fieldProps.get(poz)).nameYes) && (!nameRendered))) {
									if (gui != null && gui.visible) {
										JPanel namePanel = (JPanel) gui.namePanel;
										fPanel.add(namePanel);
									} else {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
										namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
										fPanel.add(namePanel);
									}
									nameRendered = true;
								} else {
									JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
									namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
									namePanel.setBorder(new EtchedBorder());
									fPanel.add(namePanel);
								}
							}	
							if (((ColumnProps) colProps.get(j)).num) {
								if (((((FieldProps) fieldProps.get(poz)).numYes) && (!numRendered))) {
									if (gui != null && gui.visible) {
										JPanel numPanel = (JPanel) gui.numPanel;
										fPanel.add(numPanel);
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
										numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
										fPanel.add(numPanel);
									}
									numRendered = true;
								} else {
									JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
									numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
									numPanel.setBorder(new EtchedBorder());
									fPanel.add(numPanel);
								}
							}							
							if (gui != null && gui.visible) {
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
								valuePanel.setBorder(new EtchedBorder());
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
							} else {
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
							}
						} else {
							if (gui != null && gui.visible) {
								if (((ColumnProps) colProps.get(j)).name) {
									if (((((FieldProps) fieldProps.get(poz)).nameYes) && (!nameRendered))) {
										JPanel namePanel = (JPanel) gui.namePanel;
										fPanel.add(namePanel);
										nameRendered = true;
									} else {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
										namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
										namePanel.setBorder(new EtchedBorder());
										fPanel.add(namePanel);
									}
								}	
								if (((ColumnProps) colProps.get(j)).num) {
									if (((((FieldProps) fieldProps.get(poz)).numYes) && (!numRendered))) {
										JPanel numPanel = (JPanel) gui.numPanel;
										fPanel.add(numPanel);
										numRendered = true;
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
										numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
										numPanel.setBorder(new EtchedBorder());
										fPanel.add(numPanel);
									}
								}							
								JPanel valuePanel = (JPanel) gui.valuePanel;
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
								
								fieldCounter++;
								valueRendered = true;
								nameRendered = true;
								numRendered = true;
							} else {
								fPanel = new JPanel();
								fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
								if (((ColumnProps) colProps.get(j)).name) {
									JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
									namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
									fPanel.add(namePanel);
								}
								if (((ColumnProps) colProps.get(j)).num) {
									JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
									numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
									fPanel.add(numPanel);
								}
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
								
								fieldCounter++;
								valueRendered = true;
								nameRendered = true;
								numRendered = true;
							}
						}
					} else {
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						if (((ColumnProps) colProps.get(j)).name) {
							JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
							namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
							fPanel.add(namePanel);
						}
						if (((ColumnProps) colProps.get(j)).num) {
							JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
							numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
							fPanel.add(numPanel);
						}
						JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
						valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
						fPanel.add(valuePanel);
						rPanel.add(fPanel);
					}
				}
				rPanel.setBorder(new EtchedBorder());
				tPanel.add(rPanel);
			}
			sPanel.add(tPanel);
		} else if (layout.equals("T")) {
			// T layout; the width rule is written negated here: width when the column has neither
			// name nor number, otherwise valueWidth.
			int numOfRows = Integer.parseInt(rows);
			int numOfCols = Integer.parseInt(cols);
			int fieldCounter = 0;
			String fieldId = null;
			ReportElement field = null;
			int i = 0, j = 0;
			int numOfFields = getNumOfChildren();
			tPanel = new JPanel();
			tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

			for (i = 0; i < numOfRows; i++) {
			
				rPanel = new JPanel();
				rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));
				
				for (j = 0; j < numOfCols; j++) {
					if (fieldCounter < numOfFields) {
						fieldId = (String) childrenNames.get(fieldCounter);
						field = (ReportElement) children.get(fieldId);
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

						// Every cell with a field requests that field's GUI for the insert
						// position, whether or not it ends up visible.
						GUIObject gui = getFieldGUItoInsert(field, index);
						
						if (gui != null && gui.visible) {
							rPanel.add((Component)gui.guiHandle);
						} else {
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
							if (((ColumnProps) colProps.get(j)).name) {
								JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
								namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
								fPanel.add(namePanel);
							}
							if (((ColumnProps) colProps.get(j)).num) {
								JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
								numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
								fPanel.add(numPanel);
							}
							JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
							if (!((ColumnProps) colProps.get(j)).name && !((ColumnProps) colProps.get(j)).num) {
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).width, Integer.parseInt(rowHeight)));
							} else {
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
							}
							fPanel.add(valuePanel);
							rPanel.add(fPanel);
						}
					} else {
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						if (((ColumnProps) colProps.get(j)).name) {
							JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
							namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
							fPanel.add(namePanel);
						}
						if (((ColumnProps) colProps.get(j)).num) {
							JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
							numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
							fPanel.add(numPanel);
						}
						JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
						if (!((ColumnProps) colProps.get(j)).name && !((ColumnProps) colProps.get(j)).num) {
							valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).width, Integer.parseInt(rowHeight)));
						} else {
							valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
						}
						fPanel.add(valuePanel);
						rPanel.add(fPanel);					
					}
					// fieldCounter advances for every cell, so cell (i, j) holds child i*cols+j.
					fieldCounter++;
				}
				rPanel.setBorder(new EtchedBorder());
				tPanel.add(rPanel);
			}
			sPanel.add(tPanel);
		}

		// As elsewhere, the checkbox must be component 1 of the row panel.
		multiRowPanel = new JPanel();
		multiRowPanel.setLayout(new BoxLayout(multiRowPanel, BoxLayout.X_AXIS));
		multiRowPanel.add(sPanel);

		JCheckBox box = new JCheckBox();

		multiRowPanel.add(box);

		// we got panel representing new row, now we have to insert it at the position 'index'

        // CZESC 1: usuwamy z multipanelu dolny panel i przesuwamy wiersze o indeksie > position

        JPanel multiPanel = (JPanel) myGUI.componentHandle;
        gridbag = (GridBagLayout) multiPanel.getLayout();
        // The bottom filler is the last component and is removed before the rows are shifted.
        JPanel bottomPane = (JPanel) multiPanel.getComponent(multiPanel.getComponentCount()-1);
        gridbag.removeLayoutComponent(bottomPane);
        multiPanel.remove(bottomPane);

        gridbag.layoutContainer(multiPanel);

        // Moves rows from the selected one to the last down one grid row: component 2*(i-1) is row
        // i-1 and gets gridy i. Example: 3 rows, selected 1: rows 1 and 2 (components 2 to 5) move
        // to gridy 2 and 3, freeing gridy 1.
        for (int i=selectedPosition+1;i<=currentNumOfSections;i++) {
            JPanel nextMultiRowPanel = (JPanel) multiPanel.getComponent(2*(i-1));
            JPanel nextRightPane = (JPanel) multiPanel.getComponent(2*(i-1)+1);
            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 0;
            c.gridy = i;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.ipadx = 1;
            c.ipady = 1;
            c.weightx = 0.0;
            c.weighty = 0.0;
            gridbag.setConstraints(nextMultiRowPanel, c);

            c.gridx = 1;
            c.gridy = i;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.ipadx = 1;
            c.ipady = 1;
            c.weightx = 1.0;
            c.weighty = 0.0;
            gridbag.setConstraints(nextRightPane, c);
        }

		// CZESC 2: dodajemy wstawiana sekcje w odpowiednim miejscu

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = selectedPosition;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 1;
		c.ipady = 1;
		c.weightx = 0;
		c.weighty = 0;
		gridbag.setConstraints(multiRowPanel, c);

		// Inserting at component index 2*selectedPosition keeps the row and filler pair order, so
		// later rows still sit at 2*i and 2*i+1.
		multiPanel.add(multiRowPanel,c,selectedPosition*2);

		c.gridx = 1;
		c.gridy = selectedPosition;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 1;
		c.ipady = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;

		JPanel rightPane = new JPanel();

		gridbag.setConstraints(rightPane, c);
		multiPanel.add(rightPane,c,selectedPosition*2+1);


        // CZESC 3: dodajemy na samym dole dodatkowy panel
        c = new GridBagConstraints();

		c.gridx = 0;
		// The count is not yet incremented, so count+1 is the gridy below the new last row: with 3
		// rows before insertion the filler goes to gridy 4.
		c.gridy = currentNumOfSections+1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 1;
		c.ipady = 1;
		c.weightx = 0.0;
		c.weighty = 1.0;
		gridbag.setConstraints(bottomPane, c);

        multiPanel.add(bottomPane);


        multiPanel.getLayout().layoutContainer(multiPanel);

        // The wrapper goes in at the same position, keeping myGUIs parallel to the rows; the
        // previously checked row, now one lower, stays checked.
        myGUIs.add(selectedPosition, new GUIObject(multiRowPanel, sPanel));

        currentNumOfSections++;

        /**
         * scroll pane exists in the following hierarchy
         *  : scroll pane -> viewport -> 'our multipanel'
         *
         * so we have to take grandparent of the 'our multipanel'
         */
        JScrollPane multiScroll = (JScrollPane) multiPanel.getParent().getParent();
        int maxVerticalSizeFactor = Integer.parseInt(liczbaSekcji);
        // Resized as in addNextRow: factor liczbaSekcji with 0 counting as 1, capped to the row
        // count.
        int verticalSizeFactor = (maxVerticalSizeFactor == 0) ? 1 : maxVerticalSizeFactor;

        if (currentNumOfSections <= verticalSizeFactor) {
            verticalSizeFactor = currentNumOfSections;
        }
        multiScroll.setPreferredSize( new Dimension(multiRowPanel.getPreferredSize().width+22,
                (multiRowPanel.getPreferredSize().height+1)*verticalSizeFactor+2));

        /**
         * we have to 'revalidate' scroll pane so that it will show scroll bar if needed
         */
        JScrollPane pageScrollPane = (JScrollPane)multiScroll.getParent().getParent().getParent().getParent();
		// The page scroll pane four levels above is taken without checking that the editor is
		// placed, so this expects the editor to be on screen.
		pageScrollPane.validate();

        // Every child is told the new count through resetListenersIndexValues once positions have
        // shifted.
        Iterator ite = childrenNames.iterator();
        while (ite.hasNext()) {
            String elementName = (String)ite.next();

            ReportElement element = (ReportElement)(children.get(elementName));
            element.resetListenersIndexValues(currentNumOfSections);
        }

        // Recalculation and refresh run here regardless of immediateRefresh.
        recalculate();
        refresh();

        // Focus goes to the first child's component in the inserted row.
        ReportElement first = (ReportElement) children.get(childrenNames.get(0));
        ((Component) first.myGUIs.get(selectedPosition).componentHandle).requestFocus();
    }

    /**
     * Removes every checked section row. When checkMin is true and fewer than minLiczbaSekcji rows
     * would remain, a message appears and nothing is removed; with checkMin false the minimum is
     * not enforced. Each removal drops the row pair, that index's field listeners and per-section
     * entries, and shifts later rows up.
     */
    public void removeSelectedRows(boolean checkMin) {
        JPanel multiPanel = (JPanel) myGUI.componentHandle;
        JScrollPane multiScroll = (JScrollPane) multiPanel.getParent().getParent();
        GridBagLayout gridbag = (GridBagLayout) multiPanel.getLayout();
        int numToRemove = 0;
        // The first pass only counts, so the minimum check happens before anything changes.
        for (int index = 0; index < currentNumOfSections; index++) {
            JCheckBox bx = (JCheckBox) ((JPanel) myGUIs.get(index).guiHandle).getComponent(1);
            if (bx.isSelected()) numToRemove++;
        }
        if ((checkMin) && ((currentNumOfSections - numToRemove) < Integer.parseInt(minLiczbaSekcji))) {
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(),
                    "Minimalna liczba wierszy multisekcji wynosi: " + minLiczbaSekcji,
                    "Informacja o usuwaniu wierszy multisekcji",
                    javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The checkbox is read through myGUIs at each step, since removals shift the rows that
        // later indexes refer to.
        for (int index = 0; index < currentNumOfSections; index++) {
            JCheckBox bx = (JCheckBox) ((JPanel) myGUIs.get(index).guiHandle).getComponent(1);
            if (bx.isSelected()) {
                JPanel multiRowPanel = (JPanel) multiPanel.getComponent(2 * index);
                JPanel rightPane = (JPanel) multiPanel.getComponent(2 * index + 1);
                // The bottom filler stays the last component throughout the removals.
                JPanel bottomPane = (JPanel) multiPanel.getComponent(multiPanel.getComponentCount() - 1);
                String fieldName;
                Iterator ite = childrenNames.iterator();
                while (ite.hasNext()) {
                    fieldName = (String) ite.next();
                    ReportElement field = children.get(fieldName);
                    // Listeners for this occurrence are removed before its GUIs and values.
                    field.removeListenersForIndex(index);
                }
                multiPanel.remove(multiRowPanel);
                gridbag.removeLayoutComponent(multiRowPanel);
                multiPanel.remove(rightPane);
                gridbag.removeLayoutComponent(rightPane);
                // After removal, component 2*i is the old row i+1, and each later pair gets gridy
                // i, one higher. Example: 4 rows, removing index 1: old rows 2 and 3 move to gridy
                // 1 and 2.
                for (int i = index; i < currentNumOfSections - 1; i++) {
                    JPanel nextMultiRowPanel = (JPanel) multiPanel.getComponent(2 * i);
                    JPanel nextRightPane = (JPanel) multiPanel.getComponent(2 * i + 1);
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = i;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.ipadx = 1;
                    c.ipady = 1;
                    c.weightx = 0.0;
                    c.weighty = 0.0;
                    gridbag.setConstraints(nextMultiRowPanel, c);
                    c.gridx = 1;
                    c.gridy = i;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.ipadx = 1;
                    c.ipady = 1;
                    c.weightx = 1.0;
                    c.weighty = 0.0;
                    gridbag.setConstraints(nextRightPane, c);
                }
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    // The bottom filler moves to gridy count-1, the row freed at the end.
                    c.gridy = currentNumOfSections - 1;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.ipadx = 1;
                    c.ipady = 1;
                    c.weightx = 0.0;
                    c.weighty = 1.0;
                    gridbag.setConstraints(bottomPane, c);
                }
                multiPanel.getLayout().layoutContainer(multiPanel);
                Iterator it = childrenNames.iterator();
                while (it.hasNext()) {
                    fieldName = (String) it.next();
                    ReportElement field = children.get(fieldName);
                    // Per-section entries at index are removed from every child that has GUIs; for
                    // PoleNapis children only the GUI entry is removed, their value lists are not
                    // touched.
                    if (!field.myGUIs.isEmpty()) {
                        field.myGUIs.remove(index);
                        if (!field.myType.equals("PoleNapis")) {
                            field.theValues.remove(index);
                            field.theOldValues.remove(index);
                        }
                    }
                }
                myGUIs.remove(index);
                currentNumOfSections = currentNumOfSections - 1;
                // The scroll pane is resized after each removal with the same factor rule as
                // elsewhere.
                int maxVerticalSizeFactor = Integer.parseInt(liczbaSekcji);
                int verticalSizeFactor = maxVerticalSizeFactor;
                if (verticalSizeFactor == 0) verticalSizeFactor = 1;
                if (currentNumOfSections <= verticalSizeFactor) verticalSizeFactor = currentNumOfSections;
                multiScroll.setPreferredSize(new Dimension(
                        multiRowPanel.getPreferredSize().width + 22,
                        (multiRowPanel.getPreferredSize().height + 1) * verticalSizeFactor + 2));
                if ((multiScroll.getParent().getParent()) != null) {
                    JScrollPane pageScrollPane = (JScrollPane) multiScroll.getParent().getParent().getParent().getParent();
                    pageScrollPane.validate();
                }
                // index goes back one because the next row slid into this position. Example: rows
                // 0 to 3 with 1 and 2 checked: removing 1 makes old 2 the new 1, index drops to 0,
                // the loop raises it to 1 and removes that row too.
                index--;
            }
        }
        // trimToSize only releases spare capacity; contents are unchanged.
        myGUIs.trimToSize();
        Iterator it = childrenNames.iterator();
        while (it.hasNext()) {
            String fieldName = (String) it.next();
            // Each child is told the final count once all removals are done.
            children.get(fieldName).resetListenersIndexValues(currentNumOfSections);
        }
        if (immediateRefresh) {
            recalculate();
            refresh();
        }
    }

    /**
     * Widens recalculation and redisplay beyond this multisection according to its children's
     * triggers. For calculation and for display separately, the widest range among children with
     * that trigger set wins, ordered "" < "S" < "P" < "R", and any range other than "S" or "P"
     * counts as "R"; the result picks the container to recalculate and to redisplay for the
     * current display mode.
     */
    public void refresh() {
        // Switched off so the redisplay calls below rebuild without moving focus; set back on at
        // the end.
        focusReposition = false;
        String effectiveDisplayRange = "";
        String effectiveCalculationRange = "";
        Iterator it = childrenNames.iterator();
        String fieldName;
        ReportElement firstField = null;
        ReportElement el;
        while (it.hasNext()) {
            fieldName = (String) it.next();
            el = children.get(fieldName);
            // The first child is passed to redisplay as the caller; with no children it stays
            // null, both ranges stay "" and nothing is redisplayed.
            if (firstField == null) firstField = el;
            if (el.triggerCalculate) {
                // Example: children with calculation ranges "S", "P" and "S" give "P"; one more
                // with "X" raises it to "R".
                if (el.triggerRange.equals("S")) {
                    if (effectiveCalculationRange.equals("")) effectiveCalculationRange = "S";
                } else if (el.triggerRange.equals("P")) {
                    if (effectiveCalculationRange.equals("S") || effectiveCalculationRange.equals(""))
                        effectiveCalculationRange = "P";
                } else {
                    if (effectiveCalculationRange.equals("P") || effectiveCalculationRange.equals("S") || effectiveCalculationRange.equals(""))
                        effectiveCalculationRange = "R";
                }
            }
            if (el.triggerDisplay) {
                if (el.triggerRange.equals("S")) {
                    if (effectiveDisplayRange.equals("")) effectiveDisplayRange = "S";
                } else if (el.triggerRange.equals("P")) {
                    if (effectiveDisplayRange.equals("S") || effectiveDisplayRange.equals(""))
                        effectiveDisplayRange = "P";
                } else
                if (effectiveDisplayRange.equals("P") || effectiveDisplayRange.equals("S") || effectiveDisplayRange.equals("")) {
                    effectiveDisplayRange = "R";
                }
            }
        }
        // Calculation "S" or none adds nothing here; "P" recalculates the parent page and "R" the
        // whole report. addNextRow, insertRow and removeSelectedRows call recalculate on this
        // multisection just before refresh.
        if (!effectiveCalculationRange.equals("S")) {
            if (effectiveCalculationRange.equals("P")) ((Strona) parent).recalculate();
            else if (effectiveCalculationRange.equals("R")) ApplicationApp.getApplicationView().sprawozdanie.recalculate();
        }
        // Display "S" rebuilds only this multisection.
        if (effectiveDisplayRange.equals("S")) redisplay(firstField, 0);
        else if (effectiveDisplayRange.equals("P")) {
            // Display "P" rebuilds this multisection in MultiSekcja mode and the parent page in
            // the Strona, Zakres and Sprawozdanie modes; other modes rebuild nothing.
            if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja"))
                redisplay(firstField, 0);
            else if (ApplicationApp.getApplicationView().displayMode.equals("Strona"))
                ((Strona) parent).redisplay(firstField, 0);
            else if (ApplicationApp.getApplicationView().displayMode.equals("Zakres"))
                ((Strona) parent).redisplay(firstField, 0);
            else if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie"))
                ((Strona) parent).redisplay(firstField, 0);
        } else if (effectiveDisplayRange.equals("R")) {
            // Display "R" rebuilds the container matching the mode: this multisection, its page,
            // its range two levels up, or the whole report.
            if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja"))
                redisplay(firstField, 0);
            else
            if (ApplicationApp.getApplicationView().displayMode.equals("Strona"))
                ((Strona) parent).redisplay(firstField, 0);
            else
            if (ApplicationApp.getApplicationView().displayMode.equals("Zakres"))
                ((Zakres) parent.parent).redisplay(firstField, 0);
            else
            if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie"))
                ApplicationApp.getApplicationView().sprawozdanie.redisplay(firstField, 0);
        }
        focusReposition = true;
    }

    /**
     * Reorders section values using the SectionComparator built for this multisection, in the
     * direction given by increase. Only theValues and theOldValues move; each row's components
     * stay in place and are refreshed from their new values through updateGUIFromValue.
     */
    public void sortSections(boolean increase) {
        // One Hashtable per child, keyed by section index, snapshots all values first; writing
        // back in place without it would overwrite values not yet read.
        ArrayList<Hashtable> buffValues = new ArrayList<Hashtable>();
        ArrayList<Hashtable> buffOldValues = new ArrayList<Hashtable>();
        Iterator ite = childrenNames.iterator();
        int i = 0;
        int j = 0;
        while (ite.hasNext()) {
            String fieldName = (String) ite.next();
            ReportElement field = children.get(fieldName);
            buffValues.add(i, new Hashtable());
            buffOldValues.add(i, new Hashtable());
            i++;
        }
        // The sorted list receives section indexes 0 through count-1 and orders them through the
        // comparator.
        SectionSortedList sortedList = new SectionSortedList(new SectionComparator(this), increase);
        for (j = 0; j < currentNumOfSections; j++) {
            sortedList.add(Integer.valueOf(j));
            ite = childrenNames.iterator();
            i = 0;
            while (ite.hasNext()) {
                String fieldName = (String) ite.next();
                ReportElement field = children.get(fieldName);
                // Hashtable rejects null values, so every theValues and theOldValues entry must be
                // non-null here.
                buffValues.get(i).put(j, field.theValues.get(j));
                buffOldValues.get(i).put(j, field.theOldValues.get(j));
                i++;
            }
        }
        for (j = 0; j < sortedList.size(); j++) {
            // Position j receives the values of original section idx. Example: three sections
            // whose keys sort as sections 1, 0, 2 put section 1's values in row 0, section 0's in
            // row 1 and section 2's in row 2.
            int idx = (Integer) sortedList.get(j);
            ite = childrenNames.iterator();
            i = 0;
            while (ite.hasNext()) {
                String fieldName = (String) ite.next();
                ReportElement field = children.get(fieldName);
                field.theValues.set(j, (String) buffValues.get(i).get(idx));
                field.theOldValues.set(j, (String) buffOldValues.get(i).get(idx));
                // Each occurrence's component is updated right after its value is written, so the
                // screen follows the new order.
                field.updateGUIFromValue(j);
                i++;
            }
        }
    }


}
