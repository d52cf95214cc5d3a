/*
 * PoleWybor is a report element for a choice field. It keeps its options as padded "kod: nazwa"
 * strings, loads its definition and child validators from a dom4j XML element, and builds one
 * Swing control per multi-section index: a grid of checkboxes when typ is R, a combo box
 * otherwise. Selected values live in the inherited theValues list, one string per index, with
 * several choices joined by "#". importXML must run before generateGUIObject, and
 * generateGUIObject must run for an index before display, updateGUIFromValue, the colour setters,
 * validateField or the listener methods touch that index. User changes reach updateValueFromGUI,
 * which edits the stored value and then triggers recalculation and redisplay over the configured
 * range.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.listeners.InfoButtonActionListener;
import com.ixsanor.gus.application.listeners.PoleWyborActionListener;
import com.ixsanor.gus.application.listeners.PoleWyborFocusListener;
import com.ixsanor.gus.application.listeners.PoleWyborKeyListener;
import com.ixsanor.gus.application.utils.ColumnProps;
import com.ixsanor.gus.application.utils.FieldProps;
import com.ixsanor.gus.application.utils.MyButtonGroup;
import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

/**
 * Passes its name and three icons to ReportElement, and relies on the inherited per-index lists
 * theValues, theOldValues and myGUIs, plus the inherited children and childrenNames that hold its
 * validators.
 */
public class PoleWybor extends ReportElement {

    /**
     * Label text for the name panel; generateGUIObject prefixes it with "<HTML>" so the JLabel
     * renders it as HTML and can wrap it.
     */
    public String nazwa = "";
    /**
     * Label text for the number panel, rendered the same way as nazwa.
     */
    public String numer = "";
    /**
     * The literal "true" makes display skip the parser; any other text is evaluated by NewParser
     * as a BOOLEAN formula for each index.
     */
    public String formulaWidocznosci = "true";
    /**
     * display takes "true" and "false" literally; any other text is parsed as a BOOLEAN formula,
     * as for formulaWidocznosci.
     */
    public String formulaEdycji = "true";
    /**
     * "R" selects the checkbox rendering and multi-value handling in every method that branches on
     * it; any other value means a single combo box.
     */
    public String typ = "";
    /**
     * "O" makes the decode methods return the text after ": "; any other value makes them return
     * the code before ":".
     */
    public String typWartosci = "K";
    /**
     * Parsed with Integer.parseInt as the row count of the checkbox GridLayout, so it must hold
     * digits when typ is R; kolumn supplies the column count the same way.
     */
    public String wierszy = "1";
    public String kolumn = "1";
    /**
     * Each entry is the code left-justified to at least 8 characters, then ": " and the name, so
     * code "A" and name "Tak" give "A       : Tak". The list order fixes the checkbox order, which
     * validateField relies on.
     */
    public ArrayList<String> valuesToChoose = new ArrayList<String>();
    public GUIObject myGUI = null;
    /**
     * With "D", generateGUIObject preselects from defaultValue and appends the default to
     * theValues and theOldValues. With any other value the selection is read from the existing
     * theValues entry.
     */
    public String generationMode = "D";
    /**
     * Cleared just before every redisplay call made from updateValueFromGUI.
     */
    public boolean focusTransferAllowed = true;
    /**
     * Kept as text; importXML substitutes "false" when the attribute is absent.
     */
    public String automatyczne = "false";
    /**
     * When false, checkboxes share one button group and setValue replaces the stored value. When
     * true, each checked option is appended with the separator.
     */
    public boolean multiselect = false;
    /**
     * Also used as the regular expression for split and replaceFirst; "#" has no special meaning
     * in a regex, so it matches itself.
     */
    public static final String separator = "#";

    /**
     * Stores the identifier and tooltip in inherited fields; the three icon keys are looked up in
     * the given resource map.
     */
    public PoleWybor(String id, String tName, String tTip, ResourceMap resourceMap) {
        super(tName, resourceMap.getImageIcon("Icons.fieldWIcon"),
                resourceMap.getImageIcon("Icons.fieldWOK"), resourceMap.getImageIcon("Icons.fieldWError"));
        elementId = id;
        toolTip = tTip;
    }


    /**
     * Rebuilds a "#"-separated list into the padded "kod: wartosc" form used by valuesToChoose.
     * For example, "A:Tak#B : Nie" becomes "A       : Tak#B       : Nie". An item without a colon
     * serves as both code and name, so "X" becomes "X       : X". Empty items are skipped, but a
     * separator is still written before each non-empty item past position 0, so "#A:1" yields "#A
     * : 1". An empty input returns "".
     */
    public String checkFormat(String value    ) {
        
        // Metoda weryfikuje poprawność formatu pola, w szczególności poprawność oddzielenia
        // części kod : nazwa

        String ret = "";
        String kod;
        String wartosc;

        // dzielimy ewentualne wiele wartości na poszczególne elementy rozdzielone "#"

        String[] items = value.split(PoleWybor.separator);

        for (int i = 0; i < items.length; i++) {

            if (!items[i].isEmpty()) {
                if (i > 0) {
                    ret = ret.concat(PoleWybor.separator);
                }

                // Only the first colon splits the item, and any later colons stay in the name
                // part. Both parts are trimmed before the code is padded to 8 characters.
                if (items[i].indexOf(":") != -1) {
                    kod = items[i].substring(0, items[i].indexOf(":")).trim();
                    wartosc = items[i].substring(items[i].indexOf(":") + 1).trim();
                    ret = ret.concat(String.format("%1$-8s: ", kod).concat(wartosc));
                } else {
                    kod = items[i];
                    wartosc = items[i];
                    ret = ret.concat(String.format("%1$-8s: ", kod).concat(wartosc));
                }
            }
        }
        return ret;
    }

   
   /**
    * Expects the padded form produced by checkFormat, where every non-empty item holds a colon.
    * With typWartosci "O" it keeps the text two characters past the colon, skipping ": ";
    * otherwise it keeps the text before the colon. For example, "A       : Tak#B       : Nie"
    * gives "Tak#Nie" for "O" and "A#B" otherwise. Unlike checkFormat, it writes a separator before
    * every item past position 0, empty ones included.
    */
   public String decodeAllValue(String value) {

       // Metoda przekształca wiele wartości typu "kod: wartość" na postać "wartość#wartość#..." lub "kod#kod#..."

        String ret = "";
        String[] items = value.split(PoleWybor.separator);

        for (int i = 0; i < items.length; i++) {
            if (i != 0) {
                ret = ret.concat(PoleWybor.separator);
            }
            if (!items[i].isEmpty()) {
                if (typWartosci.equals("O")) {
                    ret = ret.concat(items[i].substring(items[i].indexOf(":") + 2));
                } else  {
                    ret = ret.concat(items[i].substring(0, items[i].indexOf(":")));
                }
                // Trims the whole accumulated string, which drops the code's padding spaces before
                // the next separator is appended.
                ret = ret.trim();
            }
        }

        return ret;

    }

