/*
 * Defines a numeric input field of a report and drives it from its XML definition through its
 * Swing widgets to recalculation and validation. importDef reads a file and hands the root element
 * to importXML, which fills the field's properties, registers its external id in the report's
 * externalFieldMap and creates validator children. generateGUIObject then builds one panel per
 * section index, with a JFormattedTextField formatted by the format pattern, and places it using
 * the parent Sekcja or MultiSekcja layout. Values live per index as strings in theValues, with
 * theOldValues used to detect change; updateValueFromGUI, validateField and updateGUIFromValue
 * move data between those lists and the widgets. The listener-index methods keep each index-bound
 * listener in step when sections are added or removed.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.commons.NumWithNullFormatter;
import com.ixsanor.gus.application.listeners.InfoButtonActionListener;
import com.ixsanor.gus.application.listeners.PoleLiczbaActionListener;
import com.ixsanor.gus.application.listeners.PoleLiczbaFocusListener;
import com.ixsanor.gus.application.listeners.PoleLiczbaInputVerifier;
import com.ixsanor.gus.application.listeners.PoleLiczbaKeyListener;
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
import javax.swing.SwingConstants;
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
 * One numeric field definition plus, for each section index, a GUIObject in myGUIs and a string
 * value in theValues; those lists, children and the trigger settings are not declared here and
 * come from the ReportElement side.
 */
public class PoleLiczba extends ReportElement {

  /**
   * Shown as HTML label text in the name panel built by generateGUIObject.
   */
  public String nazwa = "";
  /**
   * Shown as HTML label text in the number panel built by generateGUIObject.
   */
  public String numer = "";
  /**
   * Parsed with Integer.parseInt as the text field's column count, so it must hold a plain integer
   * string; the constructor replaces this initial value with a resource default.
   */
  public String dlugosc = "20";
  /**
   * The literal "true" makes display skip the parser; any other text is evaluated as a BOOLEAN
   * formula for each index.
   */
  public String formulaWidocznosci = "true";
  /**
   * The literals "true" and "false" are shortcuts; anything else is evaluated as a BOOLEAN formula
   * in display.
   */
  public String formulaEdycji = "true";
  // properties specific to numerical fields - dokładność:
  public String format = "0";
  /**
   * When set, digits are grouped in threes with a comma, so 1234567 is shown as "1,234,567"; when
   * clear, as "1234567".
   */
  public boolean grupowanie = false;
  public String liczbaPozCalkowitych = "1";
  public String liczbaPozUlamkowych = "0";
  /**
   * In mode "D" generateGUIObject also inserts defaultValue into theValues and theOldValues at the
   * index; any other mode reads theValues.get(index), which must already hold an entry.
   */
  public String generationMode = "D";     // "D" - default values, otherwise values taken from the report
  /**
   * Kept as a string; importXML replaces a missing attribute with "false".
   */
  public String automatyczne = "false";

  /**
   * Sets the internal key elementId and the tooltip; the DefaultFieldLength resource overrides the
   * initial dlugosc, and the external id is set later by importXML.
   */
  public PoleLiczba(String id, String tName, String tTip, ResourceMap resourceMap) {
    elementId = id;
    toolTip = tTip;
    dlugosc = resourceMap.getString("DefaultFieldLength");
  }

