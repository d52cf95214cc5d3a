/*
 * Builds and manages one report section: an ordered list of field children laid out as a single
 * Swing panel. importXML, which importDef calls after reading a file, loads the grid settings, the
 * per-column ColumnProps, the row-major FieldProps and the child fields, and registers each field
 * id with the root Sprawozdanie. generateGUIObject builds the panel for layout "S", "P" or "T". In
 * generation mode "D" it stores the panel at myGUIs index 0, which display, demo, verify and
 * redisplay all read. redisplay regenerates the panel in mode "R", swaps it inside its
 * GridBagLayout container and moves keyboard focus to the next visible field.
 */
package com.ixsanor.gus.application.elements;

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
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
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
 * Sekcja element
 */
public class Sekcja extends ReportElement {

    /**
     * Section title. generateGUIObject shows it in an HTML label, so markup such as <BR> inside it
     * breaks lines. importXML removes every "<BR>" when it builds treeName. A null or empty title
     * means no title panel is drawn.
     */
    public String nazwa;
    /**
     * Visibility formula. display treats the exact text "true" as visible without running
     * NewParser. Any other text is parsed as a BOOLEAN expression against the current report.
     */
    public String formulaWidocznosci;
    /**
     * Edit formula. display takes the literal texts "true" and "false" as they are and parses
     * anything else as BOOLEAN. The result decides whether setContentEnabled or setContentDisabled
     * runs.
     */
    public String formulaEdycji;
    /**
     * generateGUIObject compares this value with equals, so letter case matters. A value other
     * than "S", "P" or "T" gives a panel that holds only the title. importXML reloads fieldProps
     * for every value except "T".
     */
    public String layout; // S - swobodne, P - pozycje, T - tablica
    /**
     * Read only by the "P" and "T" branches of generateGUIObject. There, true adds a header row
     * built from colProps above the grid. Layout "S" never draws a header.
     */
    public boolean isHeader; // true - header, false - no header
    /**
     * Grid size is kept as text and converted with Integer.parseInt at every use. A non-numeric
     * value makes the constructor or generateGUIObject throw NumberFormatException. Together with
     * cols it fixes how many cells each layout walks through.
     */
    public String rows;
    public String cols;
    /**
     * One ColumnProps per column. Layouts "P" and "T" look it up by column index j and walk all of
     * it for the header row, so those layouts need at least cols entries.
     */
    public Vector colProps;
    /**
     * FieldProps for every grid cell in row-major order: the cell in row i and column j sits at
     * index i*cols+j. With cols 3, row 1 column 2 is index 5. Layout "S" takes sizes and flags
     * from here, layout "P" only the skip, nameYes and numYes flags, and layout "T" nothing.
     */
    public Vector fieldProps;
    /**
     * Parsed as the height of every body cell panel that layouts "P" and "T" create. Layout "S"
     * uses each cell's FieldProps fieldHeight instead.
     */
    public String rowHeight;
    /**
     * Height of the header cells drawn when isHeader is true. It is parsed again for every header
     * panel.
     */
    public String headerHeight;
    /**
     * With "D", generateGUIObject inserts the new panel at myGUIs index 0 and getFieldGUI clears
     * each field's stored values. With any other value it returns a panel that is not stored, and
     * the field values are kept. redisplay sets "R" only around one generateGUIObject call.
     */
    public String generationMode; // D - dynamiczny, R - przy odswiezaniu
    public boolean repaintRequested; // wymaganie przemalowania sekcji
    public boolean hasBeenError; // czy bylo ostrzezenie lub blad
    public boolean hasBeenWarning; // czy bylo ostrzezenie
    
    // konstruktor
    public Sekcja(String id, String tName, String tTip, ResourceMap resourceMap) {
        // inicjalizuj i podepnij parametry
        nazwa = "";
        // Both formulas start as the literal "true", for which display skips NewParser and makes
        // the section visible and editable.
        formulaWidocznosci = "true";
        formulaEdycji = "true";
        // Layout "T" never reads fieldProps. The default FieldProps built below are used only by
        // the "S" and "P" branches.
        layout = "T"; // S - swobodna, P - pozycja, T - tablica
        isHeader = true;
        // Default grid of 3 by 3. The loop below sizes colProps and fieldProps from these strings,
        // giving 3 ColumnProps and 9 FieldProps.
        rows = "3";
        cols = "3";
        colProps = new Vector();
        fieldProps = new Vector();
        rowHeight = "28";
        headerHeight = "28";
        generationMode = "D";
        repaintRequested = false;
        hasBeenError = false;
        hasBeenWarning = false;
        // elementId is the tree key passed in by the caller. importXML later sets id from the
        // idOut attribute and falls back to this value when that attribute is missing.
        elementId = id;
        toolTip = tTip;
        // tworz domyslne dane
        for (int i = 0; i < Integer.parseInt(rows); i++) {
            for (int j = 0; j < Integer.parseInt(cols); j++) {
                // Columns are created only during the first row, so colProps ends with exactly
                // cols entries, one per column index j.
                if (i == 0) {
                    colProps.add(j, new ColumnProps());
                }
                // Same row-major index as poz in generateGUIObject. With cols 3, cell i=2, j=1
                // goes to 2*3+1 = 7. Cells are visited in increasing index order, so add(idx, ...)
                // always appends at the end.
                int idx = i * Integer.parseInt(cols) + j;
                fieldProps.add(idx, new FieldProps());
            }
        }
    }