    /**
     * Decodes only the first "#"-separated item.
     */
    public String decodeValue(String value) {
       return decodeValue(value, 0);
    }


    /**
     * Splits on the separator and decodes only the item at pos; a pos at or beyond the item count
     * returns "". For example, pos 1 of "A       : Tak#B       : Nie" gives "B" with typWartosci
     * "K" and "Nie" with "O". A non-empty item without a colon makes the code branch call
     * substring(0, -1), which throws.
     */
    public String decodeValue(String value, int pos) {

       // Metoda przekształca wartość typu "kod: wartość" na postać "wartość" lub "kod"
       // w zależności od typWartosci
       // oraz dzięki parametrowi pos umożliwia odnalezienie wartości na określonej pozycji

        String ret = "";
        String[] items = value.split(PoleWybor.separator);

        if (pos < items.length) {
            ret = items[pos];
            if (!ret.isEmpty() && typWartosci.equals("O")) {
                ret = items[pos].substring(items[pos].indexOf(":")+2);
            } else if (!ret.isEmpty()) {
                ret = items[pos].substring(0, items[pos].indexOf(":"));
            }
            ret = ret.trim();
        }

        return ret;
        
    }

    /**
     * Stores one option string for this index. For combo fields and single-select checkboxes the
     * value replaces the slot. For multiselect checkboxes, an empty slot takes the value as is, a
     * non-empty slot gets "#" plus the value appended, and a slot whose text already contains the
     * value is left unchanged. For example, "" then "A       : Tak" then "B       : Nie" gives "A
     * : Tak#B       : Nie".
     */
    public void setValue(String value, int index) {
        if ((typ.equals("R") && (multiselect==false)) || !typ.equals("R")) {
            theValues.set(index, value);
        } else if (multiselect && (theValues.get(index).length() > 0) && !theValues.get(index).contains(value)) {
            theValues.set(index, theValues.get(index) + separator + value);
        } else if ((theValues.get(index).length() == 0) && !theValues.get(index).contains(value)) {
            theValues.set(index, theValues.get(index) + value);
        }

    }

    /**
     * Removes one option from the joined slot. Replacing "#"+value first takes a later item
     * together with its preceding separator; the plain replace then catches an item at the front,
     * and a leftover leading separator is dropped. For example, "A#B" minus "A" gives "#B" and
     * then "B", while "A#B" minus "B" gives "A". An empty value only strips a leading separator.
     */
    public void removeValue(String value, int index) {

        // usuwa podaną wartość z ciągu wielu elementów rozdzielonych separatorem
        if (!value.isEmpty() ) {
            theValues.set(index, theValues.get(index).replace(separator + value, ""));
            theValues.set(index, theValues.get(index).replace(value, ""));
        }

        if (theValues.get(index).startsWith(separator)) {
            theValues.set(index, theValues.get(index).replaceFirst(separator, ""));
        }
        
    }

    /**
     * Counts items by splitting on the separator. An empty slot still counts as 1, because
     * splitting "" yields one empty element.
     */
    public int valuesQuantity(int index) {

        // Metoda zwraca liczbę wartości o postaci wartość#wartość#... w zależności od separatora

        String[] items = theValues.get(index).split(separator);

        return items.length;

    }