  /**
   * Accepts either a PoleLiczba element itself or a wrapper whose typ attribute is "PoleLiczba"
   * and which holds a PoleLiczba child; anything else shows an error dialog and returns with no
   * property changed.
   */
  public void importXML(Element current) {
    Element el;

    if (current.getName().equals("PoleLiczba")) {
      el = current;
    } else {
      if (current.attributeValue("typ") == null || !current.attributeValue("typ").equals("PoleLiczba")) {

        Object[] options = {"OK"};
        JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: PoleLiczba",
            "Błąd formatu pliku importowanego",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.ERROR_MESSAGE, null, options, null);
        return;
      } else {
        el = current.element("PoleLiczba");
      }
    }
    // The external id comes from idOut, or elementId when it is absent; the report keeps external
    // aliases in externalFieldMap as alias to elementId.
    Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;
    String newId = el.attributeValue("idOut");
    if (newId == null) {
      newId = elementId;
    }
    // Nothing changes when the requested id is already the current one.
    if (!newId.equals(id)) {
      if (!newId.equals(elementId)) {
        // A new alias is taken only if no other field uses that name; on a clash id falls back to
        // elementId. Example: id "A1", idOut "B2" not in use, so B2 is mapped to elementId, A1 is
        // removed from the map and id becomes "B2".
        if (root.externalFieldMap.containsKey(newId) || root.fieldList.contains(newId)) {
          id = elementId;
        } else {
          root.externalFieldMap.put(newId, elementId);
          if (!id.equals("") && !id.equals(elementId)) {
            root.externalFieldMap.remove(id);
          }
          id = newId;
        }

      } else {
        // Returning to elementId needs no map entry, so only the previous alias is dropped.
        if (!id.equals("") && !id.equals(elementId)) {
          root.externalFieldMap.remove(id);
        }
        id = newId;
      }
    }
    nazwa = el.attributeValue("nazwa");
    numer = el.attributeValue("numer");
    String os = el.attributeValue("opis");
    // The opis, formulaWidocznosci and formulaEdycji attributes must be present, because replace
    // is called on them; each literal backslash-n pair in the XML becomes a real line break.
    opis = os.replace("\\n", "\n");
    dlugosc = el.attributeValue("dlugosc");
    // parseBoolean gives false for a missing attribute, so an absent odswiez or przelicz disables
    // that trigger.
    triggerDisplay = Boolean.parseBoolean(el.attributeValue("odswiez"));
    triggerCalculate = Boolean.parseBoolean(el.attributeValue("przelicz"));
    // The range codes read here steer updateValueFromGUI: "S" for the section, "P" for the page,
    // "R" and others for wider containers.
    triggerRange = el.attributeValue("zakres");
    triggerControl = el.attributeValue("walidacja");
    format = el.attributeValue("format");
    grupowanie = Boolean.parseBoolean(el.attributeValue("grupowanie"));
    liczbaPozCalkowitych = el.attributeValue("liczbaPozCalkowitych");
    liczbaPozUlamkowych = el.attributeValue("liczbaPozUlamkowych");
    String st = el.attributeValue("formulaWidocznosci");
    formulaWidocznosci = st.replace("\\n", "\n");
    st = el.attributeValue("formulaEdycji");
    formulaEdycji = st.replace("\\n", "\n");
    defaultValue = el.attributeValue("wartoscDomyslna");
    automatyczne = el.attributeValue("automatyczne");
    // Older definitions without status or automatyczne get "Edition" and "false".
    status = el.attributeValue("status");
    if (status == null) {
      status = "Edition";
    }
    if (automatyczne == null) {
      automatyczne = "false";
    }