    // importuj dane z XML
    public void importXML(Element current) {
        // Accepts two shapes. An element named Sekcja is used directly; otherwise the element must
        // carry typ="Sekcja", and its Sekcja child is read.
        Element el = null;
        if(current.getName().equals("Sekcja")) {
            el = current;
        } else {
            String attr = current.attributeValue("typ");
            // A missing typ attribute or any other value shows an error dialog and returns before
            // any field of this section is changed.
            if(attr == null || !attr.equals("Sekcja")) {
                Object[] options = {"OK"};
                // YES_OPTION is passed as the message type. Its value 0 equals
                // JOptionPane.ERROR_MESSAGE, so the dialog shows the error icon with the single OK
                // button from options.
                JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: Sekcja", "Błąd formatu pliku importowanego",
                        JOptionPane.OK_OPTION, JOptionPane.YES_OPTION, null, options, null);
                return;
            } else {
                el = current.element("Sekcja");
            }
        }
        // id comes from idOut when it is present. Otherwise it falls back to elementId, so a
        // section without that attribute uses its tree key as its id.
        id = el.attributeValue("idOut");
        if(id == null)
            id = elementId;
        nazwa = el.attributeValue("nazwa");
        // treeName removes every "<BR>" from the title without adding a space: nazwa "Part<BR>One"
        // with elementId "5" gives "Sekcja 5: PartOne". The nazwa attribute is required, because
        // replace on a null title throws NullPointerException.
        String stn = nazwa;
        stn = stn.replace("<BR>", "");
        treeName = "Sekcja " + elementId + ": " + stn;
        String st = el.attributeValue("formulaWidocznosci");
        // Stored formulas encode a line break as a backslash followed by n. replace turns each
        // such pair back into a real newline, so stored text a\nb becomes "a" and "b" on two
        // lines. The attribute must be present.
        formulaWidocznosci = st.replace("\\n", "\n");
        st = el.attributeValue("formulaEdycji");
        formulaEdycji = st.replace("\\n", "\n");
        layout = el.attributeValue("rozplanowanie");
        // Boolean.parseBoolean returns true only for "true" in any letter case. A missing
        // attribute or any other text gives false, which means no header row.
        isHeader = Boolean.parseBoolean(el.attributeValue("naglowek"));
        // Grid settings are kept as raw text and parsed only when the panel is generated, so a bad
        // number surfaces later in generateGUIObject rather than during import.
        rows = el.attributeValue("liczbaWierszy");
        cols = el.attributeValue("liczbaKolumn");
        rowHeight = el.attributeValue("wysokoscWiersza");
        headerHeight = el.attributeValue("wysokoscNaglowka");
        // A definition without a status attribute is treated as "Edition".
        status = el.attributeValue("status");
        if(status == null)
            status = "Edition";
        // importuj kolumny
        colProps.clear();
        Element kolumny = el.element("Kolumny");
        Iterator i = kolumny.elementIterator();
        while (i.hasNext()) {
            Element kolumna = (Element) i.next();
            ColumnProps cp = new ColumnProps();
            // Each numeric attribute goes through Integer.parseInt, so a missing or non-numeric
            // value ends the import with an exception after colProps has already been cleared.
            cp.width = Integer.parseInt(kolumna.attributeValue("szerokosc"));
            String s = kolumna.attributeValue("naglowek");
            cp.header = s.replace("\\n", "\n");
            // The name and num flags decide whether the column gets a name cell and a number cell,
            // both in the header and in the body of layouts "P" and "T".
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
            // valueWidth sizes the value cells of layout "P". Layout "T" also uses it when the
            // column has a name or number cell, and otherwise uses the plain width read above.
            cp.valueWidth = Integer.parseInt(kolumna.attributeValue("szerokoscWartosci"));
            colProps.add(cp);
        }
        // jesli wybor to pozycje/grid
        if(!layout.equals("T")) {
            // importuj pozycje
            fieldProps.clear();
            // For every layout other than "T", fieldProps is replaced by the Pozycje grid. For
            // "T", the existing fieldProps are left as they are.
            Element pozycje = el.element("Pozycje");
            Iterator wierszeIt = pozycje.elementIterator();
            while (wierszeIt.hasNext()) {
                Element wiersz = (Element) wierszeIt.next();
                // Rows are read in order and each row's cells are appended, which gives row-major
                // order. For example, two rows of three cells fill indices 0 to 5, matching
                // i*cols+j when cols is 3.
                Iterator j = wiersz.elementIterator();
                while (j.hasNext()) {
                    Element pozycja = (Element) j.next();
                    FieldProps fp = new FieldProps();
                    // fieldWidth, fieldHeight, nameWidth and numWidth matter only to layout "S".
                    // skip, nameYes and numYes are read by both "S" and "P".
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
        // importuj pola
        Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;
        // The Pola element is optional. Without it no fields are added, and the existing children
        // stay as they are.
        Element pola = el.element("Pola");
        if(pola != null) {
            Iterator poleIt = pola.elementIterator();
            while (poleIt.hasNext()) {
                Element pole = (Element) poleIt.next();
                String s = pole.getName();
                // znajdz wolny wariant id
                String poleId = pole.attributeValue("id");
                if(root.fieldList.contains(poleId) || root.externalFieldMap.containsKey(poleId)) {
                    int count = 2;
                    String orgId = poleId;
                    // The suffix is always added to the id read from the file, never to an earlier
                    // attempt, so ids take the form "p1#4" and never "p1#2#3".
                    poleId = orgId + "#" + Integer.toString(count);
                    while(root.fieldList.contains(poleId) || root.externalFieldMap.containsKey(poleId)) {
                        count++;
                        poleId = orgId + "#" + Integer.toString(count);
                    }
                }
                // The child element's name selects the field class. All seven branches run the
                // same steps, and an element with any other name is skipped without its id being
                // registered.
                if (s.equals("PoleTekst")) {
                    // Registration order: the id goes into fieldList, the field is built and
                    // attached with addChild, numbered from its child position, given myType and
                    // put in fieldMap. Only then does it import its own XML, so it is already in
                    // the tree and both registries while it does so.
                    root.fieldList.add(poleId);
                    // The resource map always comes from ApplicationView. The tree label is a
                    // fixed prefix plus the final id, which may carry a suffix.
                    PoleTekst newPole = new PoleTekst(poleId, "Pole tekstowe " + poleId , "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    // dodaj do drzewa
                    super.addChild(newPole);
                    // elementNum is the child's zero-based position among this section's children,
                    // as text. The third field added becomes "2".
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    // myType drives every later dispatch on this field in getFieldGUI, verify,
                    // recalculate and getIdPolaOpisu, so it must name the class created here.
                    newPole.myType = "PoleTekst";
                    // fieldMap is keyed by the final id, including any "#n" suffix added above.
                    root.fieldMap.put(poleId, newPole);
                    // importuj pole
                    newPole.importXML(pole);
                } else if (s.equals("PoleLiczba")) {
                    // stworz element
                    root.fieldList.add(poleId);
                    PoleLiczba newPole = new PoleLiczba(poleId, "Pole liczbowe " + poleId, "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    // dodaj do drzewa
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleLiczba";
                    root.fieldMap.put(poleId, newPole);
                    // importuj pole
                    newPole.importXML(pole);
                } else if (s.equals("PoleFormula")) {
                    // stworz element
                    root.fieldList.add(poleId);
                    PoleFormula newPole = new PoleFormula(poleId, "Pole formuła " + poleId, "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    // dodaj do drzewa
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleFormula";
                    root.fieldMap.put(poleId, newPole);
                    // importuj pole
                    newPole.importXML(pole);
                } else if (s.equals("PoleSlownik")) {
                    // stworz element
                    root.fieldList.add(poleId);
                    // A PoleSlownik imports its idPolaOpisu as written in the file. The loop after
                    // all fields are imported rewrites it to point at the ids actually assigned.
                    PoleSlownik newPole = new PoleSlownik(poleId, "Pole słownikowe " + poleId, "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    // dodaj do drzewa
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleSlownik";
                    root.fieldMap.put(poleId, newPole);
                    // importuj pole
                    newPole.importXML(pole);
                } else if (s.equals("PoleWybor")) {
                    // stworz element
                    root.fieldList.add(poleId);
                    PoleWybor newPole = new PoleWybor(poleId, "Pole wyboru " + poleId, "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    // dodaj do drzewa
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleWybor";
                    root.fieldMap.put(poleId, newPole);
                    // importuj pole
                    newPole.importXML(pole);
                } else if (s.equals("PoleData")) {
                    // stworz element
                    root.fieldList.add(poleId);
                    PoleData newPole = new PoleData(poleId, "Pole daty " + poleId, "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    // dodaj do drzewa
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleData";
                    root.fieldMap.put(poleId, newPole);
                    // importuj pole
                    newPole.importXML(pole);
                } else if (s.equals("PoleNapis")) {
                    // stworz element
                    root.fieldList.add(poleId);
                    PoleNapis newPole = new PoleNapis(poleId, "Pole napis " + poleId, "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    // dodaj do drzewa
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleNapis";
                    root.fieldMap.put(poleId, newPole);
                    // importuj pole
                    newPole.importXML(pole);
                }
            }
        }
        // Popraw id pól opisu w PoleSłownik
        Iterator it = childrenNames.iterator();
        // Runs only after every field is imported, so each description-field link can be matched
        // against the final, possibly suffixed, ids in this section. Only PoleSlownik children are
        // changed.
        if(it.hasNext()) {
            while(it.hasNext()) {
                // Children are looked up by the names in childrenNames, so they are visited in the
                // order in which they were added.
                ReportElement rel = (ReportElement)children.get((String)it.next());
                if(rel instanceof PoleSlownik) {
                    PoleSlownik ps = (PoleSlownik)rel;
                    // The link becomes "" when no candidate matches or when several candidates
                    // match.
                    ps.idPolaOpisu = this.getIdPolaOpisu(ps.idPolaOpisu);
                }
            }
        }
    }

    /**
     * Resolves a description-field id within this section. Candidates are PoleTekst fields whose
     * obszar is false and PoleFormula fields whose typDomyslny is "PoleTekstowe". A candidate
     * matches when its id equals the original or starts with the original followed by "#". Exactly
     * one match returns its id; no match, several matches or an empty original return "".
     */
    private String getIdPolaOpisu(String orgIDPolaOpisu) {

        Iterator it = childrenNames.iterator();
        int n = 0;
        String idPolaOpisu = "";
        if(it.hasNext()) {
            while(it.hasNext()) {
                ReportElement rel = (ReportElement)children.get((String)it.next());
                // The casts to PoleTekst and PoleFormula rely on myType, so a child whose myType
                // does not match its class throws ClassCastException here.
                if( (rel.myType.equals("PoleTekst") && ((PoleTekst)rel).obszar == false) ||
                        (rel.myType.equals("PoleFormula") && ((PoleFormula)rel).typDomyslny.equals("PoleTekstowe"))
                        ) {
                    // Example: original "d1" with only the candidate "d1#2" returns "d1#2". If
                    // both "d1" and "d1#2" are candidates, n reaches 2 and the result is "". A
                    // non-candidate field with id "d1" is ignored.
                    if(orgIDPolaOpisu.length() > 0 && (rel.id.equals(orgIDPolaOpisu) || rel.id.startsWith(orgIDPolaOpisu + "#"))) {
                        idPolaOpisu = rel.id;
                        n++;
                    }
                }
            }
        }
        // No match and more than one match are handled alike: both give an empty id.
        if(n == 0) {
            return "";
        } else if(n > 1) {
            return "";
        } else {
            return idPolaOpisu;
        }
        
    }
    
    // importuj definicję sekcji z pliku
    public void importDef(String inFileName) {
        // Reads a section definition from a file path and passes the document root to importXML,
        // so the file may hold either a Sekcja root or a wrapper with typ="Sekcja". A URL or parse
        // error is only logged, and importXML is then not called.
        SAXReader reader = new SAXReader();
        // nie rozwijaj zewnetrznych encji
        try {
            // Turns off the SAX features for external general and parameter entities, so such
            // entities in the file are neither fetched nor expanded. If the reader rejects a
            // feature, the SAXException is only logged and reading goes ahead.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The path is prefixed with "file:\\" to form a URL string. If it cannot form a URL,
        // MalformedURLException is logged and nothing is imported.
        String file = "file:\\"+inFileName;
            Document document;
            try {
                URL url;
                try {
                    url = new URL(file);
                    // dom4j parses the whole document before anything is imported. A parse failure
                    // throws DocumentException, which the outer handler logs.
                    document = reader.read(url);
                      Element docRoot = document.getRootElement();
                      // importXML shows its own dialog when the root is neither a Sekcja element
                      // nor a wrapper with typ="Sekcja".
                      importXML(docRoot);
                } catch (MalformedURLException ex) {
                    Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (DocumentException ex) {
                Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
            }        
    }

    // metoda wypelnia i zwraca panel sekcji z komponentami pol
    public GUIObject generateGUIObject() {
        // Builds the whole section panel. sPanel stacks the optional title, the optional header
        // row and tPanel from top to bottom. Each field's panels come from getFieldGUI, which
        // regenerates that field's GUI at index 0 every time this method runs.
        JPanel sPanel = new JPanel();
        // After the loops, rPanel still points at the last row built. The title-width step at the
        // end of each layout branch reads it.
        JPanel nPanel = null, hPanel = null, tPanel = null, rPanel = null, fPanel = null;
        JPanel namePanel, numPanel, valuePanel;
        // In layout "S" these sizes are reloaded for every cell from that cell's FieldProps.
        int nameWidth = 0, numWidth = 0, height = 0, fieldWidth = 0;
	// Y_AXIS stacks the title panel, header and body in the order they are added.
	sPanel.setLayout(new BoxLayout(sPanel, BoxLayout.Y_AXIS));

        // Jeśli nie jest pusta i nie jest "" (tj. pusta) nazwa to narysuj nazwę
        if(nazwa != null && nazwa.length() > 0) {
            // FlowLayout LEFT with a 3 px horizontal and 4 px vertical gap. The name cells
            // throughout this method use the same gaps.
            nPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
            // The "<HTML>" prefix makes JLabel render nazwa as HTML, so a <BR> in the title
            // becomes a line break.
            JLabel l = new JLabel("<HTML>"+nazwa);
            // Style 1 is Font.BOLD, at 13 points.
            l.setFont(new Font("Tahoma", 1, 13));
            nPanel.add(l);
            sPanel.add(nPanel);
        }
        
        // stwórz panel dla swobodnego
        if(layout.equals("S")) {
            // Layout "S": every cell takes its sizes from fieldProps[poz]. fieldCounter takes
            // fields from childrenNames in order, and one field can spread over several cells. A
            // cell marked skip shows only the field's name or number, and the field ends when a
            // non-skip cell shows its value.
            int numOfRows = Integer.parseInt(rows);
            int numOfCols = Integer.parseInt(cols);
            // fieldCounter indexes childrenNames. It advances only when a field's value cell is
            // placed or the field turns out to be invisible in a non-skip cell.
            int fieldCounter = 0;
            String fieldId = null;
            ReportElement field = null;
            // Cells after the last field are filled with empty placeholders, so the remaining
            // cells of the grid keep their sizes.
            int numOfFields = this.getNumOfChildren();
            // All three flags true means the previous field is finished and the next cell must
            // fetch a new GUI. Fetching a GUI clears them. nameRendered and numRendered also make
            // sure a field's real name and number panels are placed at most once.
            boolean valueRendered = true;
            boolean nameRendered = true;
            boolean numRendered = true;
            GUIObject gui = null;
            // twrz zbiorczy panel
            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));
            for (int i=0; i<numOfRows; i++) {
                rPanel = new JPanel();
                // Cells in a row flow left to right with no gaps, so the cell widths from
                // fieldProps alone decide the row's layout.
                rPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
                for(int j=0; j<numOfCols; j++) {
                    // Same row-major index as the constructor: with cols 4, row 2 column 3 reads
                    // fieldProps[11]. fieldProps must therefore hold at least rows*cols entries.
                    int poz = i * Integer.parseInt(cols) + j;
                    nameWidth = ((FieldProps)(fieldProps.get(poz))).nameWidth;
                    numWidth = ((FieldProps)(fieldProps.get(poz))).numWidth;
                    height = ((FieldProps)(fieldProps.get(poz))).fieldHeight;
                    fieldWidth = ((FieldProps)(fieldProps.get(poz))).fieldWidth;
                    // While fields remain, the cell belongs to the current field. Otherwise it
                    // becomes an empty placeholder.
                    if(fieldCounter < numOfFields) {
                        // pobierz następne pole
                        fieldId = (String)childrenNames.get(fieldCounter);
                        field = (ReportElement)children.get(fieldId);
                        // getFieldGUI runs once per field, on the first cell the field reaches.
                        // Later skip cells reuse the same gui.
                        if(valueRendered && nameRendered && numRendered) {
                            gui = getFieldGUI(field);
                            valueRendered = false;
                            nameRendered = false;
                            numRendered = false;
                        }
                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
                        // A skip cell holds only the field's name and number, when nameYes or
                        // numYes ask for them and they are not yet placed, plus an empty value
                        // spacer. fieldCounter does not advance, so the same field continues into
                        // the next cell.
                        if(((FieldProps)(fieldProps.get(poz))).skip) {
                            if(nameWidth > 0) {
                                // Example: cell 0 has skip and nameYes and receives the field's
                                // real name panel. The next non-skip cell then sees nameRendered
                                // true and gets a blank name spacer instead of a second copy.
                                if(((FieldProps)(fieldProps.get(poz))).nameYes && nameRendered == false) {
                                    // jesli nie jest niewidoczne wpisz nazwę
                                    if(gui != null && gui.visible) {
                                        // For an invisible field nothing is added here, yet
                                        // nameRendered is still set below, so the name is not
                                        // tried again.
                                        namePanel = (JPanel)gui.namePanel;
                                        fPanel.add(namePanel);
                                    }
                                    // From here on, later cells of this field show a spacer where
                                    // the name would go.
                                    nameRendered = true;
                                    // ... w przeciwnym razie puste
                                } else {
                                    // A blank spacer of the cell's nameWidth and fieldHeight keeps
                                    // the column aligned when this cell shows no name.
                                    namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(new java.awt.Dimension(nameWidth, height));
                                    fPanel.add(namePanel);
                                }
                            }
                            // The number part follows the same rule as the name part, using
                            // numYes, numRendered and numWidth.
                            if(numWidth > 0) {
                                if(((FieldProps)(fieldProps.get(poz))).numYes && numRendered == false) {
                                    if(gui != null && gui.visible) {
                                        numPanel = (JPanel)gui.numPanel;
                                        fPanel.add(numPanel);
                                    }
                                    numRendered = true;
                                } else {
                                    numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new java.awt.Dimension(numWidth, height));
                                    fPanel.add(numPanel);
                                }
                            }
                            // The skip cell joins the row only for a visible field. For an
                            // invisible field the whole cell, spacers included, is dropped.
                            if(gui != null && gui.visible) {
                                // dodaj wartoś
                                valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                                // The value area of a skip cell is an empty panel of fieldWidth by
                                // fieldHeight. The field's real value panel is placed by the next
                                // non-skip cell.
                                valuePanel.setPreferredSize(new java.awt.Dimension(fieldWidth, height));
                                fPanel.add(valuePanel);
                                
                                // dodaj fPanel do rPanel
                                rPanel.add(fPanel);
                            }

                        } else {
                            // dodaj tylko rysowalne
                            if(gui != null && gui.visible) {
                                // Non-skip cell: the name and number appear only when the cell has
                                // width for them and nameYes or numYes requests them while not yet
                                // placed. Otherwise blank spacers of the same widths are used.
                                if(nameWidth > 0) {
                                    // A name already placed by an earlier skip cell fails this
                                    // test, so this cell gets a spacer instead.
                                    if(((FieldProps)(fieldProps.get(poz))).nameYes && nameRendered == false) {
                                        namePanel = (JPanel)gui.namePanel;
                                        fPanel.add(namePanel);
                                        nameRendered = true;
                                    } else {
                                        namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                        namePanel.setPreferredSize(new java.awt.Dimension(nameWidth, height));
                                        fPanel.add(namePanel);
                                    }
                                }
                                if(numWidth > 0) {
                                    if(((FieldProps)(fieldProps.get(poz))).numYes && numRendered == false) {
                                        numPanel = (JPanel)gui.numPanel;
                                        fPanel.add(numPanel);
                                        numRendered = true;
                                    } else {
                                        numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                        numPanel.setPreferredSize(new java.awt.Dimension(numWidth, height));
                                        fPanel.add(numPanel);
                                    }
                                }

                                // The field's own value panel fills this cell and finishes the
                                // field.
                                valuePanel = (JPanel)gui.valuePanel;
                                fPanel.add(valuePanel);
                                rPanel.add(fPanel);
                                fieldCounter++; // bieżące pole zostało wyrysowane
                                // Setting all three flags makes the next cell fetch the next
                                // field's GUI.
                                valueRendered = true;
                                nameRendered = true;
                                numRendered = true;
                            } else {
                                // An invisible field in a non-skip cell adds nothing to the row,
                                // so that cell is left out and the row gets narrower. The field
                                // still counts as used.
                                fieldCounter++; // bieżące pole pominięte jako niewidoczne
                                valueRendered = true;
                                nameRendered = true;
                                numRendered = true;
                            }
                        }
                    } else {
                        // dodaj puste panele bez obramowania
                        fPanel = new JPanel();
                        // Placeholder cell after the last field: spacers sized from this cell's
                        // FieldProps, without borders, so the rest of the grid keeps its shape.
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
                        if(nameWidth > 0) {
                            namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new java.awt.Dimension(nameWidth, height));
                            fPanel.add(namePanel);
                        }
                        if(numWidth > 0) {
                            numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new java.awt.Dimension(numWidth, height));
                            fPanel.add(numPanel);
                        }
                        // The value spacer is always added, even when nameWidth and numWidth are
                        // 0.
                        valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                        valuePanel.setPreferredSize(new java.awt.Dimension(fieldWidth, height));
                        fPanel.add(valuePanel);
                        rPanel.add(fPanel);
                    }
                }
                // Rows are stacked from top to bottom in tPanel.
                tPanel.add(rPanel);
            }
            // przeskaluj panel nazwy
            if(nPanel != null) {
                // The title panel takes the last row's preferred width and keeps its own height,
                // so the title spans the grid.
                nPanel.setPreferredSize(new java.awt.Dimension(rPanel.getPreferredSize().width, nPanel.getPreferredSize().height));
            }
            
            // dodaj tPanel do sPanel
            sPanel.add(tPanel);
        }
        
        // stworz panel dla pozycja/grid
	else if(layout.equals("P")) {
            // Layout "P": built like "S", except that sizes come from the column (colProps[j]) and
            // from rowHeight, while fieldProps supplies only skip, nameYes and numYes. The
            // optional header row comes first, with one group of cells per ColumnProps.
            if(isHeader) {
                // dodaj naglowek
                hPanel = new JPanel();
                hPanel.setLayout(new BoxLayout(hPanel, BoxLayout.X_AXIS));
                // For each column: a name header when the column has a name cell, a number header
                // when it has a number cell, and always a value header. All are headerHeight tall
                // and have etched borders.
                for(int i=0; i<colProps.size(); i++) {
                    if(((ColumnProps)(colProps.get(i))).name) {
                        namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                        // Header widths are the same nameWidth, numWidth and valueWidth that size
                        // the body cells, so headers line up with the columns below.
                        namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)(colProps.get(i))).nameWidth, Integer.parseInt(headerHeight)));
                        namePanel.setBorder(new EtchedBorder());
                        String s = ((ColumnProps)(colProps.get(i))).nameHeader;
                        // Header text holds real newlines restored by importXML. Turning them into
                        // <BR> inside an HTML label keeps the line breaks, so "Total\nvalue" shows
                        // on two lines.
                        s = s.replace("\n", "<BR>");
                        JLabel l = new JLabel("<HTML>" + s);
                        namePanel.add(l);
                        hPanel.add(namePanel);
                    }
                    if(((ColumnProps)(colProps.get(i))).num) {
                        numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                        numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)(colProps.get(i))).numWidth, Integer.parseInt(headerHeight)));
                        numPanel.setBorder(new EtchedBorder());
                        String s = ((ColumnProps)(colProps.get(i))).numHeader;
                        s = s.replace("\n", "<BR>");
                        JLabel l = new JLabel("<HTML>" + s);
                        numPanel.add(l);
                        hPanel.add(numPanel);
                    }
                    // nagłówek wartości zwsze się pojawi
                    valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                    valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)(colProps.get(i))).valueWidth, Integer.parseInt(headerHeight)));
                    valuePanel.setBorder(new EtchedBorder());
                    String s = ((ColumnProps)(colProps.get(i))).header;
                    s = s.replace("\n", "<BR>");
                    JLabel l = new JLabel("<HTML>" + s);
                    valuePanel.add(l);
                    hPanel.add(valuePanel);
                }
                // The whole header row gets its own etched border on top of the per-cell borders.
                hPanel.setBorder(new EtchedBorder());
                // dodaj hPanel do sPanel
                sPanel.add(hPanel);
            }
            // The body of layout "P" uses the same field-consumption flags as layout "S". The
            // skip-cell comments there describe how one field is split over several cells.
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
            // twrz zbiorczy panel
            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));
            for (int i=0; i<numOfRows; i++) {
                rPanel = new JPanel();
                rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));
                for(int j=0; j<numOfCols; j++) {
                    // Every cell, with or without a field, adds exactly one fPanel to the row, so
                    // rows stay aligned with the header. colProps must hold at least cols entries.
                    if(fieldCounter < numOfFields) {
                        // pobierz następne pole
                        fieldId = (String)childrenNames.get(fieldCounter);
                        field = (ReportElement)children.get(fieldId);
                        if(valueRendered && nameRendered && numRendered) {
                            gui = getFieldGUI(field);
                            valueRendered = false;
                            nameRendered = false;
                            numRendered = false;
                        }
                        // poz is needed only for this cell's flags. The sizes come from column j.
                        int poz = i * Integer.parseInt(cols) + j;
                        // twórz nowy fPanel
                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
                        // jeśli aktualna pozycja zdefiniowana jako pominac
                        if(((FieldProps)fieldProps.get(poz)).skip) {
                            // jeśli aktualna kolumna definiuje nazwę
                            if(((ColumnProps)colProps.get(j)).name) {
                                // jeśli aktualna pozycja definiuje nazwę lub aktualna wartość jest nie wyświetlana
                                if(((FieldProps)fieldProps.get(poz)).nameYes && nameRendered == false) {
                                    // jeśli jest wartość
                                    if(gui != null && gui.visible) {
                                        // dodaj nazwę pola
                                        namePanel = (JPanel)gui.namePanel;
                                        // The field's real name panel goes into the first cell
                                        // that asks for it.
                                        fPanel.add(namePanel);
                                    } else {
                                        // jeśli nie ma wartości umieść sztuczny skeleton nazwy
                                        namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                        // With no visible GUI, a borderless spacer of the column's
                                        // nameWidth and rowHeight keeps the column's width.
                                        // nameRendered is still set below.
                                        namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
                                        fPanel.add(namePanel);
                                    }
                                    nameRendered = true;
                                } else {
                                    // Jeśli nie kolejny sztuczny skeleton nazwy
                                    namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
                                    // Spacers in cells that do not carry the name get an etched
                                    // border, unlike the borderless spacers used for invisible
                                    // fields or missing fields.
                                    namePanel.setBorder(new EtchedBorder());
                                    fPanel.add(namePanel);
                                }
                            }
                            // jeśli aktualna kolumna definiuje numer
                            if(((ColumnProps)colProps.get(j)).num) {
                                // jeśli aktualna pozycja definiuje numer lub aktualna wartość jest nie wyświetlana
                                if(((FieldProps)fieldProps.get(poz)).numYes && numRendered == false) {
                                    // jeśli jest wartość
                                    if(gui != null && gui.visible) {
                                        // dodaj numer pola
                                        numPanel = (JPanel)gui.numPanel;
                                        // The field's real number panel goes into the first cell
                                        // that asks for it. The rules mirror those for the name.
                                        fPanel.add(numPanel);
                                    } else {
                                        // jeśli nie ma wartości umieść sztuczny skeleton numeru
                                        numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                        numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
                                        fPanel.add(numPanel);
                                    }
                                    numRendered = true;
                                } else {
                                    // jeśli nie kolejny sztuczny skeleton numeru
                                    numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
                                    numPanel.setBorder(new EtchedBorder());
                                    fPanel.add(numPanel);
                                }
                            }
                            // jeśli aktuialna wartość jest do rysowania
                            if(gui != null && gui.visible) {
                                // dodaj wartość zgodnie z zadeklarowanymi wymiarami
                                valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                                // A skip cell of a visible field gets a bordered, empty value area
                                // of the column's valueWidth. The real value panel waits for the
                                // next non-skip cell.
                                valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
                                valuePanel.setBorder(new EtchedBorder());
                                fPanel.add(valuePanel);
                                rPanel.add(fPanel);
                            } else {
                                // jesli nie umieść sztuczny skeleton wartości
                                valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                                // An invisible field's skip cell gets a borderless spacer. Unlike
                                // layout "S", the cell is still added, which keeps the row
                                // aligned.
                                valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
                                fPanel.add(valuePanel);
                                rPanel.add(fPanel);
                            }
                        } else {
                            // dodaj tylko rysowalne
                            // jesli gui nie jest puste i nalezy je rysowac
                            if(gui != null && gui.visible) {
                                // jeśli aktualna kolumna definiuje nazwę
                                if(((ColumnProps)colProps.get(j)).name) {
                                    // jeśli aktualna pozycja definiuje nazwę lub aktualna wartość jest nie wyświetlana
                                    if(((FieldProps)fieldProps.get(poz)).nameYes && nameRendered == false) {
                                        // dodaj nazwę pola
                                        namePanel = (JPanel)gui.namePanel;
                                        fPanel.add(namePanel);
                                        nameRendered = true;
                                    } else {
                                        // Jeśli nie kolejny sztuczny skeleton nazwy
                                        namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                        namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
                                        namePanel.setBorder(new EtchedBorder());
                                        fPanel.add(namePanel);
                                    }
                                }
                                // jeśli aktualna kolumna definiuje numer
                                if(((ColumnProps)colProps.get(j)).num) {
                                    // jeśli aktualna pozycja definiuje numer lub aktualna wartość jest nie wyświetlana
                                    if(((FieldProps)fieldProps.get(poz)).numYes && numRendered == false) {
                                        // dodaj numer pola
                                        numPanel = (JPanel)gui.numPanel;
                                        fPanel.add(numPanel);
                                        numRendered = true;
                                    } else {
                                        // jeśli nie kolejny sztuczny skeleton numeru
                                        numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                        numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
                                        numPanel.setBorder(new EtchedBorder());
                                        fPanel.add(numPanel);
                                    }
                                }
                                // dodaj wartość pola
                                valuePanel = (JPanel)gui.valuePanel;
                                // The field's own value panel ends the field. fieldCounter and the
                                // flags advance so that the next cell fetches the next field.
                                fPanel.add(valuePanel);
                                rPanel.add(fPanel);
                                // Fields are used up only here and in the invisible branch below,
                                // never in skip cells.
                                fieldCounter++;
                                valueRendered = true;
                                nameRendered = true;
                                numRendered = true;
                            } else {
                                // twórz nowy fPanel
                                fPanel = new JPanel();
                                // An invisible field in a non-skip cell still counts as used. Its
                                // cell is filled with borderless spacers sized from column j, so
                                // the row keeps its width.
                                fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
                                // twórz sztuczne skeletony nazwy i numeru zgodnie z opisem deklaracji kolumny
                                // jeśli aktualna kolumna definiuje nazwę
                                if(((ColumnProps)colProps.get(j)).name) {
                                    // twórz sztuczny skeleton nazwy
                                    namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    // These spacers have no border, unlike the name and number
                                    // spacers of visible fields.
                                    namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));

                                    fPanel.add(namePanel);
                                }
                                // jeśli aktualna kolumna definiuje numer
                                if(((ColumnProps)colProps.get(j)).num) {
                                    // twórz sztuczny skeleton numeru
                                    numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));

                                    fPanel.add(numPanel);
                                }
                                // Umieść sztuczny skeleton wartości
                                valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                                valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));

                                fPanel.add(valuePanel);
                                rPanel.add(fPanel);
                                fieldCounter++;
                                valueRendered = true;
                                nameRendered = true;
                                numRendered = true;
                            }
                        }
                    } else {
                        // twórz nowy fPanel
                        fPanel = new JPanel();
                        // Cells after the last field become borderless spacers that follow column
                        // j's name and number settings.
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
                        // jeśli trzeba, definiuj sztuczne skeletony nazwy i numeru
                        // jeśli aktualna kolumna definiuje nazwę
                        if(((ColumnProps)colProps.get(j)).name) {
                            namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
                            fPanel.add(namePanel);
                        }
                        if(((ColumnProps)colProps.get(j)).num) {
                            numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
                            fPanel.add(numPanel);
                        }
                        // Dodaj sztuczny skeleton wartości
                        valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                        valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
                        fPanel.add(valuePanel);
                        rPanel.add(fPanel);
                    }
                }
                // Each row, rather than each cell, gets an etched border.
                rPanel.setBorder(new EtchedBorder());
                tPanel.add(rPanel);
            }
            // przeskaluj panel nazwy
            if(nPanel != null) {
                // As in layout "S", the title takes the last row's preferred width.
                nPanel.setPreferredSize(new java.awt.Dimension(rPanel.getPreferredSize().width, nPanel.getPreferredSize().height));
            }
            
            // dodaj tPanel do sPanel
            sPanel.add(tPanel);
        } 
        
        // stworz panel dla tablicowego
	else if(layout.equals("T")) {
            // Layout "T": each cell takes exactly one field in childrenNames order, with no skip
            // cells and no use of fieldProps. A visible field adds its complete GUI panel. An
            // invisible field, or a cell after the last field, gets borderless spacers shaped by
            // column j.
            if(isHeader) {
                // dodaj naglowek
                hPanel = new JPanel();
                hPanel.setLayout(new BoxLayout(hPanel, BoxLayout.X_AXIS));
                // The header row is built the same way as in layout "P": optional name and number
                // headers and a value header for every column.
                for(int i=0; i<colProps.size(); i++) {
                    if(((ColumnProps)(colProps.get(i))).name) {
                        namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                        namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)(colProps.get(i))).nameWidth, Integer.parseInt(headerHeight)));
                        namePanel.setBorder(new EtchedBorder());
                        String s = ((ColumnProps)(colProps.get(i))).nameHeader;
                        s = s.replace("\n", "<BR>");
                        JLabel l = new JLabel("<HTML>" + s);
                        namePanel.add(l);
                        hPanel.add(namePanel);
                    }
                    if(((ColumnProps)(colProps.get(i))).num) {
                        numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                        numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)(colProps.get(i))).numWidth, Integer.parseInt(headerHeight)));
                        numPanel.setBorder(new EtchedBorder());
                        String s = ((ColumnProps)(colProps.get(i))).numHeader;
                        s = s.replace("\n", "<BR>");
                        JLabel l = new JLabel("<HTML>" + s);
                        numPanel.add(l);
                        hPanel.add(numPanel);
                    }
                    // nagłówek wartości zwsze się pojawi
                    valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                    // The value header is sized by valueWidth even for columns without name or
                    // number cells, whose body spacers use width instead.
                    valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)(colProps.get(i))).valueWidth, Integer.parseInt(headerHeight)));
                    valuePanel.setBorder(new EtchedBorder());
                    String s = ((ColumnProps)(colProps.get(i))).header;
                    s = s.replace("\n", "<BR>");
                    JLabel l = new JLabel("<HTML>" + s);
                    valuePanel.add(l);
                    hPanel.add(valuePanel);
                }
                hPanel.setBorder(new EtchedBorder());
                // dodaj hPanel do sPanel
                sPanel.add(hPanel);
            }
            int numOfRows = Integer.parseInt(rows);
            int numOfCols = Integer.parseInt(cols);
            int fieldCounter = 0;
            String fieldId = null;
            ReportElement field = null;
            // numOfFields counts the children. With 3 rows, 2 cols and 4 fields, cells 0 to 3 hold
            // fields and cells 4 and 5 become spacers. Fields beyond rows*cols are not drawn.
            int numOfFields = this.getNumOfChildren();
            GUIObject gui = null;
            
            // twrz zbiorczy panel
            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));
            for (int i=0; i<numOfRows; i++) {
                rPanel = new JPanel();
                rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));
                for(int j=0; j<numOfCols; j++) {
                    // The counter moves once per cell here, so cell k holds child k.
                    if(fieldCounter < numOfFields) {
                        // pobierz następne pole
                        fieldId = (String)childrenNames.get(fieldCounter);
                        // Fields are taken strictly in child order, one per cell.
                        field = (ReportElement)children.get(fieldId);
                        // dodaj gui pola do rPanel
                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
                        // getFieldGUI regenerates the field's GUI at index 0 and displays it, so
                        // every call of this method rebuilds each field placed in a cell.
                        gui = getFieldGUI(field);
                        if(gui != null && gui.visible) {
                            // The field's whole guiHandle panel, with its own name, number and
                            // value parts, goes straight into the row.
                            rPanel.add((Component) gui.guiHandle);
                        } else {
                            // An invisible field is replaced by spacers so that the following
                            // fields stay in their columns.
                            fPanel = new JPanel();
                            fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
                            // twórz sztuczne skeletony nazwy i numeru zgodnie z opisem deklaracji kolumny oraz rowHeight
                            // jeśli aktualna kolumna definiuje nazwę
                            if(((ColumnProps)colProps.get(j)).name) {
                                // twórz sztuczny skeleton nazwy
                                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
                                fPanel.add(namePanel);
                            }
                            // jeśli aktualna kolumna definiuje numer
                            if(((ColumnProps)colProps.get(j)).num) {
                                // twórz sztuczny skeleton numeru
                                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
                                fPanel.add(numPanel);
                            }
                            // Umieść sztuczny skeleton wartości
                            valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                            // Value spacer width is valueWidth when the column has a name or
                            // number cell, otherwise the column's full width. For example, a
                            // column with name false, num false and width 200 gets a 200-pixel
                            // spacer.
                            if(((ColumnProps)colProps.get(j)).name || ((ColumnProps)colProps.get(j)).num) {
                                valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
                            } else {
                                // Uses the ColumnProps width read from szerokosc on import.
                                valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).width, Integer.parseInt(rowHeight)));
                            }
                            fPanel.add(valuePanel);
                            rPanel.add(fPanel);
                        }
                            // Counted for visible and invisible fields alike.
                            fieldCounter++;
                    } else {
                        // twórz sztuczne skeletony nazwy i numeru zgodnie z opisem deklaracji kolumny oraz rowHeight
                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
                        // jeśli aktualna kolumna definiuje nazwę
                        if(((ColumnProps)colProps.get(j)).name) {
                            // twórz sztuczny skeleton nazwy
                            namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
                            fPanel.add(namePanel);
                        }
                        // jeśli aktualna kolumna definiuje numer
                        if(((ColumnProps)colProps.get(j)).num) {
                            // twórz sztuczny skeleton numeru
                            numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
                            fPanel.add(numPanel);
                        }
                        // Umieść sztuczny skeleton wartości
                        valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                        // Same width rule as for an invisible field.
                        if(((ColumnProps)colProps.get(j)).name || ((ColumnProps)colProps.get(j)).num) {
                            valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
                        } else {
                            valuePanel.setPreferredSize(new java.awt.Dimension(((ColumnProps)colProps.get(j)).width, Integer.parseInt(rowHeight)));
                        }
                        fPanel.add(valuePanel);
                        rPanel.add(fPanel);
                    }
                }
                // obramuj wiersz
                rPanel.setBorder(new EtchedBorder());
                tPanel.add(rPanel);
            }
            // przeskaluj panel
            if(nPanel != null) {
                // The title width follows the last row, as in the other layouts.
                nPanel.setPreferredSize(new java.awt.Dimension(rPanel.getPreferredSize().width, nPanel.getPreferredSize().height));
            }
            
            // dodaj tPanel do sPanel
            sPanel.add(tPanel);
        }
        
        // Dodaj GUI obiekt sekcji do listy
        if(generationMode.equals("D")) {
            // In mode "D" the panel is inserted at index 0, which moves any earlier entries to
            // higher indices. display, demo, verify and redisplay all read index 0. Both GUIObject
            // arguments are the section panel.
            myGUIs.add(0, new GUIObject(sPanel, sPanel));
            return (GUIObject) myGUIs.get(0);
        } else {
            // In any other mode the panel is returned without being stored. redisplay puts it at
            // index 0 itself.
            return new GUIObject(sPanel, sPanel);
        }
    }
    
    // metoda wypelnia GUI elementu wartości zgodnie z typem pola
    private GUIObject getFieldGUI(ReportElement field) {
        // Regenerates one field's GUI at index 0 and runs its display(0). In mode "D" the field's
        // stored values are cleared first. In any other mode only the old GUIs are dropped and the
        // values are kept. An unknown myType returns null.
        if(generationMode.equals("D")) {
            // wyczysc wartosci i gui
            field.myGUIs.clear();
            // theValues is emptied, so the field's earlier values are not carried into the new
            // GUI.
            field.theValues.clear();
            if(field.myType.equals("PoleTekst")) {
                // Each branch casts on myType to call that type's generateGUIObject(0) and
                // display(0). display runs only when a GUI was produced.
                GUIObject gui = ((PoleTekst)field).generateGUIObject(0);
                // A null GUI is returned as it is, and the layouts treat it like an invisible
                // field.
                if(gui != null) {
                    ((PoleTekst)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleLiczba")) {
                GUIObject gui = ((PoleLiczba)field).generateGUIObject(0);
                if(gui != null) {
                    ((PoleLiczba)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleFormula")) {
                GUIObject gui = ((PoleFormula)field).generateGUIObject(0);
                if(gui != null) {
                    ((PoleFormula)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleWybor")) {
                GUIObject gui = ((PoleWybor)field).generateGUIObject(0);
                if(gui != null) {
                    ((PoleWybor)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleData")) {
                GUIObject gui = ((PoleData)field).generateGUIObject(0);
                if(gui != null) {
                    ((PoleData)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleNapis")) {
                GUIObject gui = ((PoleNapis)field).generateGUIObject(0);
                if(gui != null) {
                    ((PoleNapis)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleSlownik")) {
                GUIObject gui = ((PoleSlownik)field).generateGUIObject(0);
                if(gui != null) {
                    ((PoleSlownik)field).display(0);
                }
                return gui;
            } else { // pozostałe symbole
                return null;
            }
        } else {
            // wyczyść gui
            field.myGUIs.clear();
            // theValues is not cleared here, so entered data survive the regeneration.
            if(field.myType.equals("PoleTekst")) {
                ((PoleTekst)field).generationMode = "R";
                // The field is switched to generationMode "R" for its own generateGUIObject call
                // and then set to "D", whatever mode it had before.
                GUIObject gui = ((PoleTekst)field).generateGUIObject(0);
                ((PoleTekst)field).generationMode = "D";
                if(gui != null) {
                    ((PoleTekst)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleLiczba")) {
                ((PoleLiczba)field).generationMode = "R";
                GUIObject gui = ((PoleLiczba)field).generateGUIObject(0);
                ((PoleLiczba)field).generationMode = "D";
                if(gui != null) {
                    ((PoleLiczba)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleFormula")) {
                ((PoleFormula)field).generationMode = "R";
                GUIObject gui = ((PoleFormula)field).generateGUIObject(0);
                ((PoleFormula)field).generationMode = "D";
                if(gui != null) {
                    ((PoleFormula)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleWybor")) {
                ((PoleWybor)field).generationMode = "R";
                GUIObject gui = ((PoleWybor)field).generateGUIObject(0);
                ((PoleWybor)field).generationMode = "D";
                if(gui != null) {
                    ((PoleWybor)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleData")) {
                ((PoleData)field).generationMode = "R";
                GUIObject gui = ((PoleData)field).generateGUIObject(0);
                ((PoleData)field).generationMode = "D";
                if(gui != null) {
                    ((PoleData)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleNapis")) {
                // PoleNapis is generated without a change to its generationMode.
                GUIObject gui = ((PoleNapis)field).generateGUIObject(0);
                if(gui != null) {
                    ((PoleNapis)field).display(0);
                }
                return gui;
            } else if(field.myType.equals("PoleSlownik")) {
                ((PoleSlownik)field).generationMode = "R";
                GUIObject gui = ((PoleSlownik)field).generateGUIObject(0);
                ((PoleSlownik)field).generationMode = "D";
                if(gui != null) {
                    ((PoleSlownik)field).display(0);
                }
                return gui;
            } else {
                // Any other myType gives null, which every layout treats as an invisible field.
                return null;
            }
        }
    }
        
    // metoda wypelnia ekran komponentami i wyswietla
    public void demo() {
        // wyrysuj ekran
        ApplicationApp.getApplicationView().getMainPane().removeAll();
        // Shows only this section in the main pane for testing. myGUIs must already hold a panel
        // at index 0, so generateGUIObject has to have run in mode "D" first.
        ApplicationApp.getApplicationView().getMenuWidok().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);
        // The window title gets this section's nazwa appended.
        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Sekcji " + this.nazwa);
        ApplicationApp.getApplicationView().errorList.clearErrorList();
        
        // The section sits at cell (0,0), anchored top-left with 1 px internal padding. Two empty
        // filler panels take up the extra space.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;
        c.ipady = 1;
        c.weightx = 0;
        c.weighty = 0;
        JPanel tempDispPanel = new JPanel();
        tempDispPanel.setLayout(gridbag);
        // redisplay later finds this panel through its parent and reuses its GridBagConstraints.
        // It relies on the section being a direct child of a GridBagLayout panel inside a
        // JViewport inside a JScrollPane, as built here.
        gridbag.setConstraints((Component)((GUIObject)myGUIs.get(0)).guiHandle, c);
        tempDispPanel.add((Component)((GUIObject)myGUIs.get(0)).guiHandle);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 0;
        c.ipady = 0;
        c.weightx = 0;
        // The filler in column 0 below the section has weighty 1, so it takes all extra height and
        // the section stays at the top.
        c.weighty = 1;
        Component comp = new JPanel();
        gridbag.setConstraints(comp, c);
        tempDispPanel.add(comp);
        
        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 0;
        c.ipady = 0;
        // The filler in row 1 has weightx 1, so it takes the extra width and keeps the section at
        // the left edge.
        c.weightx = 1;
        c.weighty = 0;
        comp = new JPanel();
        gridbag.setConstraints(comp, c);
        tempDispPanel.add(comp);
        
        // The scroll pane wraps the grid panel, which makes the chain JScrollPane, JViewport,
        // panel that redisplay walks back up.
        JScrollPane tempScrollPane = new JScrollPane(tempDispPanel);
        tempScrollPane.setName("Test sekcji: " + this.elementId);
        
        tempScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tempScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Only the scroll pane is added to the main pane. validate runs after startDemo and lays
        // out the new content.
        ApplicationApp.getApplicationView().getMainPane().add(tempScrollPane);
        // uruchom test
        ApplicationApp.getApplication().startDemo();
        // uaktualnij mainpane
        ApplicationApp.getApplicationView().getMainPane().validate();
    }

    // wyświetl ekran sekcji
    public void display() {
        // pobierz wygenerowane
        GUIObject gui = (GUIObject)myGUIs.get(0);
        // daj prawo wyświetlenia zgodnie z formula widoczności
        if(formulaWidocznosci.equals("true")) {
            // Visibility is stored on the GUIObject at index 0. verify reads it to decide whether
            // any field is checked at all.
            gui.visible = true;
        } else {
            // A fresh NewParser evaluates any other formula against the current report as a
            // BOOLEAN with index 0. Its wartoscB becomes the visibility.
            NewParser parserW = new NewParser();
            parserW.parseFormula(formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
            // The same GUIObject then decides below whether its panel is shown or hidden.
            gui.visible = parserW.wynik.wartoscB;
        }
        
        // jeśli widoczna
        if(gui.visible) {
            // pokaż
            ((Component)gui.guiHandle).setVisible(true);
            // daj prawo edycji
            if(formulaEdycji.equals("true")) {
                // Edit rights are set only for a visible section. A hidden one keeps its previous
                // editable flag.
                gui.editable = true;
            } else if(formulaEdycji.equals("false")) {
                gui.editable = false;
            } else {
                // Any formula other than the two literals is evaluated the same way as the
                // visibility formula.
                NewParser parserE = new NewParser();
            
                parserE.parseFormula(formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
                gui.editable = parserE.wynik.wartoscB;
            }
            
            // ustaw edytowalnosc pol zgodnie z prawem edycji
            if(gui.editable) {
                // Unlocking respects each field's own editable flag, while locking applies to
                // every text component.
                setContentEnabled(0);
            } else {
                setContentDisabled(0);
            }
            
        } else {
            // schowaj
            ((Component)gui.guiHandle).setVisible(false);
        }

    }

    /**
     * Makes the index-th GUI of each child editable, but only where that GUI's own editable flag
     * is true and its componentHandle is a JTextComponent. Other components are left alone, and
     * children without GUIs are skipped. index must be valid for every child that has GUIs.
     */
    public void setContentEnabled(int index) {
        Iterator it = childrenNames.iterator();
        while(it.hasNext()) {
            ReportElement el = (ReportElement) children.get((String)it.next());
            if(!el.myGUIs.isEmpty()) {
                // A field that its own GUIObject marks as not editable stays locked even when the
                // section allows editing.
                if(el.myGUIs.get(index).editable) {
                    // Only text components are switched. Panels and other widget types keep their
                    // state.
                    if(((GUIObject)el.myGUIs.get(index)).componentHandle instanceof JTextComponent) {
                        ((JTextComponent)((GUIObject)el.myGUIs.get(index)).componentHandle).setEditable(true);
                    }
                }
            }
        }
    }
    
    /**
     * Locks the index-th text component of every child that has GUIs, ignoring the fields' own
     * editable flags.
     */
    public void setContentDisabled(int index) {
        Iterator it = childrenNames.iterator();
        while(it.hasNext()) {
            ReportElement el = (ReportElement) children.get((String)it.next());
            if(!el.myGUIs.isEmpty()) {
                // Non-text components are not touched, so their state does not follow the
                // section's edit formula.
                if(((GUIObject)el.myGUIs.get(index)).componentHandle instanceof JTextComponent) {
                    ((JTextComponent)((GUIObject)el.myGUIs.get(index)).componentHandle).setEditable(false);
                }
            }
        }
    }
    
    // przelicz
    public void recalculate() {
        // Re-evaluates every PoleFormula child that has a GUI and writes the result into its text
        // component and into theValues[0]. If the value changed, it may trigger a redisplay at the
        // scope set by the field's triggerRange.
        Iterator it = childrenNames.iterator();
        while(it.hasNext()) {
            ReportElement el = (ReportElement) children.get((String)it.next());
            if(!el.myGUIs.isEmpty()) {
                // Only PoleFormula fields are recalculated. Other field types keep their entered
                // values.
                if(el.myType.equals("PoleFormula")) {
                    // przepisz wartość do start
                    if(!el.theValues.isEmpty()) {
                        // The current value is copied to theOldValues[0] for the change check
                        // below. set needs theOldValues to already hold an element, because it
                        // does not grow the list.
                        el.theOldValues.set(0, el.theValues.get(0));
                    }
                    NewParser parser = new NewParser();
                    // typDomyslny "PoleLiczbowe" evaluates the formula as DOUBLE and expects a
                    // JFormattedTextField at index 0. Any other type evaluates as STRING and
                    // expects a JTextField.
                    if(((PoleFormula)el).typDomyslny.equals("PoleLiczbowe")) {
                        parser.parseFormula(((PoleFormula)el).formulaWartosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "DOUBLE", 0);
                        JFormattedTextField ftf = (JFormattedTextField) el.myGUIs.get(0).componentHandle;
                        ftf.setValue(parser.wynik.wartoscD);
                        try {
                            // theValues[0] gets the formatter's text rather than the raw double,
                            // so the stored value matches what the field shows. A ParseException
                            // keeps the previous value, and the change check then sees no change.
                            String s = ftf.getFormatter().valueToString(ftf.getValue());
                            el.theValues.set(0, s);
                        } catch(ParseException e) {
                        }
                        
                    } else {
                        // The STRING result is read from wartoscS, the DOUBLE result above from
                        // wartoscD.
                        parser.parseFormula(((PoleFormula)el).formulaWartosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "STRING", 0);
                        JTextField jt = (JTextField)el.myGUIs.get(0).componentHandle;
                        jt.setText(parser.wynik.wartoscS);
                        // For text results, theValues[0] receives the parser's string directly.
                        // set requires theValues to hold an element.
                        el.theValues.set(0, parser.wynik.wartoscS);
                    }
                    // jeśli wartość się zmieniła, odśwież wyświetlanie
                     if(!el.theValues.isEmpty() && !el.theOldValues.get(0).equals(el.theValues.get(0))) {
                        // jeśli jest włącznik redisplay, aktywny formula trigger i nie po zaznaczeniu pola
                        if(ApplicationApp.getApplicationView().redisplayAfterRecalculation && el.triggerDisplay && !ApplicationApp.getApplicationView().displayMode.equals("Pole")) {
                            // wywołaj zakresowe redisplay, uwzględnij widok sekcji gdy zakresowa
                            if(el.triggerRange.equals("R")) {
                                // A redisplay happens only if the new value differs from the old
                                // one, the view's redisplayAfterRecalculation is set, the field's
                                // triggerDisplay is true and displayMode is not "Pole". With
                                // triggerRange "R", the element redrawn is the ancestor that
                                // matches the current view: the section itself, its page, or
                                // higher.
                                if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
                                    ((Sekcja)el.parent).redisplay(el, 0);
                                } else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
                                    ((MultiSekcja)el.parent).redisplay(el, 0);
                                } else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
                                    ((Strona)el.parent.parent).redisplay(el, 0);
                                } else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
                                    ((Zakres)el.parent.parent.parent).redisplay(el, 0);
                                } else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
                                // In the "Sprawozdanie" view the field's great-grandparent is
                                // redrawn when it is the report, which fits a page directly under
                                // the report. Otherwise one level higher is used: for field,
                                // Sekcja, Strona, Zakres, Sprawozdanie, that is four levels up.
                                if(el.parent.parent.parent.myType.equals("Sprawozdanie"))
                                    ((Sprawozdanie)el.parent.parent.parent).redisplay(el, 0);
                                else
                                    ((Sprawozdanie)el.parent.parent.parent.parent).redisplay(el, 0);
                                }
                            } else if(el.triggerRange.equals("P")) {
                                // triggerRange "P" redraws the section or MultiSekcja in those two
                                // views, and the grandparent Strona in the "Strona", "Zakres" and
                                // "Sprawozdanie" views. Any other triggerRange redraws only the
                                // direct parent, cast to Sekcja or MultiSekcja by its myType.
                                if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
                                    ((Sekcja)el.parent).redisplay(el, 0);
                                } else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
                                    ((MultiSekcja)el.parent).redisplay(el, 0);
                                } else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
                                    ((Strona)el.parent.parent).redisplay(el, 0);
                                } else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
                                    ((Strona)el.parent.parent).redisplay(el, 0);
                                } else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
                                    ((Strona)el.parent.parent).redisplay(el, 0);
                                }
                            } else {
                                // odśwież sekcję
                                if(el.parent.myType.equals("Sekcja"))
                                    ((Sekcja)el.parent).redisplay(el, 0);
                                else
                                    ((MultiSekcja)el.parent).redisplay(el, 0);
                            }
                        }
                    }
                    
                }
            }
        }
    }
    
    // zweryfikuj wszystkie pola sekcji
    public void verify() {
        // Validates this section's fields, lists the errors and reports the outcome in a dialog.
        // The report-level hasBeenError and hasBeenWarning flags and the error list are reset
        // first, so the final dialog reflects only this run.
        ArrayList<ValidationError> validationErrors;
        // Wyczysc hasBeenError w sprawozdanie()
        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError = false;
        ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning = false;
        
        ApplicationApp.getApplicationView().errorList.clearErrorList();
        
        // jeśli section jest widoczna
        if((((GUIObject)this.myGUIs.get(0)).visible)) {
            /// dla wszystkich childrenNames
            Iterator it = childrenNames.iterator();
            // A hidden section is not checked at all. Its flags stay false and the dialog reports
            // the section as correct.
            while(it.hasNext()) {
                // Each visible field of a checked type first gets its default background colour
                // back and is then validated with index 0 and mode "A". PoleNapis and other types
                // are not validated.
                ReportElement el = (ReportElement) children.get((String)it.next());
                // jeśli PoleTekst
                if(el.myType.equals("PoleTekst")) {
                    // jeśli pole jest do zrysowania
                    if(el.myGUIs.get(0).visible) {
                        // weryfikuj
                        ((PoleTekst)el).setDefaultBkColor(0);
                        // The field's GUI at index 0 must exist, because its visible flag is read
                        // before validation.
                        validationErrors = ((PoleTekst)el).validateField(0, "A");
                        if(validationErrors.size() > 0) {
                            // A non-empty error list is passed to errorList together with the
                            // field, index 0 and the field's type name.
                            ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleTekst)el, 0, "PoleTekst", validationErrors);
                        }
                    }
                } else if(el.myType.equals("PoleLiczba")) {
                    // jeśli pole jest do zrysowania
                    if(el.myGUIs.get(0).visible) {
                        // weryfikuj
                        ((PoleLiczba)el).setDefaultBkColor(0);
                        validationErrors = ((PoleLiczba)el).validateField(0, "A");
                        if(validationErrors.size() > 0) {
                            ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleLiczba)el, 0, "PoleLiczba", validationErrors);
                        }
                    }
                } else if(el.myType.equals("PoleFormula")) {
                    // jeśli pole jest do zrysowania
                    if(el.myGUIs.get(0).visible) {
                        // weryfikuj
                        ((PoleFormula)el).setDefaultBkColor(0);
                        // PoleFormula fields are validated even though recalculate writes their
                        // values.
                        validationErrors = ((PoleFormula)el).validateField(0, "A");
                        if(validationErrors.size() > 0) {
                            ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleFormula)el, 0, "PoleFormula", validationErrors);
                        }
                    }
                } else if(el.myType.equals("PoleWybor")) {
                    // jeśli pole jest do zrysowania
                    if(el.myGUIs.get(0).visible) {
                        // weryfikuj
                        ((PoleWybor)el).setDefaultBkColor(0);
                        validationErrors = ((PoleWybor)el).validateField(0, "A");
                        if(validationErrors.size() > 0) {
                            ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleWybor)el, 0, "PoleWybor", validationErrors);
                        }
                    }
                
                } else if(el.myType.equals("PoleSlownik")) {
                    // jeśli pole jest do zrysowania
                    if(el.myGUIs.get(0).visible) {
                        // weryfikuj
                        ((PoleSlownik)el).setDefaultBkColor(0);
                        // PoleSlownik and PoleData follow the same steps as the other checked
                        // types.
                        validationErrors = ((PoleSlownik)el).validateField(0, "A");
                        if(validationErrors.size() > 0) {
                            ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleSlownik)el), 0, "PoleSlownik", validationErrors);
                        }
                    }
                
                } else if(el.myType.equals("PoleData")) {
                    // jeśli pole jest do zrysowania
                    if(el.myGUIs.get(0).visible) {
                        // weryfikuj
                        ((PoleData)el).setDefaultBkColor(0);
                        validationErrors = ((PoleData)el).validateField(0, "A");
                        if(validationErrors.size() > 0) {
                            ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleData)el, 0, "PoleData", validationErrors);
                        }
                    }
                }
            }
        }
        // wyświetl czym się zakończyła weryfikacja
        if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenError) {
            // When errors were found and the divider is at or beyond its maximum location,
            // resetToPreferredSizes brings the split pane's second component back into view before
            // the dialog opens.
            if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
                ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
            }
            // The message type argument is YES_OPTION, whose value equals ERROR_MESSAGE, so this
            // dialog shows the error icon.
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(),
                    "Sekcja zawiera błędy",
                    "Informacja o sprawdzeniu poprawności sekcji",
                    JOptionPane.OK_OPTION,
                    JOptionPane.YES_OPTION,
                    null,
                    options,
                    null);
        } else {
            // With warnings only, the split pane is reopened the same way and an information
            // dialog is shown.
            if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning) {
                if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
                ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
                }
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(),
                    "Sekcja jest poprawna (zawiera jedynie błędy uznaniowe)",
                    "Informacja o sprawdzeniu poprawności sekcji",
                    JOptionPane.OK_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    options,
                    null);
            } else {
                // The plain information dialog appears only when neither flag was set during this
                // run.
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(),
                    "Sekcja jest poprawna",
                    "Informacja o sprawdzeniu poprawności sekcji",
                    JOptionPane.OK_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    options,
                    null);
                // With no errors or warnings, a divider below its maximum is moved, after the
                // dialog, to the maximum plus the divider size, which pushes the second component
                // out of view.
                if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() < ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
                    ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() + ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
                }
            }
        }
    }
    
    // odśwież wyświetlanie
    public void redisplay(ReportElement caller, int callerIndex) {
        // pobierz wygenerowane
        GUIObject gui = (GUIObject)myGUIs.get(0);
        // Regenerates in generationMode "R", so fields keep their values and the new panel is not
        // put into myGUIs. The mode goes back to "D" straight after, and the new panel replaces
        // index 0. The old GUIObject kept above is still needed to find the panel's place on
        // screen.
        generationMode = "R";
        GUIObject newGUI = generateGUIObject();
        generationMode = "D";
        // display() must come after the replacement, because it reads index 0 and applies the
        // formulas to the new panel.
        myGUIs.set(0, newGUI);
        newGUI = null;
        // uaktualnij w oparciu o prawa dostępu
        display();

        // pobierz kontenery wyświetlanego panelu
        JPanel tempDispPanel = (JPanel)((Component)((GUIObject)gui).guiHandle).getParent();
        // A section whose old panel is in no container is not on screen. The method returns
        // without swapping panels or moving focus.
        if (tempDispPanel == null) {
            return;
        }
        // The container chain is expected to be the one demo builds: a GridBagLayout panel inside
        // a JViewport inside a JScrollPane. Any other structure makes these casts throw
        // ClassCastException.
        JViewport view = (JViewport)tempDispPanel.getParent();
        JScrollPane tempScrollPane = (JScrollPane)view.getParent();

        // Zastąp go nowym
        for(int i=0; i<tempDispPanel.getComponentCount(); i++) {
            // The old panel is found by its position. Its GridBagConstraints are copied to the new
            // panel, which is inserted at the same index and so keeps the old location in the
            // layout.
            if(tempDispPanel.getComponent(i).equals((Component)((GUIObject)gui).guiHandle)) {
                GridBagLayout gridbag = (GridBagLayout)tempDispPanel.getLayout();
                GridBagConstraints c = gridbag.getConstraints((Component)((GUIObject)gui).guiHandle);
                tempDispPanel.remove((Component)((GUIObject)gui).guiHandle);
                // removeLayoutComponent drops the old panel's constraints entry from the
                // GridBagLayout.
                gridbag.removeLayoutComponent((Component)((GUIObject)gui).guiHandle);
                gridbag.setConstraints((Component)((GUIObject)myGUIs.get(0)).guiHandle, c);
                tempDispPanel.add((Component)((GUIObject)myGUIs.get(0)).guiHandle, i);
                break;
            }
        }
        gui = null;
        // validate lays out the swapped panel inside the scroll pane before focus moves.
        tempScrollPane.validate();
        
        // przesuń fokus na kolejne widoczne pole
        // znajdź pozycję pola wywołującego w sekcji
        int fieldIndex = -1;
        // Focus handling starts by finding the caller's position among this section's children by
        // elementId.
        for(int j=0; j<childrenNames.size(); j++) {
            ReportElement field = (ReportElement) children.get(childrenNames.get(j));
            if(field.elementId.equals(caller.elementId)) {
                fieldIndex = j;
                break;
            }
        }
        // pole wywołujące nie należy do sekcji
        if(fieldIndex < 0) {
            // A caller that is not a child of this section ends the method, and focus is not
            // moved.
            return;
        }
        boolean foundVisible = false;
        ReportElement field;
        ReportElement section;
        // First choice is the child right after the caller, checked at callerIndex.
        if(fieldIndex+1 < childrenNames.size()) {
            ReportElement nextField = (ReportElement) children.get(childrenNames.get(fieldIndex+1));
            if(!nextField.myGUIs.isEmpty()) {
                if(nextField.myGUIs.get(callerIndex).visible) {
                    // A JPanel componentHandle holds a compound widget, so its first component
                    // receives the focus.
                    if(nextField.myGUIs.get(callerIndex).componentHandle instanceof JPanel) {
                        ((Container)nextField.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                    } else {
                        ((Component)nextField.myGUIs.get(callerIndex).componentHandle).requestFocus();
                    }
                    foundVisible = true;
                }
            }
        }
        // The next child was hidden or had no GUI. The wider search depends on the view's
        // displayMode. A mode other than "Sprawozdanie", "Zakres", "Strona" or "Sekcja", for
        // example "MultiSekcja", leaves focus where it is.
        if(!foundVisible) {
            // weź kolejne
            String mode = ApplicationApp.getApplicationView().displayMode;
            // "Sprawozdanie" view: the rest of this section, later sections of the page, later
            // pages of its Zakres, and finally the whole report with wrap-around.
            if(mode.equals("Sprawozdanie")) {
                // przeszukuj kolejne pola, sekcje i strony aż znajdziesz widoczne pole
                for(int i=fieldIndex+2; i<childrenNames.size(); i++) {
                    // The scan resumes at fieldIndex+2 because fieldIndex+1 was already tried.
                    // This section's fields use the same callerIndex.
                    field = (ReportElement) children.get(childrenNames.get(i));
                    if(!field.myGUIs.isEmpty()) {
                        if(field.myGUIs.get(callerIndex).visible) {
                            if(field.myGUIs.get(callerIndex).componentHandle instanceof JPanel) {
                                ((Container)field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                            } else {
                                ((Component)field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                            }
                            foundVisible = true;
                            break;
                        }
                    }
                }
                // Nothing is left in this section, so it is located among the parent page's
                // children and the following ones are searched. A following Sekcja is searched at
                // GUI index 0 when visible. Any other child is treated as a MultiSekcja, and each
                // of its currentNumOfSections instances is searched at its own index.
                if(!foundVisible) {
                    // szukaj w kolejnych sekcjach strony
                    for(int i=0; i<parent.childrenNames.size(); i++) {
                        // znajdż aktualną sekcję
                        section = (ReportElement)parent.children.get(parent.childrenNames.get(i));
                        // Sections are matched by elementId, so the search starts with the child
                        // after this one.
                        if(section.elementId.equals(elementId)) {
                            // dla wszystkich następnych sekcji 
                            for(int j=i+1; j<parent.childrenNames.size(); j++) {
                                ReportElement nextSection = (ReportElement)parent.children.get(parent.childrenNames.get(j));
                                if(nextSection.myType.equals("Sekcja")) {
                                    // For a Sekcja child only the visibility of its first GUI is
                                    // checked, and its fields are checked at index 0.
                                    if(nextSection.myGUIs.get(0).visible) {
                                        // szukaj pola
                                        for(int k=0; k<nextSection.childrenNames.size(); k++) {
                                            field = (ReportElement)nextSection.children.get(nextSection.childrenNames.get(k));
                                            if(!field.myGUIs.isEmpty()) {
                                                if(field.myGUIs.get(0).visible) {
                                                    if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                        ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                    } else {
                                                        ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                    }
                                                    foundVisible = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if(foundVisible) break;
                                    }
                                } else {
                                    // jesli multi i jest visible
                                    if(((MultiSekcja)nextSection).myGUI.visible) {
                                        // MultiSekcja visibility comes from its myGUI field.
                                        // Instance i2 of each field sits at myGUIs index i2, so
                                        // the search goes instance by instance and through the
                                        // fields within each instance.
                                        for(int i2=0; i2<((MultiSekcja)nextSection).currentNumOfSections; i2++) {
                                            // szukaj pola z uwzględnieniem indeksu
                                            for(int k=0; k<nextSection.childrenNames.size(); k++) {
                                                field = (ReportElement)nextSection.children.get(nextSection.childrenNames.get(k));
                                                if(!field.myGUIs.isEmpty()) {
                                                    if(field.myGUIs.get(i2).visible) {
                                                        if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                            ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                        } else {
                                                            ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if(foundVisible) break;
                                        }
                                        if(foundVisible) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If nothing was found and the page belongs to a Zakres, the pages after the
                    // current one are searched. A match on another page first selects that page's
                    // panel in the main pane, which brings the page into view.
                    if(!foundVisible) {
                        ReportElement page = null;
                        // jesli parent jest zakresem to szukaj
                        if(parent.parent.myType.equals("Zakres")) {
                            // dla wszystkich stron
                            for(int k=0; k<parent.parent.childrenNames.size(); k++) {
                                // znajdź bieżącą
                                page = (ReportElement)parent.parent.children.get(parent.parent.childrenNames.get(k));
                                // Pages are matched by elementId against this section's parent
                                // page. Only the pages after it are searched.
                                if(page.elementId.equals(parent.elementId)) {
                                    // dla następnych stron
                                    for(int l=k+1; l<parent.parent.childrenNames.size(); l++) {
                                        // Each later page is searched only when its GUI at index 0
                                        // is visible.
                                        ReportElement nextPage = (ReportElement)parent.parent.children.get(parent.parent.childrenNames.get(l));
                                        // jesli visible strona
                                        if(nextPage.myGUIs.get(0).visible) {
                                            // szukaj sekcji
                                            for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                if(section.myType.equals("Sekcja")) {
                                                    if(section.myGUIs.get(0).visible) {
                                                        // szukaj pola
                                                        for(int n=0; n<section.childrenNames.size(); n++) {
                                                            field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                            if(!field.myGUIs.isEmpty()) {
                                                                if(field.myGUIs.get(0).visible) {
                                                                    // The page is selected only once a visible field has
                                                                    // been found on it.
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                    if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                        ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                    } else {
                                                                        ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                } else {
                                                    // jesli multi i visible
                                                    if(((MultiSekcja)section).myGUI.visible) {
                                                        // szukaj pola
                                                        for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                            // szukaj pola z uwzględnieniem indeksu
                                                            for(int n=0; n<section.childrenNames.size(); n++) {
                                                                field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                if(!field.myGUIs.isEmpty()) {
                                                                    if(field.myGUIs.get(i2).visible) {
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                        if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                            ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                        } else {
                                                                            ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            if(foundVisible) break;
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                }
                                            }
                                            if(foundVisible) break;
                                        }
                                    }
                                    // Stops the page loop after the current page's successors have
                                    // been searched, whether or not a field was found.
                                    break;
                                }
                            }
                        }
                    }
                }
                // Report-wide search: find where the caller's page, caller.parent.parent, sits
                // among the report's children, either inside a Zakres or directly under the
                // report. Then every later child is searched, and the search finally wraps round
                // from the first child.
                if(!foundVisible) {
                    // przeszukaj pozostałe zakresy i strony aż znajdziesz widoczne pole
                    for(int r=0; r<ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); r++) {
                        ReportElement el = (ReportElement)ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(r));
                        // For a Zakres child, each of its pages is compared with the caller's
                        // page.
                        if(el.myType.equals("Zakres")) {
                            // dla wszystkich stron
                            for(int q=0; q<el.childrenNames.size(); q++) {
                                ReportElement page = (ReportElement)el.children.get(el.childrenNames.get(q));
                                // The match uses the caller's grandparent rather than this
                                // section's parent.
                                if(page.elementId.equals(caller.parent.parent.elementId)) {
                                    // dla wszystkich kolejnych zakresów
                                    for(int s = r+1; s<ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); s++) {
                                        // Among later report children, a Zakres counts only if its
                                        // GUI is visible and Utils.isElementInRange accepts it,
                                        // and its pages are then searched in order. Any other
                                        // child is searched directly as a page.
                                        ReportElement nel = (ReportElement)ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));
                                        if(nel.myType.equals("Zakres")) {
                                            // A Zakres that is hidden or rejected by
                                            // Utils.isElementInRange is skipped as a whole.
                                            if(nel.myGUIs.get(0).visible && Utils.isElementInRange(nel)) {
                                                // dla wszystkich kolejnych stron
                                                for(int t=0; t<nel.childrenNames.size(); t++) {
                                                    ReportElement nextPage = (ReportElement)nel.children.get(nel.childrenNames.get(t));
                                                    // jesli visible strona
                                                    if(nextPage.myGUIs.get(0).visible) {
                                                        // szukaj sekcji
                                                        for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                            section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                            if(section.myType.equals("Sekcja")) {
                                                                if(section.myGUIs.get(0).visible) {
                                                                    // szukaj pola
                                                                    for(int n=0; n<section.childrenNames.size(); n++) {
                                                                        field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                        if(!field.myGUIs.isEmpty()) {
                                                                            if(field.myGUIs.get(0).visible) {
                                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                                if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                                    ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                                } else {
                                                                                    ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                                }
                                                                                foundVisible = true;
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                    if(foundVisible) break;
                                                                }
                                                            } else {
                                                                // jesli multi i visible
                                                                if(((MultiSekcja)section).myGUI.visible) {
                                                                    // szukaj pola
                                                                    for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                                        // szukaj pola z uwzględnieniem indeksu
                                                                        for(int n=0; n<section.childrenNames.size(); n++) {
                                                                            field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                            if(!field.myGUIs.isEmpty()) {
                                                                                if(field.myGUIs.get(i2).visible) {
                                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                                    if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                                        ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                                    } else {
                                                                                        ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                                    }
                                                                                    foundVisible = true;
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }
                                                                        if(foundVisible) break;
                                                                    }
                                                                    if(foundVisible) break;
                                                                }
                                                            }
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                }
                                                if(foundVisible) break;
                                            }
                                        } else {
                                            // A non-Zakres child of the report is treated as a
                                            // page itself.
                                            ReportElement nextPage = nel;
                                            // jesli visible strona
                                            if(nextPage.myGUIs.get(0).visible) {
                                                // szukaj sekcji
                                                for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                    section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                    if(section.myType.equals("Sekcja")) {
                                                        if(section.myGUIs.get(0).visible) {
                                                            // szukaj pola
                                                            for(int n=0; n<section.childrenNames.size(); n++) {
                                                                field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                if(!field.myGUIs.isEmpty()) {
                                                                    if(field.myGUIs.get(0).visible) {
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                        if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                            ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                        } else {
                                                                            ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            if(foundVisible) break;
                                                        }
                                                    } else {
                                                        // jesli multi i visible
                                                        if(((MultiSekcja)section).myGUI.visible) {
                                                            // szukaj pola
                                                            for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                                // szukaj pola z uwzględnieniem indeksu
                                                                for(int n=0; n<section.childrenNames.size(); n++) {
                                                                    field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                    if(!field.myGUIs.isEmpty()) {
                                                                        if(field.myGUIs.get(i2).visible) {
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                            if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                                ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                            } else {
                                                                                ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                if(foundVisible) break;
                                                            }
                                                            if(foundVisible) break;
                                                        }
                                                    }
                                                }
                                                if(foundVisible) break;
                                            }
                                        }
                                    }
                                    // Wrap-around: children 0 to r inclusive are searched the same
                                    // way, so focus can return to the start of the report or to
                                    // earlier pages of the caller's own Zakres.
                                    if(!foundVisible) {
                                        // dla wszystkich zakresów od początku do bieżącego
                                        for(int s = 0; s<r+1; s++) {
                                            // Child r is the caller's own Zakres, so its pages are
                                            // searched again from the first one.
                                            ReportElement nel = (ReportElement)ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));
                                            if(nel.myType.equals("Zakres")) {
                                                if(nel.myGUIs.get(0).visible && Utils.isElementInRange(nel)) {
                                                    // dla wszystkich kolejnych stron
                                                    for(int t=0; t<nel.childrenNames.size(); t++) {
                                                        ReportElement nextPage = (ReportElement)nel.children.get(nel.childrenNames.get(t));
                                                        // jesli visible strona
                                                        if(nextPage.myGUIs.get(0).visible) {
                                                            // szukaj sekcji
                                                            for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                                section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                                if(section.myType.equals("Sekcja")) {
                                                                    if(section.myGUIs.get(0).visible) {
                                                                        // szukaj pola
                                                                        for(int n=0; n<section.childrenNames.size(); n++) {
                                                                            field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                            if(!field.myGUIs.isEmpty()) {
                                                                                if(field.myGUIs.get(0).visible) {
                                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                                    if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                                        ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                                    } else {
                                                                                        ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                                    }
                                                                                    foundVisible = true;
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }
                                                                        if(foundVisible) break;
                                                                    }
                                                                } else {
                                                                    // jesli multi i visible
                                                                    if(((MultiSekcja)section).myGUI.visible) {
                                                                        // szukaj pola
                                                                        for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                                            // szukaj pola z uwzględnieniem indeksu
                                                                            for(int n=0; n<section.childrenNames.size(); n++) {
                                                                                field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                                if(!field.myGUIs.isEmpty()) {
                                                                                    if(field.myGUIs.get(i2).visible) {
                                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                                        if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                                            ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                                        } else {
                                                                                            ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                                        }
                                                                                        foundVisible = true;
                                                                                        break;
                                                                                    }
                                                                                }
                                                                            }
                                                                            if(foundVisible) break;
                                                                        }
                                                                        if(foundVisible) break;
                                                                    }
                                                                }
                                                            }
                                                            if(foundVisible) break;
                                                        }
                                                    }
                                                    if(foundVisible) break;
                                                }
                                            } else {
                                                ReportElement nextPage = nel;
                                                // jesli visible strona
                                                if(nextPage.myGUIs.get(0).visible) {
                                                    // szukaj sekcji
                                                    for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                        section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                        if(section.myType.equals("Sekcja")) {
                                                            if(section.myGUIs.get(0).visible) {
                                                                // szukaj pola
                                                                for(int n=0; n<section.childrenNames.size(); n++) {
                                                                    field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                    if(!field.myGUIs.isEmpty()) {
                                                                        if(field.myGUIs.get(0).visible) {
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                            if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                                ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                            } else {
                                                                                ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                if(foundVisible) break;
                                                            }
                                                        } else {
                                                            // jesli multi i visible
                                                            if(((MultiSekcja)section).myGUI.visible) {
                                                                // szukaj pola
                                                                for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                                    // szukaj pola z uwzględnieniem indeksu
                                                                    for(int n=0; n<section.childrenNames.size(); n++) {
                                                                        field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                        if(!field.myGUIs.isEmpty()) {
                                                                            if(field.myGUIs.get(i2).visible) {
                                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                                if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                                    ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                                } else {
                                                                                    ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                                }
                                                                                foundVisible = true;
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                    if(foundVisible) break;
                                                                }
                                                                if(foundVisible) break;
                                                            }
                                                        }
                                                    }
                                                    if(foundVisible) break;
                                                }
                                            }
                                        }
                                    }
                                    // Ends the page loop once the caller's page has been found in
                                    // this Zakres.
                                    break;
                                }
                            }
                        } else {
                            // jest stroną
                            if(el.elementId.equals(caller.parent.parent.elementId)) {
                                // dla wszystkich kolejnych zakresów
                                for(int s = r+1; s<ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); s++) {
                                    // When the caller's page sits directly under the report, the
                                    // same forward search over later children and the same
                                    // wrap-around over children 0 to r follow.
                                    ReportElement nel = (ReportElement)ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));
                                    if(nel.myType.equals("Zakres")) {
                                        if(nel.myGUIs.get(0).visible && Utils.isElementInRange(nel)) {
                                            // dla wszystkich kolejnych stron
                                            for(int t=0; t<nel.childrenNames.size(); t++) {
                                                ReportElement nextPage = (ReportElement)nel.children.get(nel.childrenNames.get(t));
                                                // jesli visible strona
                                                if(nextPage.myGUIs.get(0).visible) {
                                                    // szukaj sekcji
                                                    for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                        section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                        if(section.myType.equals("Sekcja")) {
                                                            if(section.myGUIs.get(0).visible) {
                                                                // szukaj pola
                                                                for(int n=0; n<section.childrenNames.size(); n++) {
                                                                    field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                    if(!field.myGUIs.isEmpty()) {
                                                                        if(field.myGUIs.get(0).visible) {
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                            if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                                ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                            } else {
                                                                                ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                if(foundVisible) break;
                                                            }
                                                        } else {
                                                            // jesli multi i visible
                                                            if(((MultiSekcja)section).myGUI.visible) {
                                                                // szukaj pola
                                                                for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                                    // szukaj pola z uwzględnieniem indeksu
                                                                    for(int n=0; n<section.childrenNames.size(); n++) {
                                                                        field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                        if(!field.myGUIs.isEmpty()) {
                                                                            if(field.myGUIs.get(i2).visible) {
                                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                                if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                                    ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                                } else {
                                                                                    ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                                }
                                                                                foundVisible = true;
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                    if(foundVisible) break;
                                                                }
                                                                if(foundVisible) break;
                                                            }
                                                        }
                                                    }
                                                    if(foundVisible) break;
                                                }
                                            }
                                            if(foundVisible) break;
                                        }
                                    } else {
                                        // Pages directly under the report are searched here
                                        // exactly like pages inside a Zakres.
                                        ReportElement nextPage = nel;
                                        // jesli visible strona
                                        if(nextPage.myGUIs.get(0).visible) {
                                            // szukaj sekcji
                                            for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                if(section.myType.equals("Sekcja")) {
                                                    if(section.myGUIs.get(0).visible) {
                                                        // szukaj pola
                                                        for(int n=0; n<section.childrenNames.size(); n++) {
                                                            field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                            if(!field.myGUIs.isEmpty()) {
                                                                if(field.myGUIs.get(0).visible) {
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                    if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                        ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                    } else {
                                                                        ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                } else {
                                                    // jesli multi i visible
                                                    if(((MultiSekcja)section).myGUI.visible) {
                                                        // szukaj pola
                                                        for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                            // szukaj pola z uwzględnieniem indeksu
                                                            for(int n=0; n<section.childrenNames.size(); n++) {
                                                                field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                if(!field.myGUIs.isEmpty()) {
                                                                    if(field.myGUIs.get(i2).visible) {
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                        if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                            ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                        } else {
                                                                            ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            if(foundVisible) break;
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                }
                                            }
                                            if(foundVisible) break;
                                        }
                                    }
                                }
                                // Runs only if no later report child held a visible field.
                                if(!foundVisible) {
                                    // Wrap-around for a page under the report. Child r is the
                                    // caller's page itself, so its sections are searched again
                                    // from the first one.
                                    for(int s = 0; s<r+1; s++) {
                                        ReportElement nel = (ReportElement)ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));
                                        if(nel.myType.equals("Zakres")) {
                                            if(nel.myGUIs.get(0).visible && Utils.isElementInRange(nel)) {
                                                // dla wszystkich kolejnych stron
                                                for(int t=0; t<nel.childrenNames.size(); t++) {
                                                    ReportElement nextPage = (ReportElement)nel.children.get(nel.childrenNames.get(t));
                                                    // jesli visible strona
                                                    if(nextPage.myGUIs.get(0).visible) {
                                                        // szukaj sekcji
                                                        for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                            section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                            if(section.myType.equals("Sekcja")) {
                                                                if(section.myGUIs.get(0).visible) {
                                                                    // szukaj pola
                                                                    for(int n=0; n<section.childrenNames.size(); n++) {
                                                                        field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                        if(!field.myGUIs.isEmpty()) {
                                                                            if(field.myGUIs.get(0).visible) {
                                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                                if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                                    ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                                } else {
                                                                                    ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                                }
                                                                                foundVisible = true;
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                    if(foundVisible) break;
                                                                }
                                                            } else {
                                                                // jesli multi i visible
                                                                if(((MultiSekcja)section).myGUI.visible) {
                                                                    // szukaj pola
                                                                    for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                                        // szukaj pola z uwzględnieniem indeksu
                                                                        for(int n=0; n<section.childrenNames.size(); n++) {
                                                                            field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                            if(!field.myGUIs.isEmpty()) {
                                                                                if(field.myGUIs.get(i2).visible) {
                                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                                    if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                                        ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                                    } else {
                                                                                        ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                                    }
                                                                                    foundVisible = true;
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }
                                                                        if(foundVisible) break;
                                                                    }
                                                                    if(foundVisible) break;
                                                                }
                                                            }
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                }
                                                if(foundVisible) break;
                                            }
                                        } else {
                                            ReportElement nextPage = nel;
                                            // jesli visible strona
                                            if(nextPage.myGUIs.get(0).visible) {
                                                // szukaj sekcji
                                                for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                    section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                    if(section.myType.equals("Sekcja")) {
                                                        if(section.myGUIs.get(0).visible) {
                                                            // szukaj pola
                                                            for(int n=0; n<section.childrenNames.size(); n++) {
                                                                field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                if(!field.myGUIs.isEmpty()) {
                                                                    if(field.myGUIs.get(0).visible) {
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                        if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                            ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                        } else {
                                                                            ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            if(foundVisible) break;
                                                        }
                                                    } else {
                                                        // jesli multi i visible
                                                        if(((MultiSekcja)section).myGUI.visible) {
                                                            // szukaj pola
                                                            for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                                // szukaj pola z uwzględnieniem indeksu
                                                                for(int n=0; n<section.childrenNames.size(); n++) {
                                                                    field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                    if(!field.myGUIs.isEmpty()) {
                                                                        if(field.myGUIs.get(i2).visible) {
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                            if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                                ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                            } else {
                                                                                ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                if(foundVisible) break;
                                                            }
                                                            if(foundVisible) break;
                                                        }
                                                    }
                                                }
                                                if(foundVisible) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    
                                    // After the caller's own page has been handled, the scan over
                                    // the report's children stops.
                                    break;
                                }
                            }
                        }
                    }
                } else if(mode.equals("Zakres")) {
                    // szukaj pola w section
                    for(int i=fieldIndex+2; i<childrenNames.size(); i++) {
                        // "Zakres" view: the same search, limited to the current Zakres. It covers
                        // the rest of this section, later sections of the page, later pages, and
                        // then a wrap from the first page through the current one.
                        field = (ReportElement) children.get(childrenNames.get(i));
                        if(!field.myGUIs.isEmpty()) {
                            if(field.myGUIs.get(callerIndex).visible) {
                                if(field.myGUIs.get(callerIndex).componentHandle instanceof JPanel) {
                                    ((Container)field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                                } else {
                                    ((Component)field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break;
                            }
                        }
                    }
                    // Later sections of the same page are searched as in the "Sprawozdanie" view,
                    // without changing the main pane's selection.
                    if(!foundVisible) {
                        // szukaj w kolejnych sekcjach strony
                        for(int i=0; i<parent.childrenNames.size(); i++) {
                            // znajdż aktualną sekcję
                            section = (ReportElement)parent.children.get(parent.childrenNames.get(i));
                            if(section.elementId.equals(elementId)) {
                                // dla wszystkich następnych sekcji 
                                for(int j=i+1; j<parent.childrenNames.size(); j++) {
                                    ReportElement nextSection = (ReportElement)parent.children.get(parent.childrenNames.get(j));
                                    if(nextSection.myType.equals("Sekcja")) {
                                        if(nextSection.myGUIs.get(0).visible) {
                                            // szukaj pola
                                            for(int k=0; k<nextSection.childrenNames.size(); k++) {
                                                field = (ReportElement)nextSection.children.get(nextSection.childrenNames.get(k));
                                                if(!field.myGUIs.isEmpty()) {
                                                    if(field.myGUIs.get(0).visible) {
                                                        if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                            ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                        } else {
                                                            ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if(foundVisible) break;
                                        }
                                    } else {
                                        // jesli multi i jest visible
                                        if(((MultiSekcja)nextSection).myGUI.visible) {
                                            for(int i2=0; i2<((MultiSekcja)nextSection).currentNumOfSections; i2++) {
                                                // szukaj pola z uwzględnieniem indeksu
                                                for(int k=0; k<nextSection.childrenNames.size(); k++) {
                                                    field = (ReportElement)nextSection.children.get(nextSection.childrenNames.get(k));
                                                    if(!field.myGUIs.isEmpty()) {
                                                        if(field.myGUIs.get(i2).visible) {
                                                            if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                            } else {
                                                                ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                            }
                                                            foundVisible = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if(foundVisible) break;
                                            }
                                            if(foundVisible) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The pages of parent.parent are searched, which assumes the page's parent is
                    // the Zakres being shown.
                    if(!foundVisible) {
                        ReportElement page = null;
                        // dla wszystkich stron zakresu
                        for(int k=0; k<parent.parent.childrenNames.size(); k++) {
                            // znajdź bieżącą
                            page = (ReportElement)parent.parent.children.get(parent.parent.childrenNames.get(k));
                            // Once the current page is found, its later pages are searched, then
                            // the wrap-around, and then the loop ends.
                            if(page.elementId.equals(parent.elementId)) {
                                // dla następnych stron
                                for(int l=k+1; l<parent.parent.childrenNames.size(); l++) {
                                    ReportElement nextPage = (ReportElement)parent.parent.children.get(parent.parent.childrenNames.get(l));
                                    // jesli visible strona
                                    if(nextPage.myGUIs.get(0).visible) {
                                        // szukaj sekcji
                                        for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                            section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                            if(section.myType.equals("Sekcja")) {
                                                if(section.myGUIs.get(0).visible) {
                                                    // szukaj pola
                                                    for(int n=0; n<section.childrenNames.size(); n++) {
                                                        field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                        if(!field.myGUIs.isEmpty()) {
                                                            if(field.myGUIs.get(0).visible) {
                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                    ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                } else {
                                                                    ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                }
                                                                foundVisible = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    if(foundVisible) break;
                                                }
                                            } else {
                                                // jesli multi i visible
                                                if(((MultiSekcja)section).myGUI.visible) {
                                                    // szukaj pola
                                                    for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                        // szukaj pola z uwzględnieniem indeksu
                                                        for(int n=0; n<section.childrenNames.size(); n++) {
                                                            field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                            if(!field.myGUIs.isEmpty()) {
                                                                if(field.myGUIs.get(i2).visible) {
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                    if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                        ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                    } else {
                                                                        ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                    if(foundVisible) break;
                                                }
                                            }
                                        }
                                        if(foundVisible) break;
                                    }
                                }
                                if(!foundVisible) {
                                    // Wrap-around over pages 0 to k inclusive, so the current
                                    // page's sections, this one included, are searched again from
                                    // the top.
                                    for(int l=0; l<k+1; l++) {
                                        ReportElement nextPage = (ReportElement)parent.parent.children.get(parent.parent.childrenNames.get(l));
                                        // jesli visible strona
                                        if(nextPage.myGUIs.get(0).visible) {
                                            // szukaj sekcji
                                            for(int m=0; m<nextPage.childrenNames.size(); m++) {
                                                section = (ReportElement)nextPage.children.get(nextPage.childrenNames.get(m));
                                                if(section.myType.equals("Sekcja")) {
                                                    if(section.myGUIs.get(0).visible) {
                                                        // szukaj pola
                                                        for(int n=0; n<section.childrenNames.size(); n++) {
                                                            field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                            if(!field.myGUIs.isEmpty()) {
                                                                if(field.myGUIs.get(0).visible) {
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                    if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                        ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                    } else {
                                                                        ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                } else {
                                                    // jesli multi i visible
                                                    if(((MultiSekcja)section).myGUI.visible) {
                                                        // szukaj pola
                                                        for(int i2=0; i2<((MultiSekcja)section).currentNumOfSections; i2++) {
                                                            // szukaj pola z uwzględnieniem indeksu
                                                            for(int n=0; n<section.childrenNames.size(); n++) {
                                                                field = (ReportElement)section.children.get(section.childrenNames.get(n));
                                                                if(!field.myGUIs.isEmpty()) {
                                                                    if(field.myGUIs.get(i2).visible) {
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                        if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                            ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                        } else {
                                                                            ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            if(foundVisible) break;
                                                        }
                                                        if(foundVisible) break;
                                                    }
                                                }
                                            }
                                            if(foundVisible) break;
                                        }
                                    }
                                }
                                // Ends the page loop once the current page and the wrap-around
                                // have been handled.
                                break;
                            }
                        }
                    }
                } else if(mode.equals("Strona")) {
                    // szukaj pola w section
                    for(int i=fieldIndex+2; i<childrenNames.size(); i++) {
                        // "Strona" view: the search never leaves the current page and never
                        // changes the main pane's selection. It covers the rest of this section,
                        // later sections, and then sections 0 to i inclusive.
                        field = (ReportElement) children.get(childrenNames.get(i));
                        if(!field.myGUIs.isEmpty()) {
                            if(field.myGUIs.get(callerIndex).visible) {
                                if(field.myGUIs.get(callerIndex).componentHandle instanceof JPanel) {
                                    ((Container)field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                                } else {
                                    ((Component)field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break;
                            }
                        }
                    }
                    // Later sections are searched by the same Sekcja and MultiSekcja rules as in
                    // the wider views.
                    if(!foundVisible) {
                        // szukaj w kolejnych sekcjach strony
                        for(int i=0; i<parent.childrenNames.size(); i++) {
                            // znajdż aktualną sekcję
                            section = (ReportElement)parent.children.get(parent.childrenNames.get(i));
                            if(section.elementId.equals(elementId)) {
                                // dla wszystkich następnych sekcji 
                                for(int j=i+1; j<parent.childrenNames.size(); j++) {
                                    ReportElement nextSection = (ReportElement)parent.children.get(parent.childrenNames.get(j));
                                    if(nextSection.myType.equals("Sekcja")) {
                                        if(nextSection.myGUIs.get(0).visible) {
                                            // szukaj pola
                                            for(int k=0; k<nextSection.childrenNames.size(); k++) {
                                                field = (ReportElement)nextSection.children.get(nextSection.childrenNames.get(k));
                                                if(!field.myGUIs.isEmpty()) {
                                                    if(field.myGUIs.get(0).visible) {
                                                        if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                            ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                        } else {
                                                            ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if(foundVisible) break;
                                        }
                                    } else {
                                        // jesli multi i jest visible
                                        if(((MultiSekcja)nextSection).myGUI.visible) {
                                            for(int i2=0; i2<((MultiSekcja)nextSection).currentNumOfSections; i2++) {
                                                // szukaj pola z uwzględnieniem indeksu
                                                for(int k=0; k<nextSection.childrenNames.size(); k++) {
                                                    field = (ReportElement)nextSection.children.get(nextSection.childrenNames.get(k));
                                                    if(!field.myGUIs.isEmpty()) {
                                                        if(field.myGUIs.get(i2).visible) {
                                                            if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                            } else {
                                                                ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                            }
                                                            foundVisible = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if(foundVisible) break;
                                            }
                                            if(foundVisible) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                if(!foundVisible) {
                                    // The wrap-around includes section i, this section, whose
                                    // fields are then searched from index 0 at GUI index 0.
                                    for(int l=0; l<i+1; l++) {
                                        ReportElement prevSection = (ReportElement)parent.children.get(parent.childrenNames.get(l));
                                        if(prevSection.myType.equals("Sekcja")) {
                                            if(prevSection.myGUIs.get(0).visible) {
                                                // szukaj pola
                                                for(int n=0; n<prevSection.childrenNames.size(); n++) {
                                                    field = (ReportElement)prevSection.children.get(prevSection.childrenNames.get(n));
                                                    if(!field.myGUIs.isEmpty()) {
                                                        if(field.myGUIs.get(0).visible) {
                                                            if(field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                ((Container)field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                            } else {
                                                                ((Component)field.myGUIs.get(0).componentHandle).requestFocus();
                                                            }
                                                            foundVisible = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if(foundVisible) {
                                                    break;
                                                }
                                            }
                                        } else {
                                            // jesli multi i visible
                                            if(((MultiSekcja)prevSection).myGUI.visible) {
                                                // Earlier MultiSekcja children are searched instance
                                                // by instance, as in the forward pass.
                                                for(int i2=0; i2<((MultiSekcja)prevSection).currentNumOfSections; i2++) {
                                                    // szukaj pola z uwzględnieniem indeksu
                                                    for(int k=0; k<prevSection.childrenNames.size(); k++) {
                                                        field = (ReportElement)prevSection.children.get(prevSection.childrenNames.get(k));
                                                        if(!field.myGUIs.isEmpty()) {
                                                            if(field.myGUIs.get(i2).visible) {
                                                                if(field.myGUIs.get(i2).componentHandle instanceof JPanel) {
                                                                    ((Container)field.myGUIs.get(i2).componentHandle).getComponent(0).requestFocus();
                                                                } else {
                                                                    ((Component)field.myGUIs.get(i2).componentHandle).requestFocus();
                                                                }
                                                                foundVisible = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    if(foundVisible) break;
                                                }
                                                if(foundVisible) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if(mode.equals("Sekcja")) {
                    // szukaj pola w section
                    for(int i=fieldIndex+2; i<childrenNames.size(); i++) {
                        // "Sekcja" view: only this section's fields are searched, at callerIndex.
                        field = (ReportElement) children.get(childrenNames.get(i));
                        if(!field.myGUIs.isEmpty()) {
                            if(field.myGUIs.get(callerIndex).visible) {
                                if(field.myGUIs.get(callerIndex).componentHandle instanceof JPanel) {
                                    ((Container)field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                                } else {
                                    ((Component)field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break;
                            }
                        }
                    }
                    if(!foundVisible) {
                        // Wrap-around over fields 0 to fieldIndex inclusive. With 4 fields, the
                        // caller at index 1 and its successor hidden, the order tried is 2, 3, 0,
                        // 1, so the caller itself gets focus back when nothing else is visible.
                        for(int i=0; i<fieldIndex+1; i++) {
                            field = (ReportElement)children.get(childrenNames.get(i));
                            if(!field.myGUIs.isEmpty() && field.myGUIs.get(callerIndex).visible) {
                                if(field.myGUIs.get(callerIndex).componentHandle instanceof JPanel) {
                                    ((Container)field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                                } else {
                                    ((Component)field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