    /**
     * Reads a PoleWybor element, either passed directly or found as the child of a wrapper whose
     * typ attribute is "PoleWybor". Any other wrapper shows an error dialog and returns before any
     * field changes. The attributes opis, formulaWidocznosci and formulaEdycji, and the Wartosci
     * child, must exist, because their values are used without null checks.
     */
    public void importXML(Element current) {

        Element el;

        // Metoda importująca ciąg definicji XML
        // i budująca na jego podstawie strukturę danych Sprawozdania

        if (current.getName().equals("PoleWybor")) {
            el = current;
        } else {

            // sprawdzenie czy w zaimportowanym pliku jest info o właściwym typie obiektu
            if (current.attributeValue("typ") == null || !current.attributeValue("typ").equals("PoleWybor")) {
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicj\u0105 elementu typu: PoleWybor", "B\u0142\u0105d formatu pliku importowanego", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
                return;
            }

            el = current.element("PoleWybor");
        }

        // The report-wide alias map and field list decide whether the idOut alias may be taken.
        Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;

        // A missing idOut is handled as if the alias were elementId itself, meaning no alias.
        String newId = el.attributeValue("idOut");
        if (newId == null) {
            newId = elementId;
        }

        if (newId.equals(id)) {
            // id się nie zmienił, więc externalFieldMap zostaje bez zmian
        } else if (newId.equals(elementId)) {
            // usunięcie starego idOut z externalFieldMap tylko jeżeli nie równa się elementId
            // nowy się równa elementId, więc nie dodaję
            if (!id.equals("") && !id.equals(elementId)) {
                root.externalFieldMap.remove(id);
            }
            id = newId;
        } else {
            if (root.externalFieldMap.containsKey(newId) || root.fieldList.contains(newId)) {
                id = elementId;
            } else {
                // dodanie nowego newId do externalFieldMap z wartością elementId
                root.externalFieldMap.put(newId, elementId);
                // usunięcie starego idOut z externalFieldMap tylko jeżeli nie równa się elementId
                if (!id.equals("") && !id.equals(elementId)) {
                    root.externalFieldMap.remove(id);
                }
                id = newId;
            }
        }

        nazwa = el.attributeValue("nazwa");
        numer = el.attributeValue("numer");

        String os = el.attributeValue("opis");
        // Turns each two-character backslash-n sequence stored in the attribute into a real line
        // break.
        opis = os.replace("\\n", "\n");

        String st = el.attributeValue("formulaWidocznosci");
        formulaWidocznosci = st.replace("\\n", "\n");

        st = el.attributeValue("formulaEdycji");
        formulaEdycji = st.replace("\\n", "\n");

        // Normalised to the padded option format so that generateGUIObject can find options inside
        // it with contains.
        defaultValue = checkFormat(el.attributeValue("wartoscDomyslna"));

        typ = el.attributeValue("rodzaj");

        wierszy = el.attributeValue("wierszy");
        kolumn = el.attributeValue("kolumn");

        // Boolean.parseBoolean gives false for a missing attribute and for any text other than
        // "true" in any letter case.
        triggerDisplay = Boolean.parseBoolean(el.attributeValue("odswiez"));
        triggerCalculate = Boolean.parseBoolean(el.attributeValue("przelicz"));
        triggerRange = el.attributeValue("zakres");
        triggerControl = el.attributeValue("walidacja");

        typWartosci = el.attributeValue("typWartosci");

        automatyczne = el.attributeValue("automatyczne");

        // A missing status becomes "Edition" a few lines below.
        status = el.attributeValue("status");

        String ms = el.attributeValue("multiselect");

        if (ms != null) {
            multiselect = Boolean.parseBoolean(el.attributeValue("multiselect"));
        } else {
            multiselect = false;
        }
        
        if (status == null) {
            status = "Edition";
        }

        if (automatyczne == null) {
            automatyczne = "false";
        }

        // Each recognised validator element becomes a child with id elementId + ":" + the next
        // child number. The child is added before elementNum is set, because elementNum is its
        // position in childrenNames, and its importXML runs last. Element names other than the
        // three handled ones create nothing.
        Element walidatory = el.element("Walidatory");

        if (walidatory != null) {
            for (Iterator i = walidatory.elementIterator(); i.hasNext();) {
                Element walidator = (Element) i.next();

                String s = walidator.getName();

                String opisWalidatora = walidator.attributeValue("opis");
                String number = super.getNextChildNumber();
                String walidatorId = elementId.concat(":").concat(number);

                // tworzę obiekty wg rodzaju właściwych walidatorów

                if (s.equals("WalidatorFormula")) {
                    WalidatorFormula newWalidator = new WalidatorFormula(walidatorId, "WalidatorFormula ", "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newWalidator);
                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorFormula";
                    newWalidator.importXML(walidator);
                    continue;
                }

                if (s.equals("WalidatorNiestandardowy")) {
                    WalidatorNiestandardowy newWalidator = new WalidatorNiestandardowy(walidatorId, "WalidatorNiestandardowy ", "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newWalidator);
                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorNiestandardowy";
                    newWalidator.importXML(walidator);
                    continue;
                }

                if (s.equals("WalidatorWymagany")) {
                    WalidatorWymagany newWalidator = new WalidatorWymagany(walidatorId, "WalidatorWymagany ", "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newWalidator);
                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorWymagany";
                    newWalidator.importXML(walidator);
                    continue;
                }
            }
        }

        // The list is cleared first, so a re-import replaces the options instead of extending
        // them. Each kod is padded to at least 8 characters and longer codes are kept whole; kod
        // "A1" and nazwa "Tak" give "A1      : Tak".
        Element wartosci = el.element("Wartosci");

        valuesToChoose.clear();
        
        for (Iterator i = wartosci.elementIterator(); i.hasNext();) {
            Element wartosc = (Element) i.next();

            valuesToChoose.add(String.format("%1$-8s: ", wartosc.attributeValue("kod")).concat(wartosc.attributeValue("nazwa")));
        }

    }

    /**
     * Reads the file through a "file:" URL and hands its root element to importXML. The two SAX
     * features turn off external general and parameter entities before parsing. Each exception is
     * logged at SEVERE and not rethrown: a failed feature switch still lets parsing go on, and a
     * bad URL or unparsable file leaves the element unchanged.
     */
    public void importDef(String inFileName) {

        // Metoda importująca cały plik z definicją elementu ze ściśle określonym formatowaniem

        SAXReader reader = new SAXReader();
        String file = "file:\\".concat(inFileName);

        // wyłączenie zewnętrznych encji XML
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            Document document = reader.read(new URL(file));

            Element docRoot = document.getRootElement();

            importXML(docRoot);

        } catch (MalformedURLException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    // tworzy nowy myGUI dla konkretnego multiindeksu (index)

    public GUIObject generateGUIObject(Integer index) {

        // Layout settings come from the parent Sekcja or MultiSekcja. Under any other parent the
        // layout stays "" and no positioning branch below runs, so the field gets only its value
        // panel.
        String parentType = parent.myType;
        String layout = "";
        Boolean isHeader = true;
        String rowHeight = "";
        String cols = "";
        String rows = "";
        int width = 0;
        int height = 0;

        Vector colVec = null;
        int columVecPoz = 0;
        Vector fieldVec = null;
        int fieldVecPoz = 0;

        String header = "";
        int valueWidth = 0;
        int nameWidth = 0;
        int numWidth = 0;

        JPanel valuePanel = null;
        JPanel namePanel = null;
        JPanel numPanel = null;

        JPanel fPanel = new JPanel();

        JPanel hPanel = null;

        int nRow = 0;
        int nCol = 0;

        boolean name = false;
        boolean num = false;

        JTextArea area = null;
        JScrollPane scroll = null;
        JTextField field = null;
        JComboBox combo = null;
        
        JPanel boxPanel = null;


        if (parentType.equals("Sekcja")) {
            layout = ((Sekcja) parent).layout;
            isHeader = ((Sekcja) parent).isHeader;
            rowHeight = ((Sekcja) parent).rowHeight;
            cols = ((Sekcja) parent).cols;
            rows = ((Sekcja) parent).rows;
            colVec = ((Sekcja) parent).colProps;
            fieldVec = ((Sekcja) parent).fieldProps;
        } else if (parentType.equals("MultiSekcja")) {
            layout = ((MultiSekcja) parent).layout;
            isHeader = ((MultiSekcja) parent).isHeader;
            rowHeight = ((MultiSekcja) parent).rowHeight;
            cols = ((MultiSekcja) parent).cols;
            rows = ((MultiSekcja) parent).rows;
            colVec = ((MultiSekcja) parent).colProps;
            fieldVec = ((MultiSekcja) parent).fieldProps;
        }

        // Panels are added left to right as name, number, then value, so the order of the add
        // calls below is the on-screen order.
        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

        valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

        String value = "";


        if (typ.equals("R")) {
            // Builds a checkbox grid of wierszy rows by kolumn columns. Each box shows the option
            // name and is named elementId:index=code, with the code keeping its padding; option "A
            // : Tak" at index 0 of P1 gives "P1:0=A       ".
            boxPanel = new JPanel(new GridLayout(Integer.parseInt(wierszy), Integer.parseInt(kolumn), 0, 0));
            MyButtonGroup group = new MyButtonGroup(defaultValue.isEmpty());
            JCheckBox check = null;
            
            for (int i = 0; i < valuesToChoose.size(); i++) {
                value = valuesToChoose.get(i);
                check = new JCheckBox(value.substring(value.indexOf(":") + 2));
                check.setName(elementId.concat(":").concat(index.toString()).concat("=").concat(value.substring(0, value.indexOf(":"))));
                boxPanel.add(check);

                // Only single-select boxes join the group; multiselect boxes toggle independently.
                if (multiselect == false) {
                    group.add(check);
                }

                // Each box gets its own three listeners holding the full option string.
                // resetListenersIndexValues and removeListenersForIndex later find them as the
                // last listener of each kind on the box.
                check.addActionListener(new PoleWyborActionListener(this, index, value));
                check.addFocusListener(new PoleWyborFocusListener(this, index, value));
                check.addKeyListener(new PoleWyborKeyListener(this, index, value));

                // Preselection is a substring test, against defaultValue in mode D or against the
                // stored value for this index otherwise.
                if (generationMode.equals("D")) {
                    if (defaultValue.contains(value)) {
                        check.setSelected(true);
                    }
                } else {
                    if (theValues.get(index).contains(value)) {
                        check.setSelected(true);
                    }
                }
            }

            valuePanel.add(boxPanel);
        } else {
            // The combo lists names only, without codes, and is named elementId:index. A blank
            // first entry is added when there is no default, so the field can show no choice.
            Vector model = new Vector();

            for (int i = 0; i < valuesToChoose.size(); i++) {
                value = valuesToChoose.get(i);
                model.add(value.substring(value.indexOf(":") + 2));
            }
   
            combo = new JComboBox(model);
            combo.setName(elementId.concat(":").concat(index.toString()));

            if (defaultValue.isEmpty()) {
                model.add(0, "");
            }

            // uwaga - można tu ew. uwzględnić wieloselekcję
            if (generationMode.equals("D") && defaultValue != null && !defaultValue.isEmpty()) {
                // In mode D a non-empty default picks the selection; otherwise a non-empty stored
                // value for this index does, and failing both the blank entry is selected.
                combo.setSelectedItem(defaultValue.substring(value.indexOf(":") + 2));
            } else  if (theValues.size() > index && !theValues.get(index).isEmpty()) {
                combo.setSelectedItem(theValues.get(index).substring(value.indexOf(":") + 2));
            } else  {
                combo.setSelectedItem("");
            }

            // Combo listeners are built with "" as the option, since one set serves the whole
            // list.
            combo.addActionListener(new PoleWyborActionListener(this, index, ""));
            combo.addFocusListener(new PoleWyborFocusListener(this, index, ""));
            combo.addKeyListener(new PoleWyborKeyListener(this, index, ""));

            valuePanel.add(combo);
        }

        // When opis is non-empty, the info button is the last component added to valuePanel. The
        // listener reset and removal methods fetch it by that position.
        myInfoDisplay = null;
        
        if (opis.length() > 0) {
            JButton infoButton = new JButton(ApplicationApp.getApplicationView().infoIcon);
            infoButton.setPreferredSize(new Dimension(20, 20));
            valuePanel.add(infoButton);
            infoButton.addActionListener(new InfoButtonActionListener (this, index));
            infoButton.setFocusable(false);
        }

        // Layout S finds this field's cell in fieldVec by counting only cells without skip until
        // the count reaches the field's position among the parent's children. skipCounter ends as
        // the number of skipped cells just before that cell; skip flags F,T,T,F and position 1
        // give poz 3 and skipCounter 2. If no cell is found, the method returns null without
        // storing a GUI.
        if (layout.equals("S")) {
            int idx = parent.childrenNames.indexOf(elementId);
            int counter = 0;
            int poz = 0;
            int skipCounter = 0;
            boolean nameIncluded = false;
            boolean numIncluded = false;

            boolean within = false;
            for (poz = 0; poz < fieldVec.size(); poz++) {
                if (((FieldProps) fieldVec.get(poz)).skip == false) {
                    if (counter == idx) {
                        within = true;
                        break;
                    } else {
                        skipCounter = 0;
                        counter++;
                    }
                } else {
                    skipCounter++;
                }
            }

            if (!within) {
                return null;
            }

            // The skipped cells just before this one lend their name and number panels. Only the
            // first one with a positive width and its flag set produces a panel; later ones are
            // ignored.
            for (int pp = poz - skipCounter; pp < poz; pp++) {
                nRow = pp / Integer.parseInt(cols);

                nameWidth = ((FieldProps) fieldVec.get(pp)).nameWidth;
                numWidth = ((FieldProps) fieldVec.get(pp)).numWidth;
                height = ((FieldProps) fieldVec.get(pp)).fieldHeight;

                if (nameWidth > 0 && ((FieldProps) fieldVec.get(pp)).nameYes && !nameIncluded) {
                    namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                    namePanel.setPreferredSize(new Dimension(nameWidth, height));
                    JLabel label = new JLabel("<HTML>" + nazwa);
                    namePanel.add(label);
                    fPanel.add(namePanel);
                    nameIncluded = true;
                }

                if (numWidth > 0 && ((FieldProps) fieldVec.get(pp)).numYes && !numIncluded) {
                    numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                    numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                    JLabel label = new JLabel("<HTML>" + numer);
                    numPanel.add(label);
                    fPanel.add(numPanel);
                    numIncluded = true;
                }

            }

            // Row and column of the field's own cell: with cols 3 and poz 4, nRow is 1 and nCol is
            // 1, so fieldVecPoz is 4 again. A row at or beyond rows returns null.
            nRow = poz / Integer.parseInt(cols);
            nCol = poz - nRow * Integer.parseInt(cols);

            if (nRow >= Integer.parseInt(rows)) {
                return null;
            }

            fieldVecPoz = nRow * Integer.parseInt(cols) + nCol;

            nameWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).nameWidth;
            numWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).numWidth;
            height = ((FieldProps) fieldVec.get(fieldVecPoz)).fieldHeight;

            // The own cell adds name and number panels only if no skipped cell already did. Here a
            // positive width is enough, without checking nameYes or numYes.
            if (nameWidth > 0 && !nameIncluded) {
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                namePanel.setPreferredSize(new Dimension(nameWidth, height));
                JLabel label = new JLabel("<HTML>" + nazwa);
                namePanel.add(label);
                fPanel.add(namePanel);
            }

            if (numWidth > 0 && !numIncluded) {
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                numPanel.setPreferredSize(new Dimension(numWidth, height));
                JLabel label = new JLabel("<HTML>" + numer);
                numPanel.add(label);
                fPanel.add(numPanel);
            }

            // The value panel takes the cell's field width and height.
            valueWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).fieldWidth;

            valuePanel.setPreferredSize(new Dimension(valueWidth, height));


        } else if (layout.equals("P")) {
            int idx = parent.childrenNames.indexOf(elementId);
            int counter = 0;
            int poz = 0;
            int skipCounter = 0;
            boolean nameIncluded = false;
            boolean numIncluded = false;

            boolean within = false;
            for (poz = 0; poz < fieldVec.size(); poz++) {
                if (((FieldProps) fieldVec.get(poz)).skip == false) {
                    if (counter == idx) {
                        within = true;
                        break;
                    } else {
                        skipCounter = 0;
                        counter++;
                    }
                } else {
                    skipCounter++;
                }
            }

            if (!within) {
                return null;
            }

            for (int pp = poz - skipCounter; pp < poz; pp++) {
                nRow = pp / Integer.parseInt(cols);

                nCol = pp - nRow * Integer.parseInt(cols);
                columVecPoz = nCol;

                if (((FieldProps) fieldVec.get(pp)).nameYes) {
                    name = ((ColumnProps) colVec.get(columVecPoz)).name;
                    if (name && !nameIncluded) {
                        nameWidth = ((ColumnProps) colVec.get(columVecPoz)).nameWidth;
                        namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                        namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                        namePanel.setBorder(new EtchedBorder());
                        JLabel label = new JLabel("<HTML>" + nazwa);
                        namePanel.add(label);
                        fPanel.add(namePanel);
                        nameIncluded = true;
                    }
                }

                if (((FieldProps) fieldVec.get(pp)).numYes) {
                    num = ((ColumnProps) colVec.get(columVecPoz)).num;
                    if (num && !numIncluded) {
                        numWidth = ((ColumnProps) colVec.get(columVecPoz)).numWidth;
                        numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                        numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                        numPanel.setBorder(new EtchedBorder());
                        JLabel label = new JLabel("<HTML>" + numer);
                        numPanel.add(label);
                        fPanel.add(numPanel);
                        numIncluded = true;
                    }
                }
            }

            // The value panel takes the full column width when the column shows neither name nor
            // number; otherwise it takes the column's valueWidth.
            nRow = poz / Integer.parseInt(cols);
            nCol = poz - nRow * Integer.parseInt(cols);
            columVecPoz = nCol;

            valuePanel.setBorder(new EtchedBorder());

            name = ((ColumnProps) colVec.get(columVecPoz)).name;
            num = ((ColumnProps) colVec.get(columVecPoz)).num;

            if (name && !nameIncluded) {
                nameWidth = ((ColumnProps) colVec.get(columVecPoz)).nameWidth;
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                namePanel.setBorder(new EtchedBorder());
                JLabel label = new JLabel("<HTML>" + nazwa);
                namePanel.add(label);
                fPanel.add(namePanel);
            }

            if (num && !numIncluded) {
                numWidth = ((ColumnProps) colVec.get(columVecPoz)).numWidth;
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                numPanel.setBorder(new EtchedBorder());
                JLabel label = new JLabel("<HTML>" + numer);
                numPanel.add(label);
                fPanel.add(numPanel);
            }

            if (!name && !num) {
                width = ((ColumnProps) colVec.get(columVecPoz)).width;
                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            } else {
                valueWidth = ((ColumnProps) colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));
            }


        } else if (layout.equals("T")) {
            nRow = parent.childrenNames.indexOf(elementId) / Integer.parseInt(cols);
            nCol = parent.childrenNames.indexOf(elementId) - nRow * Integer.parseInt(cols);
            columVecPoz = nCol;

            valuePanel.setBorder(new EtchedBorder());

            name = ((ColumnProps) colVec.get(columVecPoz)).name;
            num = ((ColumnProps) colVec.get(columVecPoz)).num;

            if (name) {
                nameWidth = ((ColumnProps) colVec.get(columVecPoz)).nameWidth;
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                namePanel.setBorder(new EtchedBorder());
                JLabel label = new JLabel("<HTML>" + nazwa);
                namePanel.add(label);
                fPanel.add(namePanel);
            }

            if (num) {
                numWidth = ((ColumnProps) colVec.get(columVecPoz)).numWidth;
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                numPanel.setBorder(new EtchedBorder());
                JLabel label = new JLabel("<HTML>" + numer);
                numPanel.add(label);
                fPanel.add(numPanel);
            }

            if (!name && !num) {
                width = ((ColumnProps) colVec.get(columVecPoz)).width;
                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            } else {
                valueWidth = ((ColumnProps) colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));
            }

        }

