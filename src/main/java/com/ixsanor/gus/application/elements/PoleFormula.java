/*
 * Holds one report field whose value is entered either as a number or as free text, with its
 * definition, validators and per-instance Swing widgets. importXML or importDef loads the
 * attributes, reconciles the field's external id with the report-wide map, and creates the child
 * validators. generateGUIObject then builds one labelled widget per index and stores it in myGUIs,
 * theValues and theOldValues at that index. display, updateValueFromGUI, updateGUIFromValue, the
 * colour setters and validateField all read myGUIs.get(index), so each needs generateGUIObject to
 * have run for that index first. Value changes can trigger recalculation and redisplay of the
 * enclosing section, page or whole report.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.commons.NumWithNullFormatter;
import com.ixsanor.gus.application.listeners.InfoButtonActionListener;
import com.ixsanor.gus.application.listeners.PoleFormulaActionListener;
import com.ixsanor.gus.application.listeners.PoleFormulaFocusListener;
import com.ixsanor.gus.application.listeners.PoleFormulaInputVerifier;
import com.ixsanor.gus.application.listeners.PoleFormulaKeyListener;
import com.ixsanor.gus.application.utils.ColumnProps;
import com.ixsanor.gus.application.utils.FieldProps;
import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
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
 * A ReportElement whose inherited state is used throughout: elementId, id, opis, defaultValue,
 * parent, children and childrenNames, and the parallel per-index lists myGUIs, theValues and
 * theOldValues.
 */
public class PoleFormula extends ReportElement {

    /**
     * Shown as an HTML JLabel in the name panel, so markup in it is rendered.
     */
    public String nazwa = "";
    /**
     * Shown as an HTML JLabel in the number panel.
     */
    public String numer = "";
    /**
     * Passed to Integer.parseInt as the widget's column count in generateGUIObject, so it must
     * hold a whole number.
     */
    public String dlugosc = "";
    /**
     * The literal "true" skips the parser in display; any other text is evaluated as a BOOLEAN
     * formula.
     */
    public String formulaWidocznosci = "true";
    /**
     * Both literals "true" and "false" skip the parser in display; other text is evaluated as a
     * BOOLEAN formula.
     */
    public String formulaEdycji = "true";
    public String formulaWartosci = "";
    /**
     * Only "PoleLiczbowe" makes generateGUIObject build a JFormattedTextField; any other value
     * gives a plain JTextField.
     */
    public String typDomyslny = "PoleLiczbowe";
    /**
     * DecimalFormat pattern for numeric fields; the default "0.0" shows one fractional digit, so 3
     * is shown as "3.0" and 2.46 as "2.5".
     */
    public String format = "0.0";
    /**
     * When true, digits are grouped in threes with ',' as the separator, so 1234567.5 with format
     * "0.0" is shown as "1,234,567.5".
     */
    public boolean grupowanie = false;
    public String liczbaPozCalkowitych = "1";
    public String liczbaPozUlamkowych = "1";
    
    /**
     * Set from the FieldProps fieldHeight in layout "S" and used there as the preferred height of
     * the name, number and value panels.
     */
    private int height;

    /**
     * "D" makes generateGUIObject fill the widget from defaultValue and insert that value into
     * theValues and theOldValues. Any other value reads an already stored theValues entry instead.
     */
    public String generationMode = "D"; // D - default values
    /**
     * Kept as a string; importXML restores "true" when the attribute is absent.
     */
    public String automatyczne = "true";

    // konstruktor
    public PoleFormula(String id, String tName, String tTip, ResourceMap resourceMap) {

        // tName is not stored. The length comes from the resource map's DefaultFieldLength entry
        // and is later parsed as an int.
        elementId = id;
        toolTip = tTip;
        dlugosc = resourceMap.getString("DefaultFieldLength");
    }