    Element walidatory = el.element("Walidatory");
    if (walidatory != null) {
      // Each child element of Walidatory becomes a validator child chosen by element name; names
      // not listed below add nothing.
      for (Iterator i = walidatory.elementIterator(); i.hasNext();) {
        Element walidator = (Element) i.next();

        String s = walidator.getName();
        walidator.attributeValue("opis");

        String number = super.getNextChildNumber();
        // A validator's key is the field's elementId, a colon and the number returned by
        // getNextChildNumber.
        String walidatorId = elementId.concat(":").concat(number);

        if (s.equals("WalidatorFormula")) {
          WalidatorFormula newWalidator = new WalidatorFormula(walidatorId, "WalidatorFormula ",
              "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
          super.addChild(newWalidator);
          // elementNum is the child's position in the children names, so addChild must run first;
          // before it, indexOf would give -1.
          newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
          newWalidator.myType = "WalidatorFormula";
          // The validator reads its own settings only after being attached, so it is already
          // registered under this field.
          newWalidator.importXML(walidator);
        } else if (s.equals("WalidatorLiczba")) {
          WalidatorLiczba newWalidator = new WalidatorLiczba(walidatorId, "WalidatorLiczba ",
              "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
          super.addChild(newWalidator);
          newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
          newWalidator.myType = "WalidatorLiczba";
          newWalidator.importXML(walidator);
        } else if (s.equals("WalidatorLiczbaNU")) {
          WalidatorLiczbaNU newWalidator = new WalidatorLiczbaNU(walidatorId, "WalidatorLiczbaNU ",
              "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
          super.addChild(newWalidator);
          newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
          newWalidator.myType = "WalidatorLiczbaNU";
          newWalidator.importXML(walidator);
        } else if (s.equals("WalidatorNiestandardowy")) {
          WalidatorNiestandardowy newWalidator = new WalidatorNiestandardowy(walidatorId, "WalidatorNiestandardowy ",
              "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
          super.addChild(newWalidator);
          newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
          newWalidator.myType = "WalidatorNiestandardowy";
          newWalidator.importXML(walidator);
        } else if (s.equals("WalidatorWymagany")) {
          WalidatorWymagany newWalidator = new WalidatorWymagany(walidatorId, "WalidatorWymagany ",
              "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
          super.addChild(newWalidator);
          newWalidator.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
          newWalidator.myType = "WalidatorWymagany";
          newWalidator.importXML(walidator);
        }
      }
    }
  }

  /**
   * Reads a definition file with dom4j and passes its root element to importXML; read and URL
   * errors are logged, and the field is then left as it was.
   */
  public void importDef(String inFileName) {
    SAXReader reader = new SAXReader();
    // do not resolve external entities from imported files
    try {
      // External general and parameter entities are switched off; if the parser rejects a feature,
      // the error is logged and reading still goes ahead.
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (SAXException ex) {
      Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
    }
    // The path is turned into a file URL by prefixing "file:\\" to the given name.
    String file = "file:\\".concat(inFileName);

    Document document;
    Element docRoot;
    try {
      document = reader.read(new URL(file));
      docRoot = document.getRootElement();
      importXML(docRoot);
    } catch (MalformedURLException ex) {
      Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
    } catch (DocumentException ex) {
      Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Builds the panel for one section index, registers it in myGUIs at that index and returns it.
   * It returns null when the layout leaves no cell for this field. A parent that is neither Sekcja
   * nor MultiSekcja leaves layout empty, so only the value panel is built.
   */
  public GUIObject generateGUIObject(Integer index) {

    // decode the zone:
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

    // Layout settings are copied from the parent container; cols, rows and rowHeight are strings
    // and are parsed wherever they are used.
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

    fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

    valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

    // Separators are fixed to '.' and ',' rather than taken from the locale, so the formatted text
    // stored in theValues can be read back by Double.parseDouble in updateGUIFromValue.
    DecimalFormat decFormat = new DecimalFormat(format);
    decFormat.setGroupingSize(3);
    if (grupowanie) {
      decFormat.setGroupingUsed(true);
    } else {
      decFormat.setGroupingUsed(false);
    }
    DecimalFormatSymbols decSymbols = new DecimalFormatSymbols();
    decSymbols.setDecimalSeparator('.');
    decSymbols.setGroupingSeparator(',');
    decFormat.setDecimalFormatSymbols(decSymbols);


    JFormattedTextField fField = null;
    // The formatter wraps decFormat; its valueToString output is the string that
    // updateValueFromGUI and validateField store per index.
    NumWithNullFormatter formatter = new NumWithNullFormatter();
    formatter.setFormat(decFormat);
    fField = new JFormattedTextField(formatter);

    // A non-numeric dlugosc throws NumberFormatException here, before any widget is registered.
    fField.setColumns(Integer.parseInt(dlugosc));
    fField.setHorizontalAlignment(SwingConstants.RIGHT);

    // The starting value is defaultValue in mode "D", else the stored value for this index. Text
    // such as "12.5" becomes 12.5, text that does not parse becomes NaN, and null or empty leaves
    // the field blank.
    if (generationMode.equals("D")) {
      if (defaultValue != null && defaultValue.length() > 0) {
        Double val = Double.NaN;
        try {
          val = Double.parseDouble(defaultValue);
        } catch (NumberFormatException nfe) {
        }
        fField.setValue(new Double(val.doubleValue()));
      } else {
        fField.setText("");
      }
    } else {
      String value = theValues.get(index);
      if (value != null && value.length() > 0) {
        Double val = Double.NaN;
        try {
          val = Double.parseDouble(value);
        } catch (NumberFormatException nfe) {
        }
        fField.setValue(new Double(val.doubleValue()));
      } else {
        fField.setText("");
      }
    }

    // The component name is elementId, a colon and the section index, which tells apart the copies
    // of one field in a multi-section.
    fField.setName(elementId.concat(":").concat(index.toString()));

    // Each listener holds the index it was built for; resetListenersIndexValues and
    // removeListenersForIndex take the last listener of each kind, so these must be the last ones
    // added.
    fField.addActionListener(new PoleLiczbaActionListener(this, index));
    fField.addFocusListener(new PoleLiczbaFocusListener(this, index));
    fField.addKeyListener(new PoleLiczbaKeyListener(this, index));

    fField.setInputVerifier(new PoleLiczbaInputVerifier(this, index));

    valuePanel.add(fField);

    // The info button is added only when opis is non-empty, and always as the last component of
    // valuePanel; the listener-index methods find it by that position.
    myInfoDisplay = null;
    if (opis.length() > 0) {
      JButton infoButton = new JButton(ApplicationApp.getApplicationView().infoIcon);
      infoButton.setPreferredSize(new Dimension(20, 20));

      valuePanel.add(infoButton);

      infoButton.addActionListener(new InfoButtonActionListener(this, index));
      infoButton.setFocusable(false);
    }

    // Layout "S": fieldVec is walked counting only slots not marked skip until the count reaches
    // this field's child index. poz ends as its slot and skipCounter as the run of skipped slots
    // just before it; skip flags F,T,T,F with child index 1 give poz 3 and skipCounter 2.
    if (layout.equals("S")) {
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
          }
          skipCounter = 0;
          counter++;
        } else {
          skipCounter++;
        }
      }

      // No free slot for this child index means no cell, so no GUI is built or stored.
      if (!within) {
        return null;
      } // skipped field

      // The skipped slots just before this field's own slot can supply its name and number panels;
      // the first slot that enables each one wins, and the flags stop a second copy.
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
      // Row and column come from the slot, e.g. cols 3 and poz 7 give row 2, column 1; a row at or
      // past rows means the field falls outside the grid.
      nRow = poz / Integer.parseInt(cols);
      nCol = poz - nRow * Integer.parseInt(cols);
      if (nRow >= Integer.parseInt(rows)) {
        return null;
      }
      fieldVecPoz = nRow * Integer.parseInt(cols) + nCol;
      nameWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).nameWidth;
      numWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).numWidth;
      height = ((FieldProps) fieldVec.get(fieldVecPoz)).fieldHeight;
      // The field's own slot adds a name or number panel only when a skipped slot did not already
      // supply it.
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
        if (!((FieldProps) fieldVec.get(poz)).skip) {
          if (counter == idx) {
            within = true;
            break;
          }
          skipCounter = 0;
          counter++;
        } else {
          skipCounter++;
        }
      }
      if (!within) {
        return null;
      } // skipped field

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
      // With neither label in the column the value panel takes the full column width; otherwise
      // only the column's valueWidth.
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

    fPanel.add(valuePanel);

    // The field's starting background is kept so setDefaultBkColor can restore it; add inserts at
    // the index, shifting the GUIs of later sections.
    myGUIs.add(index.intValue(), new GUIObject(fPanel, fField, namePanel, numPanel, valuePanel, fField.getBackground()));

    // In default mode both value lists get defaultValue at the same index, keeping them aligned
    // with myGUIs and making the first update compare against the default.
    if (generationMode.equals("D")) {
      theValues.add(index.intValue(), defaultValue);
      theOldValues.add(index.intValue(), defaultValue);
    }

    return myGUIs.get(index);

  }

  /**
   * Replaces the main pane with a scrollable test view of the field and clears menus and errors;
   * it shows the GUI at index 0, so generateGUIObject(0) must have run first.
   */
  public void demo() {

    ApplicationApp.getApplicationView().getMainPane().removeAll();
    ApplicationApp.getApplicationView().getMenuWidok().removeAll();
    ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);

    ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Pola Liczba " + nazwa);

    ApplicationApp.getApplicationView().errorList.clearErrorList();

    JPanel tempDispPanel = new JPanel();
    tempDispPanel.add((Component) myGUIs.get(0).guiHandle);
    JScrollPane tempScrollPane = new JScrollPane(tempDispPanel);

    tempScrollPane.setName("Test pola: ".concat(elementId));

    tempScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    tempScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    ApplicationApp.getApplicationView().getMainPane().add(tempScrollPane);

    ApplicationApp.getApplication().startDemo();
    ApplicationApp.getApplicationView().getMainPane().validate();

  }

  // execute in window mode - display and editable
  public void display(int index) {
    // check if invisible, if yes hide, if not show and calculate the editabiliy of the GUI component
    GUIObject gui = myGUIs.get(index);

    // Visibility is worked out for this index; the parser gets the multi-section index so formulas
    // can refer to this section's values.
    if (formulaWidocznosci.equals("true")) {
      gui.visible = true;
    } else {
      NewParser parserW = new NewParser();
      parserW.indexMultiSekcji = index;
      parserW.parseFormula(formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
      gui.visible = parserW.wynik.wartoscB;
    }

    // Editability is only worked out for a visible field.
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
        ((JTextComponent) gui.componentHandle).setEditable(true);
      } else {
        ((JTextComponent) gui.componentHandle).setEditable(false);
      }
    } else {

      ((Component) gui.guiHandle).setVisible(false);

      // A hidden field drops its validation errors for this index, so errors are not listed for a
      // field the user cannot see.
      ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(this, index, "PoleLiczba");

    }
  }