        // The value panel is added after any name and number panels.
        fPanel.add(valuePanel);

        // The handle kept for later updates is the checkbox grid or the combo. Its current
        // background is saved as the colour that setDefaultBkColor restores.
        if (typ.equals("R")) {
            myGUIs.add(index, new GUIObject(fPanel, boxPanel, namePanel, numPanel, valuePanel, boxPanel.getBackground()));
        } else {
            myGUIs.add(index, new GUIObject(fPanel, combo, namePanel, numPanel, valuePanel, combo.getBackground()));
        }

       // Seeds both the current and the old value with the default, so updateValueFromGUI sees no
       // change until the selection is altered.
       if (this.generationMode.equals("D")) {
            // zapełnienie wartości domyślnej
            theValues.add(index, this.defaultValue);
            theOldValues.add(index, this.defaultValue);
        }

        // Returns the GUIObject just inserted at this index.
        return myGUIs.get(index);

    }

    /**
     * Replaces the main pane with a scroll pane holding only the GUI at index 0, clears and
     * disables the view menu, clears the error list and retitles the frame before starting the
     * demo. generateGUIObject(0) must have run first.
     */
    public void demo() {
        ApplicationApp.getApplicationView().getMainPane().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);

        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Pola Wyboru " + nazwa);

        ApplicationApp.getApplicationView().errorList.clearErrorList();

        JPanel tempDispPanel = new JPanel();
        tempDispPanel.add(((Component) myGUIs.get(0).guiHandle));

        JScrollPane tempScrollPane = new JScrollPane(tempDispPanel);

        tempScrollPane.setName("Test pola: ".concat(elementId));
        tempScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tempScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        ApplicationApp.getApplicationView().getMainPane().add(tempScrollPane);
        ApplicationApp.getApplication().startDemo();

        ApplicationApp.getApplicationView().getMainPane().validate();
    }

    /**
     * Evaluates visibility and then editability for one index with NewParser, passing the index so
     * the formula reads this multi-section entry. Only a visible field is enabled or disabled. A
     * hidden field is hidden and its validation errors for this index are removed from the error
     * list.
     */
    public void display(int index) {

        GUIObject gui = myGUIs.get(index);
        if (formulaWidocznosci.equals("true")) {
            gui.visible = true;
        } else {
            NewParser parserW = new NewParser();
            parserW.indexMultiSekcji = index;
            parserW.parseFormula(formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
            gui.visible = parserW.wynik.wartoscB;
        }

        if (gui.visible) {
            ((Component) gui.guiHandle).setVisible(true);
            if (formulaEdycji.equals("true")) {
                gui.editable = true;
            } else if (formulaEdycji.equals("false")) {
                gui.editable = false;
            } else {
                NewParser parserE = new NewParser();
                parserE.indexMultiSekcji = index;
                parserE.parseFormula(formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
                gui.editable = parserE.wynik.wartoscB;
            }

            if (gui.editable) {
                if (typ.equals("R")) {

                    // For checkboxes each box in the grid is enabled or disabled one by one, since
                    // the stored handle is the panel, not the boxes.
                    Integer l = ((JPanel) gui.componentHandle).getComponentCount();

                    for (int i = 0; i < l; i++) {
                        ((JPanel) gui.componentHandle).getComponent(i).setEnabled(true);
                    }

                } else {
                    ((JComboBox) gui.componentHandle).setEnabled(true);
                }
            } else {
                if (typ.equals("R")) {

                    Integer l = ((JPanel) gui.componentHandle).getComponentCount();

                    for (int i = 0; i < l; i++) {
                        ((JPanel) gui.componentHandle).getComponent(i).setEnabled(false);
                    }

                } else {
                    ((JComboBox) gui.componentHandle).setEnabled(false);
                }
            }
        } else {
            ((Component) gui.guiHandle).setVisible(false);
            ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(this, index, "PoleWybor");
        }

    }

    /**
     * Applies a checkbox toggle or combo choice: a selected option is added with setValue and a
     * cleared one is removed with removeValue. When the result still equals the old value for this
     * index, nothing is recalculated or redisplayed.
     */
    public void updateValueFromGUI(int index, String value, boolean selected) {
        if (selected) {
            setValue(value, index);
        } else {
            removeValue(value, index);
        }

        if (theOldValues.get(index).equals(theValues.get(index))) {
            return;
        }

        // triggerRange sets the recalculation scope: S recalculates the parent section, P the page
        // two levels up, and any other value the whole report.
        if (this.triggerCalculate) {
            if (triggerRange.equals("S")) {
                if (parent.myType.equals("Sekcja")) {
                    ((Sekcja) parent).recalculate();
                } else {
                    ((MultiSekcja) parent).recalculate();
                }
            } else if (triggerRange.equals("P")) {
                ((Strona) parent.parent).recalculate();
            } else {
                ApplicationApp.getApplicationView().sprawozdanie.recalculate();
            }
        }

        // In display mode Pole only this field is redisplayed. With range R, the container
        // matching the current mode is redisplayed, found by walking up the parents; in mode
        // Sprawozdanie the report sits three or four levels up, chosen by checking myType. With
        // range P, the section is used in the section modes and the page in the others. Any other
        // range redisplays the parent section. focusTransferAllowed is cleared before every
        // redisplay.
        if (this.triggerDisplay) {
            if (!ApplicationApp.getApplicationView().displayMode.equals("Pole")) {
                if (triggerRange.equals("R")) {
                    if (ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
                        focusTransferAllowed = false;
                        ((Sekcja) parent).redisplay(this, index);
                    } else if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
                        focusTransferAllowed = false;
                        ((MultiSekcja) parent).redisplay(this, index);
                    } else if (ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
                        focusTransferAllowed = false;
                        ((Strona) parent.parent).redisplay(this, index);
                    } else if (ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
                        focusTransferAllowed = false;
                        ((Zakres) parent.parent.parent).redisplay(this, index);
                    } else if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
                        focusTransferAllowed = false;
                        if (parent.parent.parent.myType.equals("Sprawozdanie")) {
                            ((Sprawozdanie) parent.parent.parent).redisplay(this, index);
                        } else {
                            ((Sprawozdanie) parent.parent.parent.parent).redisplay(this, index);
                        }
                    }
                } else if (triggerRange.equals("P")) {
                    if (ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
                        focusTransferAllowed = false;
                        ((Sekcja) parent).redisplay(this, index);
                    } else if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
                        focusTransferAllowed = false;
                        ((MultiSekcja) parent).redisplay(this, index);
                    } else if (ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
                        focusTransferAllowed = false;
                        ((Strona) parent.parent).redisplay(this, index);
                    } else if (ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
                        focusTransferAllowed = false;
                        ((Strona) parent.parent).redisplay(this, index);
                    } else if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
                        focusTransferAllowed = false;
                        ((Strona) parent.parent).redisplay(this, index);
                    }
                } else if (parent.myType.equals("Sekcja")) {
                    focusTransferAllowed = false;
                    ((Sekcja) this.parent).redisplay(this, index);
                } else {
                    focusTransferAllowed = false;
                    ((MultiSekcja) this.parent).redisplay(this, index);
                }
            } else {
                this.display(index);
            }
        }
    }

    /**
     * Pushes the stored value for one index back into the control. For checkboxes, a box is
     * selected exactly when the stored text contains its label, as a substring, so label "Tak"
     * matches "A       : Tak". An empty value clears all boxes, and boxes already in the right
     * state are not touched.
     */
    @Override
    public void updateGUIFromValue(int index) {

        String value = theValues.get(index);
        Component comp;



        if (typ.equals("R")) {
            Container panel = (Container) myGUIs.get(index).componentHandle;
            Component[] ctab = panel.getComponents();

            if(!value.isEmpty()) {

                for (int i = 0; i < ctab.length; i++) {

                    if (value.contains(((JCheckBox) ctab[i]).getText())) {

                        if (((JCheckBox) ctab[i]).isSelected() == false) {
                            ((JCheckBox) ctab[i]).setSelected(true);
                        }
                    } else if (((JCheckBox) ctab[i]).isSelected()) {
                        ((JCheckBox) ctab[i]).setSelected(false);
                    }
                }
            } else {
                for (int i = 0; i < ctab.length; i++) {
                    ((JCheckBox) ctab[i]).setSelected(false);
                }
            }
            
        } else {
            comp = (Component) myGUIs.get(index).componentHandle;
            ComboBoxModel model = ((JComboBox) comp).getModel();


            // listener jest zdejmowany na czas ustawiania wyboru, aby nie wywołać zdarzenia
            ActionListener[] al = ((Component) comp).getListeners(ActionListener.class);
            ActionListener theListener = al[al.length - 1];
            ((JComboBox) comp).removeActionListener(theListener);

            ((JComboBox) myGUIs.get(index).componentHandle).setSelectedIndex(0);

            // After resetting to entry 0, the text after the first colon, trimmed, is compared
            // with each entry; "A       : Tak" selects "Tak", and if several entries match, the
            // last one wins.
            if (!value.isEmpty()) {
                for (int i = 0; i < model.getSize(); i++) {
                    if (value.substring(value.indexOf(":") + 1).trim().equals((String) model.getElementAt(i))) {
                        ((JComboBox) comp).setSelectedIndex(i);
                    }
                }
            }


            ((JComboBox) comp).addActionListener(theListener);
        }
    }

    /**
     * Restores the normal colour: the GUI's saved background when editable, the shared disabled
     * colour otherwise. For checkboxes each box is coloured, not the grid panel.
     */
    public void setDefaultBkColor(int index) {
        if (typ.equals("R")) {
            if (myGUIs.get(index).editable) {

                Integer l = ((JPanel) myGUIs.get(index).componentHandle).getComponentCount();

                for (int i = 0; i < l; i++) {
                    ((JPanel) myGUIs.get(index).componentHandle).getComponent(i).setBackground(myGUIs.get(index).defaultBkColor);

                }

            } else {

                Integer l = ((JPanel) myGUIs.get(index).componentHandle).getComponentCount();

                for (int i = 0; i < l; i++) {

                    ((JPanel) myGUIs.get(index).componentHandle).getComponent(i).setBackground(ApplicationView.disabledBkColor);
                }

            }
        } else {
            if (myGUIs.get(index).editable) {
                ((JComboBox) myGUIs.get(index).componentHandle).setBackground(myGUIs.get(index).defaultBkColor);
            } else {
                ((JComboBox) myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledBkColor);
            }
        }
    }

    /**
     * Follows the same pattern with the error colour, or the disabled error colour for a
     * non-editable field.
     */
    public void setErrorBkColor(int index) {
        if (typ.equals("R")) {
            if (myGUIs.get(index).editable) {

                Integer l = ((JPanel) myGUIs.get(index).componentHandle).getComponentCount();

                for (int i = 0; i < l; i++) {
                    ((JPanel) myGUIs.get(index).componentHandle).getComponent(i).setBackground(ApplicationView.errorBkColor);

                }

            } else {

                Integer l = ((JPanel) myGUIs.get(index).componentHandle).getComponentCount();

                for (int i = 0; i < l; i++) {
                    ((JPanel) myGUIs.get(index).componentHandle).getComponent(i).setBackground(ApplicationView.disabledErrorBkColor);

                }
            }
        } else {
            if (myGUIs.get(index).editable) {
                ((JComboBox) myGUIs.get(index).componentHandle).setBackground(ApplicationView.errorBkColor);
            } else {
                ((JComboBox) myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledErrorBkColor);
            }
        }

    }

    /**
     * Follows the same pattern with the warning colour, or its disabled variant for a non-editable
     * field.
     */
    public void setWarningBkColor(int index) {
        if (typ.equals("R")) {
            if (myGUIs.get(index).editable) {

                Integer l = ((JPanel) myGUIs.get(index).componentHandle).getComponentCount();

                for (int i = 0; i < l; i++) {
                    ((JPanel) myGUIs.get(index).componentHandle).getComponent(i).setBackground(ApplicationView.warningBkColor);

                }

            } else {

                Integer l = ((JPanel) myGUIs.get(index).componentHandle).getComponentCount();

                for (int i = 0; i < l; i++) {
                    ((JPanel) myGUIs.get(index).componentHandle).getComponent(i).setBackground(ApplicationView.disabledWarningBkColor);

                }
            }
        } else {
            if (myGUIs.get(index).editable) {
                ((JComboBox) myGUIs.get(index).componentHandle).setBackground(ApplicationView.warningBkColor);
            } else {
                ((JComboBox) myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledWarningBkColor);
            }
        }
    }

    /**
     * Collects this field's validation errors for one index. For a combo, the selected name is
     * mapped back to its full option string, and "" is passed when no option matches, as for the
     * blank entry. For checkboxes, the stored value is first rebuilt from the box states, with box
     * i standing for valuesToChoose entry i. The whole joined string, such as "A       : Tak#B
     * : Nie", is then validated.
     */
    public ArrayList<ValidationError> validateField(int index, String mode) {

        ArrayList<ValidationError> errorList = new ArrayList<ValidationError>();
        ValidationError error = null;

        String sValue = "";

        if (!typ.equals("R")) {
            // search for the value of the selected item
            for (int i = 0; i < valuesToChoose.size(); i++) {
                if (valuesToChoose.get(i).substring(valuesToChoose.get(i).indexOf(":") + 2).equals(((JComboBox) myGUIs.get(index).componentHandle).getSelectedItem())) {
                    sValue = this.valuesToChoose.get(i);
                    break;
                }
            }
        } else {

            Integer l = ((JPanel) myGUIs.get(index).componentHandle).getComponentCount();

            for (int i = 0; i < l; i++) {

                JCheckBox jCheckBox = (JCheckBox) ((JPanel) myGUIs.get(index).componentHandle).getComponent(i);
                
                if (jCheckBox.isSelected()) {
                    this.setValue(valuesToChoose.get(i), index);
                } else {
                    this.removeValue(valuesToChoose.get(i), index);
                }

            }
             sValue = this.theValues.get(index);
        }

        // Validators run in childrenNames order: WalidatorWymagany always, WalidatorFormula only
        // in mode "A", and WalidatorNiestandardowy always but with the index only. Other child
        // types are skipped and null results are dropped.
        for (Iterator<String> it = this.childrenNames.iterator(); it.hasNext();) {

            String valName = it.next();

            ReportElement validator = children.get(valName);

            if (validator.myType.equals("WalidatorWymagany")) {
                error = ((WalidatorWymagany) validator).executeValidator(this, sValue, index);
                if (error != null) {
                    errorList.add(error);
                }
                continue;
            }

            // WalidatorFormula wykonywany tylko w trybie "A"
            if ( (mode.equals("A"))  && validator.myType.equals("WalidatorFormula")) {
                error = ((WalidatorFormula) validator).executeValidator(this, sValue, index);
                if (error != null) {
                    errorList.add(error);
                }
                continue;
            }

              if (validator.myType.equals("WalidatorNiestandardowy")) {
                error = ((WalidatorNiestandardowy) validator).executeValidator(this, index);
                if (error != null) {
                    errorList.add(error);
                }
            }
        }

        return errorList;
    }

       /**
        * Rewrites the index held by the listeners of each of the first currentNumOfSections GUIs
        * to that GUI's position, so events report the right entry once positions have shifted. It
        * expects the listeners added in generateGUIObject to be the last of each kind, and the
        * info button to be the last component of the value panel.
        */
       @Override
    public void resetListenersIndexValues(int currentNumOfSections) {

        for (int index = 0; index < currentNumOfSections; index++) {
        Component comp = (Component) this.myGUIs.get(index).componentHandle;

        if (typ.equals("R")) {

            Integer numOfOptions = ((JPanel) comp).getComponentCount();

            for (int i = 0; i < numOfOptions; i++) {
                JCheckBox box = (JCheckBox) ((JPanel) comp).getComponent(i);

                FocusListener[] bfl = box.getListeners(FocusListener.class);
                ((PoleWyborFocusListener) bfl[bfl.length - 1]).setIndex(index);

                ActionListener[] bal = box.getListeners(ActionListener.class);
                ((PoleWyborActionListener) bal[bal.length - 1]).setIndex(index);

                KeyListener[] bkl = box.getListeners(KeyListener.class);
                ((PoleWyborKeyListener) bkl[bkl.length - 1]).setIndex(index);
            }
        } else {

            FocusListener[] fl = comp.getListeners(FocusListener.class);
            ((PoleWyborFocusListener) fl[fl.length - 1]).setIndex(index);

            ActionListener[] al = comp.getListeners(ActionListener.class);
            ((PoleWyborActionListener) al[al.length - 1]).setIndex(index);

            KeyListener[] kl = comp.getListeners(KeyListener.class);
            ((PoleWyborKeyListener) kl[kl.length - 1]).setIndex(index);
     
        }

        // The info button exists only when opis is non-empty, matching generateGUIObject.
        if (opis.length() > 0) {
            JPanel valuePanel = this.myGUIs.get(index).valuePanel;
            JButton btn = (JButton) valuePanel.getComponent(valuePanel.getComponentCount()-1);
            ActionListener[] bl = ((JButton) btn).getListeners(ActionListener.class);
            ((InfoButtonActionListener) bl[bl.length - 1]).setIndex(index);
        }

        }
        
    }

    /**
     * Detaches from one index's control the focus, key and action listeners added in
     * generateGUIObject, plus the info button's listener. Each is found as the last registered
     * listener of its kind.
     */
    @Override
    public void removeListenersForIndex(int index) {

        Component comp = (Component) this.myGUIs.get(index).componentHandle;

        if (typ.equals("R")) {

            Integer numOfOptions = ((JPanel) comp).getComponentCount();

            for (int i = 0; i < numOfOptions; i++) {
                JCheckBox box = (JCheckBox) ((JPanel) comp).getComponent(i);

               FocusListener[] bfl = box.getListeners(FocusListener.class);
                box.removeFocusListener(bfl[bfl.length - 1]);

                KeyListener[] bkl = box.getListeners(KeyListener.class);
                box.removeKeyListener(bkl[bkl.length - 1]);

                ActionListener[] bal = box.getListeners(ActionListener.class);
                box.removeActionListener(bal[bal.length - 1]);

            }
        } else {

            FocusListener[] fl = comp.getListeners(FocusListener.class);
            comp.removeFocusListener(fl[fl.length - 1]);

            KeyListener[] kl = comp.getListeners(KeyListener.class);
            comp.removeKeyListener(kl[kl.length - 1]);

            ActionListener[] al = comp.getListeners(ActionListener.class);
            ((JComboBox) comp).removeActionListener(al[al.length - 1]);

        }
        
        if (opis.length() > 0) {
            JPanel valuePanel = this.myGUIs.get(index).valuePanel;
            JButton btn = (JButton) valuePanel.getComponent(valuePanel.getComponentCount()-1);
            ActionListener[] bl = ((JButton) btn).getListeners(ActionListener.class);
            btn.removeActionListener(bl[bl.length - 1]);
        }
        
    }


}