    /**
     * The element is either a PoleFormula element itself or a wrapper whose typ attribute is
     * "PoleFormula", in which case its PoleFormula child is read. Anything else shows an error
     * dialog and returns before any state is touched.
     */
    public void importXML(Element current) {
        Element el;

        if (!current.getName().equals("PoleFormula")) {
            if (current.attributeValue("typ") == null || !current.attributeValue("typ").equals("PoleFormula")) {

                Object[] options = {"OK"};

                JOptionPane.showOptionDialog(null,
                        "Oczekiwano pliku z definicją elementu typu: PoleFormula",
                        "Błąd formatu pliku importowanego",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.ERROR_MESSAGE, null, options, null);

                return;
            }
            el = current.element("PoleFormula");
        } else {
            el = current;
        }

        // The report root supplies externalFieldMap and fieldList, which are checked so that no
        // two fields share an external id.
        Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;
        
        // idOut is the externally visible id. When it is absent, the internal elementId is used,
        // which resets the field to its internal id.
        String newId = el.attributeValue("idOut");
        
        if(newId == null) {
            newId = elementId;
        }
        
        // Nothing changes when the imported id equals the current one. Example: elementId "E1",
        // current id "X" and imported "Y" not yet used in the report: the map gets Y -> E1, X is
        // removed, and id becomes "Y". If "Y" is already taken, id falls back to "E1".
        if(!newId.equals(this.id)) {    // imported Id != existing Id
            if(!newId.equals(elementId)) { // newId != elementId, check newId
                if(root.externalFieldMap.containsKey(newId) || root.fieldList.contains(newId)) {
                    // newId!=elementId and newId exists
                    this.id = elementId;
                } else {
                    // newId!=elementId and new newId is OK
                    root.externalFieldMap.put(newId, elementId);
                    // The old alias is removed only when it was a real alias, that is not empty
                    // and not the internal id, so the internal id is never dropped from the map by
                    // mistake.
                    if(!this.id.equals("") && !this.id.equals(elementId)) {
                        root.externalFieldMap.remove(this.id);
                    }
                    this.id = newId;
                }
            } else {    // newId==elementId, reset
                // The imported id equals the internal id, so any earlier alias is removed from the
                // map and id becomes elementId.
                if(!this.id.equals("") && !this.id.equals(elementId)) {
                    root.externalFieldMap.remove(this.id);
                }
                this.id = newId;
            }
        }

        // Absent attributes simply become null here. opis and the three formula attributes,
        // however, must be present, because replace is called on them directly.
        nazwa = el.attributeValue("nazwa");
        numer = el.attributeValue("numer");
        String os = el.attributeValue("opis");
        // Turns each two-character escape backslash-n stored in the XML into a real line break, so
        // a stored "a\nb" becomes two lines.
        this.opis = os.replace("\\n", "\n");
        dlugosc = el.attributeValue("dlugosc");
        // Boolean.parseBoolean gives false for a missing attribute and for any text other than
        // "true" in any letter case.
        this.triggerDisplay = Boolean.parseBoolean(el.attributeValue("odswiez"));
        this.triggerCalculate = Boolean.parseBoolean(el.attributeValue("przelicz"));
        this.triggerRange = el.attributeValue("zakres");
        this.triggerControl = el.attributeValue("walidacja");

        String st = el.attributeValue("formulaWidocznosci");
        this.formulaWidocznosci = st.replace("\\n", "\n");

        st = el.attributeValue("formulaEdycji");
        this.formulaEdycji = st.replace("\\n", "\n");

        st = el.attributeValue("formulaWartosci");
        this.formulaWartosci = st.replace("\\n", "\n");

        this.defaultValue = el.attributeValue("wartoscDomyslna");
        this.typDomyslny = el.attributeValue("typDomyslny");
        this.grupowanie = Boolean.parseBoolean(el.attributeValue("grupowanie"));
        this.liczbaPozCalkowitych = el.attributeValue("liczbaPozCalkowitych");
        this.liczbaPozUlamkowych = el.attributeValue("liczbaPozUlamkowych");

        this.status = el.attributeValue("status");
        this.format = el.attributeValue("format");
        this.automatyczne = el.attributeValue("automatyczne");
        
        // A missing status becomes "Edition" and a missing automatyczne becomes "true"; other
        // missing attributes stay null.
        if(this.status == null) 
            this.status = "Edition";
        if(this.automatyczne == null)
            this.automatyczne = "true";
        
        // Validators are optional. When this element is absent, no children are created.
        Element walidatory = el.element("Walidatory");

        // utworzenie waliudatorow i ich podpiecie pod obiekt
        if (walidatory != null) {
            Iterator i = walidatory.elementIterator();

            while (i.hasNext()) {
                Element walidator = (Element) i.next();
                String s = walidator.getName();
                String wOpis = walidator.attributeValue("opis");

                // Each validator's id is the field's elementId, a colon and the next child number,
                // so elementId "P5" with number "2" gives "P5:2".
                String number = super.getNextChildNumber();
                String walidatorId = elementId.concat(":").concat(number);

                // The element name selects the validator class; element names not listed here
                // create nothing.
                if (s.equals("WalidatorDlugosc")) {

                    WalidatorDlugosc newWalidator = new WalidatorDlugosc(walidatorId, "WalidatorDlugosc ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));

                    // addChild must come first, because elementNum is the position of the new id
                    // in getChildrenNames and that position exists only after the child is added.
                    // The validator's own importXML runs last, once it is linked to this field.
                    super.addChild(newWalidator);

                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorDlugosc";

                    newWalidator.importXML(walidator);
                } else if (s.equals("WalidatorEmail")) {
                    WalidatorEmail newWalidator = new WalidatorEmail(walidatorId, "WalidatorEmail ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));

                    super.addChild(newWalidator);

                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorEmail";

                    newWalidator.importXML(walidator);
                } else if (s.equals("WalidatorFormula")) {
                    WalidatorFormula newWalidator = new WalidatorFormula(walidatorId, "WalidatorFormula ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));

                    super.addChild(newWalidator);

                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorFormula";

                    newWalidator.importXML(walidator);
                } else if (s.equals("WalidatorMaska")) {
                    WalidatorMaska newWalidator = new WalidatorMaska(walidatorId, "WalidatorMaska ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));

                    super.addChild(newWalidator);

                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorMaska";

                    newWalidator.importXML(walidator);
                } else if (s.equals("WalidatorNiestandardowy")) {
                    WalidatorNiestandardowy newWalidator = new WalidatorNiestandardowy(walidatorId, "WalidatorNiestandardowy ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));

                    super.addChild(newWalidator);

                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorNiestandardowy";

                    newWalidator.importXML(walidator);
                } else if (s.equals("WalidatorWymagany")) {
                    WalidatorWymagany newWalidator = new WalidatorWymagany(walidatorId, "WalidatorWymagany ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));

                    super.addChild(newWalidator);

                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorWymagany";

                    newWalidator.importXML(walidator);
                } else if (s.equals("WalidatorLiczba")) {
                    WalidatorLiczba newWalidator = new WalidatorLiczba(walidatorId, "WalidatorLiczba ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    
                    super.addChild(newWalidator);
                    
                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorLiczba";
                    
                    newWalidator.importXML(walidator);
                } else if (s.equals("WalidatorLiczbaNU")) {
                    WalidatorLiczbaNU newWalidator = new WalidatorLiczbaNU(walidatorId, "WalidatorLiczbaNU ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    
                    super.addChild(newWalidator);
                    
                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorLiczbaNU";
                    
                    newWalidator.importXML(walidator);
                } else if (s.equals("WalidatorDataCzas")) {
                    WalidatorDataCzas newWalidator = new WalidatorDataCzas(walidatorId, "WalidatorDataCzas ", "",
                            Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    
                    super.addChild(newWalidator);
                    
                    newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
                    newWalidator.myType = "WalidatorDataCzas";
                    
                    newWalidator.importXML(walidator);
                }
            }
        }
    }

    /**
     * Loads a field definition from a file path and feeds its root element to importXML. Malformed
     * URLs and parse errors are logged under the WalidatorDlugosc logger name and not rethrown, so
     * on failure the field keeps its previous state.
     */
    public void importDef(String inFileName) {

        SAXReader reader = new SAXReader();
        Document document = null;
        Element docRoot = null;
        // The path is turned into a URL by prefixing it, so "C:\defs\p.xml" becomes
        // "file:\C:\defs\p.xml".
        String file = "file:\\".concat(inFileName);

        try {
            // These SAX features stop the reader from resolving external general or parameter
            // entities and from loading an external DTD. They are set before read so they apply to
            // this document.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = reader.read(new URL(file));

            docRoot = document.getRootElement();
            importXML(docRoot);

        } catch (MalformedURLException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Tworzy i wypelnia obiekty postaci graficznej pola wraz z opisem
     */
    public GUIObject generateGUIObject(Integer index) {

        // Layout settings are taken only from a Sekcja or MultiSekcja parent. For any other
        // parent, layout stays "", no layout branch below runs, and the widget gets no name or
        // number panel.
        String parentType = parent.myType;
        String layout = "";
        
        Boolean isHeader = true;
        String rowHeight = "";
        String cols = "";
        String rows = "";
        // szerokosci panelu wartosci pola
        int width = 0;

        Vector colVec = null;
        int columVecPoz = 0;
        Vector fieldVec = null;
        int fieldVecPoz = 0;
        String header = "";
        int valueWidth = 0;

        String nameHeader = "";
        int nameWidth = 0;

        String numHeader = "";
        int numWidth = 0;

        JPanel valuePanel = null;
        JPanel namePanel = null;
        JPanel numPanel = null;

        JPanel fPanel = new JPanel();

        int nRow = 0;
        int nCol = 0;

        boolean name = false;
        boolean num = false;
        
        JTextField field = null;
        JFormattedTextField fField = null;

        // Both section types expose the same layout fields: layout code, row height, column and
        // row counts as strings, per-column ColumnProps, and per-cell FieldProps.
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

        // pole opisowe:
        // napis z nazwa
        // napis z numerem
        // przycisk i. wlaczamy tylko przy niepustym tekscie
        // granica
        // pole wartosci, size, format
        // tryb wpisywania
        if (typDomyslny.equals("PoleLiczbowe")) {

            // Numeric branch: panels run left to right, and the value panel holds the input plus
            // an optional info button.
            fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

            valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

            // Grouping size is fixed at 3; only whether grouping is used depends on grupowanie.
            DecimalFormat decFormat = new DecimalFormat(format);
            decFormat.setGroupingSize(3);

            if (grupowanie) {
                decFormat.setGroupingUsed(true);
            } else {
                decFormat.setGroupingUsed(false);
            }

            // Fixed '.' and ',' symbols make the display independent of the system locale and
            // match Double.parseDouble, which accepts only '.' as the decimal separator.
            DecimalFormatSymbols decSymbols = new DecimalFormatSymbols();
            decSymbols.setDecimalSeparator('.');
            decSymbols.setGroupingSeparator(',');

            decFormat.setDecimalFormatSymbols(decSymbols);

            // The DecimalFormat is wrapped in NumWithNullFormatter, which the JFormattedTextField
            // uses both to show values and to parse typed text.
            NumWithNullFormatter formatter = new NumWithNullFormatter();
            formatter.setFormat(decFormat);

            fField = new JFormattedTextField(formatter);

            // dlugosc must parse as an int here, or a NumberFormatException ends the GUI build.
            fField.setColumns(Integer.parseInt(dlugosc));
            fField.setHorizontalAlignment(JTextField.RIGHT);

            // In default mode an unparsable defaultValue leaves val as NaN, which is still set as
            // the value. An empty or null default leaves the field blank.
            if (generationMode.equals("D")) {
                if (defaultValue != null && defaultValue.length() > 0) {
                    Double val = Double.NaN;
                    try {
                        val = Double.parseDouble(defaultValue);
                    } catch (NumberFormatException nfe) {
                    }

                    fField.setValue(new Double(val));
                } else {
                    fField.setText("");
                }
            } else { // stored values
                // Stored mode requires theValues to already hold an entry at index; it is parsed
                // the same way as the default.
                String value = theValues.get(index);

                if (value != null && value.length() > 0) {
                    Double val = Double.NaN;
                    try {
                        val = Double.parseDouble(value);
                    } catch (NumberFormatException nfe) {
                    }

                    fField.setValue(new Double(val));
                } else {
                    fField.setText("");
                }

            }

            // The component name is elementId, a colon and the instance index, for example "E1:0"
            // for the first instance.
            fField.setName(elementId.concat(":").concat(index.toString()));
            // All four handlers carry the index. resetListenersIndexValues and
            // removeListenersForIndex later find them as the last registered listener of each
            // type, so this order of registration matters.
            fField.addActionListener(new PoleFormulaActionListener(this, index));
            fField.addFocusListener(new PoleFormulaFocusListener(this, index));
            fField.addKeyListener(new PoleFormulaKeyListener(this, index));
            fField.setInputVerifier(new PoleFormulaInputVerifier(this, index));

            valuePanel.add(fField);

            // The info button is added only when opis is not empty, and always as the last
            // component of valuePanel. The listener-maintenance methods locate it there.
            myInfoDisplay = null;
            if (opis.length() > 0) {

                JButton infoButton = new JButton(ApplicationApp.getApplicationView().infoIcon);

                infoButton.setPreferredSize(new Dimension(20, 20));
                valuePanel.add(infoButton);

                infoButton.addActionListener(new InfoButtonActionListener(this, index));
                // A non-focusable button keeps Tab moving from one input field to the next.
                infoButton.setFocusable(false);
            }

        } else {
            // Text branch: same panel structure with a plain JTextField. In default mode it shows
            // defaultValue unparsed; otherwise it shows the stored theValues entry.
            fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

            valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

            field = new JTextField(Integer.parseInt(dlugosc));

            if (generationMode.equals("D")) {
                field.setText(defaultValue);
            } else { // stored values
                field.setText(theValues.get(index));
            }

            field.setName(elementId.concat(":").concat(index.toString()));
            field.addActionListener(new PoleFormulaActionListener(this, index));
            field.addFocusListener(new PoleFormulaFocusListener(this, index));
            field.addKeyListener(new PoleFormulaKeyListener(this, index));
            field.setInputVerifier(new PoleFormulaInputVerifier(this, index));

            valuePanel.add(field);

            myInfoDisplay = null;
            if (opis.length() > 0) {

                JButton infoButton = new JButton(ApplicationApp.getApplicationView().infoIcon);

                infoButton.setPreferredSize(new Dimension(20, 20));
                valuePanel.add(infoButton);

                infoButton.addActionListener(new InfoButtonActionListener(this, index));
                infoButton.setFocusable(false);
            }
        }

        // select layout
        if (layout.equals("S")) {
            // Layout "S": idx is this field's position among the parent's children. The loop walks
            // fieldVec to the idx-th cell not marked skip, while skipCounter counts the skipped
            // cells directly before it. Example: cells [skip, F, skip, skip, F] and idx 1 end with
            // poz 4 and skipCounter 2.
            int idx = parent.childrenNames.indexOf(elementId);

            int counter = 0;
            int poz = 0;
            int skipCounter = 0;

            boolean nameIncluded = false;
            boolean numIncluded = false;
            boolean within = false;

            for (poz = 0; poz < fieldVec.size(); poz++) {

                if (!((FieldProps) fieldVec.get(poz)).skip) {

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

            // A field with no matching cell gets no widget, and null is returned before myGUIs,
            // theValues or theOldValues are touched.
            if (!within) {
                return null;
            }

            // The skipped cells just before the field can host its name or number labels; each
            // label is added at most once, from the first cell that allows it with a width above
            // zero.
            for (int pp = poz - skipCounter; pp < poz; pp++) {
                nRow = pp / Integer.parseInt(cols);
                nameWidth = ((FieldProps) fieldVec.get(pp)).nameWidth;
                numWidth = ((FieldProps) fieldVec.get(pp)).numWidth;
                height = ((FieldProps) fieldVec.get(pp)).fieldHeight;

                if (((FieldProps) fieldVec.get(pp)).nameYes && nameWidth > 0 && !nameIncluded) {
                    namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                    namePanel.setPreferredSize(new Dimension(nameWidth, height));

                    JLabel label = new JLabel("<HTML>" + nazwa);
                    namePanel.add(label);

                    fPanel.add(namePanel);
                    nameIncluded = true;
                }
                if (((FieldProps) fieldVec.get(pp)).numYes && numWidth > 0 && !numIncluded) {
                    numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                    numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));

                    JLabel label = new JLabel("<HTML>" + numer);
                    numPanel.add(label);

                    fPanel.add(numPanel);
                    numIncluded = true;
                }
            }

            // Converts the cell position to row and column; with cols 3, poz 4 gives nRow 1 and
            // nCol 1. Cells beyond the declared row count give no widget.
            nRow = poz / Integer.parseInt(cols);
            nCol = poz - nRow * Integer.parseInt(cols);

            if (nRow >= Integer.parseInt(rows)) {
                return null;
            }

            // Recombining row and column gives poz again, so this reads the field's own cell.
            fieldVecPoz = nRow * Integer.parseInt(cols) + nCol;
            nameWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).nameWidth;
            numWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).numWidth;
            height = ((FieldProps) fieldVec.get(fieldVecPoz)).fieldHeight;
            // A label not already placed in a preceding skipped cell goes into the field's own
            // cell, provided that cell's width for it is above zero.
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

            // The value panel takes the cell's fieldWidth and the cell height read above.
            valueWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).fieldWidth;
            valuePanel.setPreferredSize(new Dimension(valueWidth, height));

        } else if (layout.equals("P")) {

            // Layout "P" finds the cell the same way as "S", but the label and value widths come
            // from the ColumnProps of the cell's column. All panels use rowHeight and an etched
            // border.
            int idx = parent.childrenNames.indexOf(elementId);

            int counter = 0;
            int poz = 0;
            int skipCounter = 0;

            boolean nameIncluded = false;
            boolean numIncluded = false;
            boolean within = false;

            for (poz = 0; poz < fieldVec.size(); poz++) {

                if (!((FieldProps) fieldVec.get(poz)).skip) {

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

            // A preceding skipped cell hosts a label only when both the cell's flag and its
            // column's flag allow it.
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

            // Column of the field's own cell; with cols 4 and poz 6 this gives column 2.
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

            // When the column shows neither a name nor a number, the value panel takes the whole
            // column width; otherwise only valueWidth. For example, width 300 versus valueWidth
            // 120.
            if (!name && !num) {
                width = ((ColumnProps) colVec.get(columVecPoz)).width;
                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            } else {
                valueWidth = ((ColumnProps) colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));
            }
        } else if (layout.equals("T")) {

            // Layout "T" is a plain grid with no skip cells, so the position comes straight from
            // the child index: index 7 with cols 3 gives row 2, column 1. There is no check
            // against the row count here.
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

        // fPanel now holds the name, number and value panels in the order they were added.
        fPanel.add(valuePanel);
        
        // Inserts at index, shifting later instances up. The widget's current background is
        // recorded as the default colour that setDefaultBkColor restores.
        if (this.typDomyslny.equals("PoleLiczbowe")) {
            this.myGUIs.add(index, new GUIObject(fPanel, fField, namePanel, numPanel,
                    valuePanel, fField.getBackground()));
        } else {
            this.myGUIs.add(index, new GUIObject(fPanel, field, namePanel, numPanel,
                    valuePanel, field.getBackground()));
        }
        
        // initialize values
        if(generationMode.equals("D")) {
            // In default mode the default is inserted into both value lists at index, which keeps
            // them aligned with myGUIs and makes the first comparison in updateValueFromGUI start
            // from the default.
            this.theValues.add(index, this.defaultValue);
            this.theOldValues.add(index, this.defaultValue);
        }
        
        return this.myGUIs.get(index);

    }

    /**
     * Replaces the main pane with the widget of instance 0 alone, after clearing and disabling the
     * view menu and clearing the error list. generateGUIObject must already have run for index 0.
     */
    public void demo() {
        ApplicationApp.getApplicationView().getMainPane().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);
        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Pola Formuły " + nazwa);
        ApplicationApp.getApplicationView().errorList.clearErrorList();
        
        JPanel tempDispPanel = new JPanel();
        tempDispPanel.add((Component) this.myGUIs.get(0).guiHandle);

        JScrollPane tempScrollPane = new JScrollPane(tempDispPanel);
        tempScrollPane.setName("Test pola: ".concat(elementId));
        tempScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tempScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        ApplicationApp.getApplicationView().getMainPane().add(tempScrollPane);
        // startDemo runs before validate, so the pane is laid out after the application enters
        // demo mode.
        ApplicationApp.getApplication().startDemo();
        ApplicationApp.getApplicationView().getMainPane().validate();
    }

    public void display(int index) {
        
        // Uses the editable and visible flags stored on the GUIObject, which the colour setters
        // read later.
        GUIObject gui = this.myGUIs.get(index);

        if (this.formulaWidocznosci.equals("true")) {
            gui.visible = true;
        } else {
            // The index is passed to the parser through indexMultiSekcji, and the BOOLEAN result's
            // wartoscB decides visibility.
            NewParser parserW = new NewParser();
            parserW.indexMultiSekcji = index;
            parserW.parseFormula(formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
            gui.visible = parserW.wynik.wartoscB;
        }

        if (gui.visible) {
            ((Component) gui.guiHandle).setVisible(true);
            // Editability is decided only for visible widgets, and it sets setEditable on the
            // input component.
            if (this.formulaEdycji.equals("true")) {
                gui.editable = true;
            } else if (this.formulaEdycji.equals("false")) {
                gui.editable = false;
            } else {
                NewParser parserE = new NewParser();
                parserE.indexMultiSekcji = index;
                parserE.parseFormula(formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
                
                gui.editable = parserE.wynik.wartoscB;
            }
            if (gui.editable) {
                ((JTextComponent) gui.componentHandle).setEditable(true);
            } else {
                ((JTextComponent) gui.componentHandle).setEditable(false);
            }
        } else {
            ((Component) gui.guiHandle).setVisible(false);
            
            // A hidden field's validation errors for this index are removed from the error list.
            ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(this, index, "PoleFormula");
        }
    }

    /**
     * Copies the widget text into theValues. For numbers, valid edited text is committed first and
     * the committed value is formatted back to a string; text that does not parse leaves the last
     * committed value. A ParseException or null result stores "". For example, typing 1234.5 with
     * format "0.0" stores "1234.5", or "1,234.5" when grouping is on.
     */
    @Override
    public void updateValueFromGUI(int index) {
        
        if (this.typDomyslny.equals("PoleTekstowe")) {
            this.theValues.set(index, ((JTextField) this.myGUIs.get(index).componentHandle).getText());
        } else {
            JFormattedTextField ftf = (JFormattedTextField) this.myGUIs.get(index).componentHandle;
            Object obj = null;
            try {
                if (ftf.isEditValid()) {
                    ftf.commitEdit();
                }
                obj = ftf.getFormatter().valueToString(ftf.getValue());
            } catch (ParseException ex) {
            }

            if (obj != null) {
                this.theValues.set(index, obj.toString());
            } else {
                this.theValues.set(index, "");
            }
        }
        
        // if old value = new value, nothing to do, leave!
        
        if(this.theOldValues.get(index).equals(this.theValues.get(index))) {
            return;
        }
        
        // trigger calculation if required
        if(this.triggerCalculate) {
            // triggerRange "S" recalculates the enclosing section, "P" the page two levels up, and
            // any other value the whole report.
            if(this.triggerRange.equals("S")) {        // recalculate SECTION
                if(this.parent.myType.equals("Sekcja")) {
                    ((Sekcja)(this.parent)).recalculate();
                } else {    // MultiSekcja
                    ((MultiSekcja)(this.parent)).recalculate();
                }
            } else if(this.triggerRange.equals("P")) {
                ((Strona)(this.parent.parent)).recalculate();
            } else {    // RAPORT
                ApplicationApp.getApplicationView().sprawozdanie.recalculate();
            }
        }
        
        // redraw if flag set
        if(this.triggerDisplay) {
            // redraw after recalculate !
            // redraw works only when displayMode is not "Pole"
            // if displayMode is "Pole", call display()
            if(!ApplicationApp.getApplicationView().displayMode.equals("Pole")) {
                // Outside "Pole" mode, the container redrawn is the one matching the current
                // displayMode. The walk up uses the parent chain: section, then page, then range
                // or report.
                if(this.triggerRange.equals("R")) {
                    // redraw whole report
                    if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
                        ((Sekcja)(this.parent)).redisplay(this, index);
                    } else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
                        ((MultiSekcja)(this.parent)).redisplay(this, index);
                    } else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
                        ((Strona)(this.parent.parent)).redisplay(this, index);
                    } else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
                        ((Zakres)(this.parent.parent.parent)).redisplay(this, index);
                    } else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
                        // The report is three levels up when no Zakres sits between page and
                        // report, and four levels up when one does.
                        if(this.parent.parent.parent.myType.equals("Sprawozdanie")) {
                            ((Sprawozdanie)(this.parent.parent.parent)).redisplay(this, index);
                        } else {
                            ((Sprawozdanie)(this.parent.parent.parent.parent)).redisplay(this, index);
                        }
                    }
                } else if(this.triggerRange.equals("P")) {
                    // redraw the page
                    if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
                        ((Sekcja)(this.parent)).redisplay(this, index);
                    } else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
                        ((MultiSekcja)(this.parent)).redisplay(this, index);
                    } else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
                        ((Strona)(this.parent.parent)).redisplay(this, index);
                    } else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
                        ((Strona)(this.parent.parent)).redisplay(this, index);
                    } else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
                        ((Strona)(this.parent.parent)).redisplay(this, index);
                    }
                } else {
                    // redraw the section
                    if(this.parent.myType.equals("Sekcja")) {
                        ((Sekcja)(this.parent)).redisplay(this, index);
                    } else {
                        ((MultiSekcja)(this.parent)).redisplay(this, index);
                    }
                }
            } else {
                // In "Pole" display mode only this field's own visibility and editability are
                // re-evaluated.
                this.display(index);
            }
        }
    }
    
    @Override
    public void updateGUIFromValue(int index) {
        // Writes theValues back into the widget. Numeric text that does not parse is shown as NaN,
        // and an empty or null value clears the field.
        if(this.typDomyslny.equals("PoleTekstowe")) {
            ((JTextField)this.myGUIs.get(index).componentHandle).setText(this.theValues.get(index));
        } else {    // Liczbowe
            Double doubleValue = Double.NaN;
            if(this.theValues.get(index) != null && this.theValues.get(index).length() > 0) {
                try {
                    doubleValue = Double.parseDouble(this.theValues.get(index));
                } catch (NumberFormatException nfe) {}
                
                ((JFormattedTextField)this.myGUIs.get(index).componentHandle).setValue(new Double(doubleValue));
            } else {
                ((JFormattedTextField)this.myGUIs.get(index).componentHandle).setText("");
            }
        }
    }

    /**
     * The background depends on the editable flag set by display: editable fields get the colour
     * recorded in generateGUIObject, read-only ones the shared disabled colour.
     */
    public void setDefaultBkColor(int index) {
        if (this.typDomyslny.equals("PoleLiczbowe")) {
            if (this.myGUIs.get(index).editable) {
                ((JFormattedTextField) this.myGUIs.get(index).componentHandle).setBackground(this.myGUIs.get(index).defaultBkColor);
            } else {
                ((JFormattedTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledBkColor);
            }
        } else {
            if (this.myGUIs.get(index).editable) {
                ((JTextField) this.myGUIs.get(index).componentHandle).setBackground(this.myGUIs.get(index).defaultBkColor);
            } else {
                ((JTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledBkColor);
            }
        }
    }

    /**
     * Error colour, with a separate shade for read-only widgets so they stay distinguishable.
     */
    public void setErrorBkColor(int index) {
        if (this.typDomyslny.equals("PoleLiczbowe")) {
            if (this.myGUIs.get(index).editable) {
                ((JFormattedTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.errorBkColor);
            } else {
                ((JFormattedTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledErrorBkColor);
            }
        } else {
            if (this.myGUIs.get(index).editable) {
                ((JTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.errorBkColor);
            } else {
                ((JTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledErrorBkColor);
            }
        }
    }
    
    /**
     * Warning colour, using the same editable and read-only split as the error colour.
     */
    public void setWarningBkColor(int index) {
        if (this.typDomyslny.equals("PoleLiczbowe")) {
            if (this.myGUIs.get(index).editable) {
                ((JFormattedTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.warningBkColor);
            } else {
                ((JFormattedTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledWarningBkColor);
            }
        } else {
            if (this.myGUIs.get(index).editable) {
                ((JTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.warningBkColor);
            } else {
                ((JTextField) this.myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledWarningBkColor);
            }
        }
    }

    /**
     * Reads the widget text the same way as updateValueFromGUI and stores it in theValues, without
     * comparing to the old value or triggering recalculation. It then runs the child validators in
     * childrenNames order and collects their non-null errors.
     */
    public ArrayList<ValidationError> validateField(int index, String mode) {
        ArrayList<ValidationError> errorList = new ArrayList<ValidationError>();
        ValidationError error = null;

        String sValue = "";

        if (this.typDomyslny.equals("PoleTekstowe")) {
            sValue = ((JTextField) this.myGUIs.get(index).componentHandle).getText();
        } else {
            JFormattedTextField ftf = (JFormattedTextField) this.myGUIs.get(index).componentHandle;
            Object obj = null;
            try {
                if (ftf.isEditValid()) {
                    ftf.commitEdit();
                }
                obj = ftf.getFormatter().valueToString(ftf.getValue());
            } catch (ParseException ex) {
            }

            if (obj != null) {
                sValue = obj.toString();
            }
        }
        
        // Validators read sValue directly, and storing it here also keeps theValues consistent for
        // formula validators that look up field values.
        theValues.set(index, sValue);

        for (Iterator<String> it = childrenNames.iterator(); it.hasNext();) {
            String valName = it.next();
            ReportElement validator = children.get(valName);
            
            // WalidatorWymagany runs in every mode and for both field types.
            if(validator.myType.equals("WalidatorWymagany")) {
                error = ((WalidatorWymagany)validator).executeValidator(this, sValue, index);
                if (error != null) {
                    errorList.add(error);
                }
                
                continue;
            }
            
            // WalidatorFormula runs only when mode is "A".
            if (mode.equals("A") && validator.myType.equals("WalidatorFormula")) {
                error = ((WalidatorFormula) validator).executeValidator(this, sValue, index);
                if (error != null) {
                    errorList.add(error);
                }
                continue;
            }

            // WalidatorLiczba applies only to numeric fields, while the length, mask, date-time
            // and e-mail validators below apply only to "PoleTekstowe" fields. Children of any
            // other type match no branch and are not run here.
            if (this.typDomyslny.equals("PoleLiczbowe") && validator.myType.equals("WalidatorLiczba")) {
                error = ((WalidatorLiczba)validator).executeValidator(this, sValue, index);
                if(error != null) {
                    errorList.add(error);
                }

                continue;
            }

            if (this.typDomyslny.equals("PoleTekstowe") && validator.myType.equals("WalidatorDlugosc")) {
                error = ((WalidatorDlugosc) validator).executeValidator(this, sValue, index);
                if (error != null) {
                    errorList.add(error);
                }
                continue;
            }

            if (this.typDomyslny.equals("PoleTekstowe") && validator.myType.equals("WalidatorMaska")) {
                error = ((WalidatorMaska) validator).executeValidator(this, sValue, index);
                if (error != null) {
                    errorList.add(error);
                }
                continue;
            }

            if (this.typDomyslny.equals("PoleTekstowe") && validator.myType.equals("WalidatorDataCzas")) {
                error = ((WalidatorDataCzas) validator).executeValidator(this, sValue, index);
                if (error != null) {
                    errorList.add(error);
                }

                continue;
            }

            if (this.typDomyslny.equals("PoleTekstowe") && validator.myType.equals("WalidatorEmail")) {
                error = ((WalidatorEmail) validator).executeValidator(this, sValue, index);
                if(error != null) {
                    errorList.add(error);
                }

                continue;
            }
        }

        return errorList;
    }

    @Override
    public void resetListenersIndexValues(int currentNumOfSections) {
        // Renumbers the handlers of instances 0 to currentNumOfSections-1 so each again refers to
        // its current position. myGUIs must already be compacted to those positions.
        for(int index = 0; index < currentNumOfSections; index++) {
            Component comp = (Component) this.myGUIs.get(index).componentHandle;
            // The field's own focus, key and action listeners are taken as the last registered of
            // each type, matching the order used in generateGUIObject.
            FocusListener[] fl = comp.getListeners(FocusListener.class);
            ((PoleFormulaFocusListener) fl[fl.length - 1]).setIndex(index);
            ((PoleFormulaInputVerifier) ((JTextComponent) comp).getInputVerifier()).setIndex(index);
            KeyListener[] kl = comp.getListeners(KeyListener.class);
            ((PoleFormulaKeyListener) kl[kl.length - 1]).setIndex(index);
            ActionListener[] al = comp.getListeners(ActionListener.class);
            ((PoleFormulaActionListener) al[al.length - 1]).setIndex(index);
            // The info button exists only when opis is not empty, and it is found as the last
            // component of valuePanel.
            if(this.opis.length() > 0) {
                // change in InfoButtonActionListener
                JPanel valuePanel = this.myGUIs.get(index).valuePanel;
                JButton btn = (JButton) valuePanel.getComponent(valuePanel.getComponentCount() - 1);
                ActionListener[] bl = btn.getListeners(ActionListener.class);
                ((InfoButtonActionListener) bl[bl.length - 1]).setIndex(index);
            }
        }
    }

    @Override
    public void removeListenersForIndex(int index) {
        // Detaches this field's handlers from one instance by removing the last listener of each
        // type and clearing the input verifier.
        Component comp = (Component) this.myGUIs.get(index).componentHandle;
        FocusListener[] fl = comp.getListeners(FocusListener.class);
        comp.removeFocusListener(fl[fl.length - 1]);
        ((JTextComponent) comp).setInputVerifier(null);
        KeyListener[] kl = comp.getListeners(KeyListener.class);
        comp.removeKeyListener(kl[kl.length - 1]);
        // The cast to JTextField covers both widget kinds, since JFormattedTextField extends
        // JTextField.
        ActionListener[] al = comp.getListeners(ActionListener.class);
        ((JTextField) comp).removeActionListener(al[al.length - 1]);
        // The info button handler is removed only when the button was created, that is when opis
        // is not empty.
        if(this.opis.length() > 0) {
            JPanel valuePanel = this.myGUIs.get(index).valuePanel;
            JButton btn = (JButton) valuePanel.getComponent(valuePanel.getComponentCount() - 1);
            ActionListener[] bl = btn.getListeners(ActionListener.class);
            btn.removeActionListener(bl[bl.length - 1]);
        }
    }
}