  /**
   * Commits the field's text when it is valid and stores the formatted string, or "" when
   * formatting throws. When the result equals theOldValues at that index nothing else happens.
   * Otherwise it recalculates and redisplays for the trigger range; theOldValues is not updated
   * here.
   */
  @Override
  public void updateValueFromGUI(int index) {

    JFormattedTextField ftf = (JFormattedTextField) myGUIs.get(index).componentHandle;
    Object obj = null;

    try {
      if (ftf.isEditValid()) {
        ftf.commitEdit();
      }
      obj = ftf.getFormatter().valueToString(ftf.getValue());
    } catch (ParseException ex) {
    }

    if (obj != null) {
      theValues.set(index, obj.toString());
    } else {
      theValues.set(index, "");
    }

    if (theOldValues.get(index).equals(theValues.get(index))) {
      return;
    }

    // Range "S" recalculates the parent section, "P" the page two levels up, and any other code
    // the whole report.
    if (triggerCalculate) {
      if (triggerRange.equals("S")) {
        if (parent.myType.equals("Sekcja")) {
          ((Sekcja) parent).recalculate();
        } else {
          ((MultiSekcja) parent).recalculate();
        }
      } else if (triggerRange.equals("P")) {
        ((Strona) parent.parent).recalculate();
      } else {     // any other range - whole report
        ApplicationApp.getApplicationView().sprawozdanie.recalculate();
      }
    }
    if (triggerDisplay) {
      // In "Pole" display mode only this field is shown, so refreshing it alone is enough.
      if (ApplicationApp.getApplicationView().displayMode.equals("Pole")) {
        display(index);
      } else {
        // redisplay within the container matching the trigger range and the current display mode
        if (triggerRange.equals("R")) {
          // For range "R" the redisplay target follows the current display mode; in report mode
          // the report is three levels up when that ancestor is a Sprawozdanie, else four.
          if (ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
            ((Sekcja) parent).redisplay(this, index);
          } else if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
            ((MultiSekcja) parent).redisplay(this, index);
          } else if (ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
            ((Strona) parent.parent).redisplay(this, index);
          } else if (ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
            ((Zakres) parent.parent.parent).redisplay(this, index);
          } else if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
            if(parent.parent.parent.myType.equals("Sprawozdanie"))
              ((Sprawozdanie) parent.parent.parent).redisplay(this, index);
            else
              ((Sprawozdanie) parent.parent.parent.parent).redisplay(this, index);
          }
        } else if (triggerRange.equals("P")) {
          // For page range, section modes refresh only the shown section, and wider modes refresh
          // the page.
          if (ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
            ((Sekcja) parent).redisplay(this, index);
          } else if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
            ((MultiSekcja) parent).redisplay(this, index);
          } else if (ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
            ((Strona) parent.parent).redisplay(this, index);
          } else if (ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
            ((Strona) parent.parent).redisplay(this, index);
          } else if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
            ((Strona) parent.parent).redisplay(this, index);
          }
        } else {  // redisplay range is Section
          // Any other range refreshes the parent container, cast by its type.
          if (parent.myType.equals("Sekcja")) {
            ((Sekcja) parent).redisplay(this, index);
          } else {
            ((MultiSekcja) parent).redisplay(this, index);
          }
        }
      }
    }


  }

  /**
   * Pushes the stored string into the widget; text that does not parse is set as NaN, and null or
   * empty clears the field.
   */
  @Override
  public void updateGUIFromValue(int index) {
// typ Liczba
    Double doubleValue = Double.NaN;
    if (theValues.get(index) != null && theValues.get(index).length() > 0) {
      try {
        doubleValue = Double.parseDouble(theValues.get(index));
      } catch (NumberFormatException nfe) {
      }
      ((JFormattedTextField) myGUIs.get(index).componentHandle).setValue(new Double(doubleValue.doubleValue()));
    } else {
      ((JFormattedTextField) myGUIs.get(index).componentHandle).setText("");
    }

  }

  /**
   * Restores the saved background, or the disabled colour when the field is read-only at this
   * index; the two methods below pick their colour the same way.
   */
  public void setDefaultBkColor(int index) {

    if (myGUIs.get(index).editable) {
      ((JFormattedTextField) myGUIs.get(index).componentHandle).setBackground(myGUIs.get(index).defaultBkColor);
    } else {
      ((JFormattedTextField) myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledBkColor);
    }

  }

  public void setErrorBkColor(int index) {
    if (myGUIs.get(index).editable) {
      ((JFormattedTextField) myGUIs.get(index).componentHandle).setBackground(ApplicationView.errorBkColor);
    } else {
      ((JFormattedTextField) myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledErrorBkColor);
    }

  }

  public void setWarningBkColor(int index) {
    if (myGUIs.get(index).editable) {
      ((JFormattedTextField) myGUIs.get(index).componentHandle).setBackground(ApplicationView.warningBkColor);
    } else {
      ((JFormattedTextField) myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledWarningBkColor);
    }

  }

  /**
   * Commits and stores the widget's text like updateValueFromGUI, but triggers no recalculation,
   * then runs each validator child in childrenNames order and collects the errors they return.
   */
  public ArrayList<ValidationError> validateField(int index, String mode) {

    ArrayList<ValidationError> errorList = new ArrayList<>();
    ValidationError error = null;
    String sValue = "";
    JFormattedTextField ftf = (JFormattedTextField) myGUIs.get(index).componentHandle;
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
    theValues.set(index, sValue);

    Iterator<String> it = childrenNames.iterator();
    while (it.hasNext()) {
      String valName = it.next();
      ReportElement validator = children.get(valName);
      if (validator.myType.equals("WalidatorWymagany")) {
        error = ((WalidatorWymagany) validator).executeValidator(this, sValue, index);
        if (error != null) {
          errorList.add(error);
        }
      } else if (mode.equals("A") && validator.myType.equals("WalidatorFormula")) // only in mode "A"
      {
        error = ((WalidatorFormula) validator).executeValidator(this, sValue, index);
        if (error != null) {
          errorList.add(error);
        }

      } else if (validator.myType.equals("WalidatorLiczba")) {
        error = ((WalidatorLiczba) validator).executeValidator(this, sValue, index);
        if (error != null) {
          errorList.add(error);
        }
      } else if (validator.myType.equals("WalidatorLiczbaNU")) {
        // These two validator kinds get only the field and index, not the text value.
        error = ((WalidatorLiczbaNU) validator).executeValidator(this, index);
        if (error != null) {
          errorList.add(error);
        }
      } else if (validator.myType.equals("WalidatorNiestandardowy")) {
        error = ((WalidatorNiestandardowy) validator).executeValidator(this, index);
        if (error != null) {
          errorList.add(error);
        }
      }
    }

    return errorList;
  }

  /**
   * After sections change, every index-bound listener on indices 0 to currentNumOfSections-1 is
   * given its current position. It takes the last listener of each kind, so a listener added later
   * would break the casts.
   */
  @Override
  public void resetListenersIndexValues(int currentNumOfSections) {
    for (int index = 0; index < currentNumOfSections; index++) {

      Component comp = (Component) myGUIs.get(index).componentHandle;
      FocusListener[] fl = comp.getListeners(FocusListener.class);
      ((PoleLiczbaFocusListener) fl[fl.length - 1]).setIndex(index);
      ((PoleLiczbaInputVerifier) ((JTextComponent) comp).getInputVerifier()).setIndex(index);

      KeyListener[] kl = comp.getListeners(KeyListener.class);
      ((PoleLiczbaKeyListener) kl[kl.length - 1]).setIndex(index);
      ActionListener[] al = comp.getListeners(ActionListener.class);
      ((PoleLiczbaActionListener) al[al.length - 1]).setIndex(index);

      // When opis is non-empty the info button is the last component of valuePanel, as placed by
      // generateGUIObject.
      if (opis.length() > 0) {
        JPanel valuePanel = myGUIs.get(index).valuePanel;
        JButton btn = (JButton) valuePanel.getComponent(valuePanel.getComponentCount() - 1);
        ActionListener[] bl = btn.getListeners(ActionListener.class);
        ((InfoButtonActionListener) bl[bl.length - 1]).setIndex(index);
      }

    }
  }

  /**
   * Detaches this field's index-bound listeners and the input verifier at one index, removing the
   * last listener of each kind as added by generateGUIObject.
   */
  @Override
  public void removeListenersForIndex(int index) {
    Component comp = (Component) myGUIs.get(index).componentHandle;
    FocusListener[] fl = comp.getListeners(FocusListener.class);
    comp.removeFocusListener(fl[fl.length - 1]);
    ((JTextComponent) comp).setInputVerifier(null);

    KeyListener[] kl = comp.getListeners(KeyListener.class);
    comp.removeKeyListener(kl[kl.length - 1]);
    ActionListener[] al = comp.getListeners(ActionListener.class);
    ((JTextField) comp).removeActionListener(al[al.length - 1]);

    // The info button, when present, loses its last action listener the same way.
    if (opis.length() > 0) {
      JPanel valuePanel = myGUIs.get(index).valuePanel;
      JButton btn = (JButton) valuePanel.getComponent(valuePanel.getComponentCount() - 1);
      ActionListener[] bl = btn.getListeners(ActionListener.class);
      btn.removeActionListener(bl[bl.length - 1]);
    }

  }
}
