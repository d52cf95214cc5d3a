/*
 * Builds and manages a report element that shows fixed text, an optional picture and an optional
 * info button. Its settings arrive through importXML, either directly or through importDef, which
 * reads an XML file. generateGUIObject then turns those settings into a Swing panel for one
 * instance index and stores the result in myGUIs. The panel is sized, and flanked with name and
 * number panels, according to the parent section's layout code S, P or T. demo and display later
 * read that stored panel back: demo shows entry 0 on its own, and display sets an entry's visible
 * flag from the visibility formula.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.listeners.InfoButtonActionListener;
import com.ixsanor.gus.application.utils.ColumnProps;
import com.ixsanor.gus.application.utils.FieldProps;
import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

/**
 * Report element showing a static text label and/or a picture. Based on generic ancestor.
 */
public class PoleNapis extends ReportElement {

    public String id = "";
    public String nazwa = "";
    public String numer = "";
    public String napis = "";
    public String dlugosc = "";
    /**
     * Visibility formula. The literal string true lets display skip the parser; any other text is
     * evaluated as a BOOLEAN formula.
     */
    public String formulaWidocznosci = "true";
    /**
     * Picture path; empty means no picture. generateGUIObject may overwrite it with a path in the
     * default picture directory.
     */
    public String iconLok = "";
    /**
     * font, fontStyle and fontSize are passed unchanged to java.awt.Font. Style 0 is Font.PLAIN,
     * so the default is plain 11-point Tahoma.
     */
    public String font = "Tahoma";
    public int fontStyle = 0;
    public int fontSize = 11;
    public GUIObject myGUI = null;

    /** Creates a new instance of PoleNapis
     */
    public PoleNapis(String id, String tName, String tTip, ResourceMap resourceMap) {
        super(tName, resourceMap.getImageIcon("Icons.fieldNIcon"), resourceMap.getImageIcon("Icons.fieldNOK"), resourceMap.getImageIcon("Icons.fieldNError"));
        elementId = id;
        toolTip = tTip;
    }

    /**
     * Accepts either a PoleNapis element, or a wrapper whose typ attribute is PoleNapis and which
     * holds a PoleNapis child. Anything else only shows an error dialog and leaves every field as
     * it was.
     */
    public void importXML(Element current) {
        Element el;
        if (current.getName().equals("PoleNapis")) {
            el = current;
        } else if ((current.attributeValue("typ") != null) && current.attributeValue("typ").equals("PoleNapis")) {
            el = current.element("PoleNapis");
        } else {
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicj\u0105 elementu typu: PoleNapis", "B\u0142\u0105d formatu pliku importowanego", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
            return;
        }
        id = el.attributeValue("id");
        nazwa = el.attributeValue("nazwa");
        numer = el.attributeValue("numer");
        String os = el.attributeValue("opis");
        // opis and napis are used without a null check, so the element must carry both. The
        // two-character sequence backslash-n in the XML becomes a real line break.
        opis = os.replace("\\n", "\n");
        napis = el.attributeValue("napis").replace("\\n", "\n");
        dlugosc = el.attributeValue("dlugosc");
        String st = el.attributeValue("formulaWidocznosci");
        // Absent optional attributes keep the current values, which for a fresh instance are the
        // field defaults.
        formulaWidocznosci = (st != null) ? st.replace("\\n", "\n") : formulaWidocznosci;
        iconLok = (el.attributeValue("iconLok") != null) ? el.attributeValue("iconLok") : iconLok;

        status = el.attributeValue("status");
        font = el.attributeValue("font");
        // fontStyle and fontSize are parsed only when present. A non-numeric value throws
        // NumberFormatException out of this method.
        if (el.attributeValue("fontStyle") != null) {
            fontStyle = Integer.parseInt(el.attributeValue("fontStyle"));
        }
        if (el.attributeValue("fontSize") != null) {
            fontSize = Integer.parseInt(el.attributeValue("fontSize"));
        }
        // An element without a status is treated as being in Edition.
        if (status == null) {
            status = "Edition";
        }
    }

    /**
     * Reads the file named by inFileName as a file: URL and passes its root element to importXML.
     * Malformed URLs, parse errors and unsupported parser features are logged, and the element
     * keeps its previous settings.
     */
    public void importDef(String inFileName) {

        org.dom4j.io.SAXReader reader = new org.dom4j.io.SAXReader();
        Document document;
        String file = "file:\\".concat(inFileName);
        try {
            // External entities and external DTDs are switched off, so reading the definition does
            // not fetch further files or URLs.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = reader.read(new URL(file));
            Element docRoot = document.getRootElement();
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
     * Builds the panel for instance index and stores it in myGUIs at that index. In layouts S and
     * P it returns null and stores nothing when the element has no cell in the parent's field
     * grid. In layout S it also returns null when that cell lies beyond the defined rows.
     */
    public GUIObject generateGUIObject(Integer index) {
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

        // copy layout properties from the parent section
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

        /*
         * outer most panel is always horizontal BoxLayout
         */
        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

        valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        JLabel napisLabel = new JLabel();

        // Newlines in the text become <BR> inside an HTML label. The label is named with
        // elementId, a colon and the index, so each instance can be told apart by name.
        if (napis.length() > 0) {
            napisLabel.setText("<HTML>" + napis.replace("\n", "<BR>"));

            napisLabel.setFont(new Font(font, fontStyle, fontSize));
            napisLabel.setName(elementId.concat(":").concat(index.toString()));
            valuePanel.add(napisLabel);
        }

        if (iconLok.length() > 0) {
            File file = new File(iconLok);
            // A picture path that does not exist is replaced by a file of the same name in the
            // PictureDefaultDirectory resource. iconLok keeps that new absolute path for later
            // calls.
            if (!file.exists()) {
                String directory = Application.getInstance().getContext().getResourceMap(ApplicationView.class).getString("PictureDefaultDirectory");
                String filename = file.getName();
                file = new File(directory, filename);
                iconLok = file.getAbsolutePath();
            }

            ImageIcon pictureIcon = new javax.swing.ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(iconLok)); // NOI18N

            // The picture goes on the same label as the text. If the label is already in
            // valuePanel, adding it again moves it to the end rather than duplicating it, because
            // a Swing container first removes a component it already holds.
            napisLabel.setIcon(pictureIcon);
            napisLabel.setName(elementId.concat(":").concat(index.toString()));
            valuePanel.add(napisLabel);

        }


        // The info button appears only when a description exists. Its listener receives this
        // element and the instance index.
        if (opis.length() > 0) {
            JButton infoButton = new JButton(ApplicationApp.getApplicationView().infoIcon);

            infoButton.setPreferredSize(new Dimension(20, 20));
            valuePanel.add(infoButton);
            infoButton.addActionListener(new InfoButtonActionListener(this, index));
            infoButton.setFocusable(false);
        }
        /*
         * Add value for short layout
         */
        if (layout.equals("S")) {
            // Short layout. idx is this element's position among the parent's children. The loop
            // finds the grid cell poz that holds the idx-th cell whose skip flag is false, and
            // skipCounter counts the skipped cells directly before it. With skip flags false,
            // true, true, false and idx 1, the loop ends with poz 3 and skipCounter 2.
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
                    // reset count of skipped fields preceding the current one
                    skipCounter = 0;
                    counter++;
                } else {
                    skipCounter++;
                }
            }// for (poz=0; poz<fieldVec.size();) - loop on all defined fields
            // This happens when idx exceeds the number of non-skipped cells, or when the element
            // is not among the parent's children (indexOf gives -1, which counter never reaches).
            // No panel is built or stored.
            if (!within) {
                return null;
            }

            /*
             * add all names and numbers before current object -> field definitions must exist also for elements with no name and number
             */
            for (int pp = poz - skipCounter; pp < poz; pp++) {
                // The skipped cells just before poz (cells 1 and 2 in the example above) lend
                // their name and number to this element, and each panel is added at most once. A
                // name panel needs the cell's nameYes flag and a positive nameWidth and takes the
                // cell's fieldHeight. A number panel takes the section's rowHeight.
                nRow = pp / (Integer.parseInt(cols));
                nameWidth = ((FieldProps) fieldVec.get(pp)).nameWidth;
                numWidth = ((FieldProps) fieldVec.get(pp)).numWidth;
                height = ((FieldProps) fieldVec.get(pp)).fieldHeight;
                if ((nameWidth > 0) && (((FieldProps) fieldVec.get(pp)).nameYes) && !nameIncluded) {
                    // no name panel when the individual field has no name
                    namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                    namePanel.setPreferredSize(new Dimension(nameWidth, height));
                    JLabel label = new JLabel("<HTML>" + nazwa);
                    namePanel.add(label);
                    fPanel.add(namePanel);
                    nameIncluded = true;
                }
                if ((numWidth > 0) && (((FieldProps) fieldVec.get(pp)).numYes) && !numIncluded) {
                    numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                    numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                    JLabel label = new JLabel("<HTML>" + numer);
                    numPanel.add(label);
                    fPanel.add(numPanel);
                    numIncluded = true;
                }
            }
            // have we reached proper row here
            nRow = poz / Integer.parseInt(cols);
            nCol = poz - (nRow * Integer.parseInt(cols));
            // poz is split into row and column by the column count; for example, poz 7 with cols 3
            // gives row 2, column 1. A row at or past rows means the cell lies outside the grid,
            // so null is returned.
            if (nRow >= Integer.parseInt(rows)) {
                return null;
            }
            // Recombining row and column gives the same index as poz.
            fieldVecPoz = (nRow * Integer.parseInt(cols)) + nCol;
            nameWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).nameWidth;
            numWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).numWidth;
            // for short layout we know that panels must have proper size
            height = ((FieldProps) fieldVec.get(fieldVecPoz)).fieldHeight;
            // The cell's own name and number panels are added only if a skipped cell did not
            // already supply them.
            if ((nameWidth > 0) && !nameIncluded) {
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                namePanel.setPreferredSize(new Dimension(nameWidth, height));
                JLabel label = new JLabel("<HTML>" + nazwa);
                namePanel.add(label);
                fPanel.add(namePanel);
            }
            if ((numWidth > 0) && !numIncluded) {
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                numPanel.setPreferredSize(new Dimension(numWidth, height));
                JLabel label = new JLabel("<HTML>" + numer);
                numPanel.add(label);
                fPanel.add(numPanel);
            }
            // for short layout we know that panels must have proper size
            valueWidth = ((FieldProps) fieldVec.get(fieldVecPoz)).fieldWidth;
            valuePanel.setPreferredSize(new Dimension(valueWidth, height));

        } /*
         * for vertical layout we are interested in row and col (number)
         */ else if (layout.equals("P")) {
            // Vertical layout finds poz and skipCounter exactly as the short layout does. It takes
            // the name and number settings and widths from the properties of the cell's column
            // rather than from the cell itself.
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
                    // reset count of skipped fields preceding the current one
                    skipCounter = 0;
                    counter++;
                } else {
                    skipCounter++;
                }
            }// for (poz=0; poz<fieldVec.size();) - loop on all defined fields
            if (!within) {
                return null;
            }

            /*
             * add all names and numbers before current object -> field definitions must exist also for elements with no name and number
             */
            for (int pp = poz - skipCounter; pp < poz; pp++) {
                nRow = pp / (Integer.parseInt(cols));
                nCol = pp - (nRow * Integer.parseInt(cols));
                columVecPoz = nCol;
                // A skipped cell's column contributes a name or number panel only when the cell
                // allows it (nameYes or numYes) and the column shows it.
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
            nCol = poz - (nRow * Integer.parseInt(cols));
            columVecPoz = nCol;
            valuePanel.setBorder(new EtchedBorder());
            // name and num are re-read from this cell's column, so the width choice below follows
            // this column even when the panels came from skipped cells.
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

            // With a name or number beside it, the value panel gets the column's valueWidth;
            // otherwise it gets the column's whole width. Every panel in this layout is rowHeight
            // tall and etched.
            if (name || num) {
                valueWidth = ((ColumnProps) colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));
            } else {
                width = ((ColumnProps) colVec.get(columVecPoz)).width;
                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            }
        } else if (layout.equals("T")) {
            // Table layout ignores skip flags: the child position maps straight to a column. For
            // example, position 5 with cols 3 is row 1, column 2, and that column's properties
            // decide the name, the number and the widths.
            nRow = parent.childrenNames.indexOf(elementId) / (Integer.parseInt(cols));
            nCol = parent.childrenNames.indexOf(elementId) - (nRow * Integer.parseInt(cols));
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

            if (name || num) {
                valueWidth = ((ColumnProps) colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));
            } else {
                width = ((ColumnProps) colVec.get(columVecPoz)).width;
                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            }
        }

        // The value panel always goes last, to the right of any name and number panels. The
        // GUIObject also keeps the label's background colour, and the stored object is returned.
        fPanel.add(valuePanel);
        myGUIs.add(index.intValue(), new GUIObject(fPanel, napisLabel, namePanel, numPanel, valuePanel, napisLabel.getBackground()));
        return myGUIs.get(index);
    }

    /**
     * Replaces the main view with the panel stored in myGUIs entry 0, wrapped in a scroll pane, so
     * generateGUIObject(0) must have run first. The view menu is emptied and disabled, the error
     * list is cleared, and the pane is validated after the application starts its demo.
     */
    public void demo() {
        ApplicationApp.getApplicationView().getMainPane().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);
        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Pola Napis " + nazwa);
        ApplicationApp.getApplicationView().errorList.clearErrorList();
        JPanel tempDispPanel = new JPanel();
        tempDispPanel.add((Component) myGUIs.get(0).guiHandle);
        JScrollPane tempScrollPane = new JScrollPane(tempDispPanel);
        tempScrollPane.setName("Test pola: ".concat(elementId));
        tempScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tempScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        ApplicationApp.getApplicationView().getMainPane().add(tempScrollPane);
        ApplicationApp.getApplication().startDemo();
        ApplicationApp.getApplicationView().getMainPane().validate();
    }

    /**
     * Sets the visible flag of the stored instance at index. Any formula other than the literal
     * true is parsed as a BOOLEAN formula against the report, with the instance index handed to
     * the parser, and its boolean result becomes the flag.
     */
    public void display(int index) {
        GUIObject gui = myGUIs.get(index);
        if (formulaWidocznosci.equals("true")) {
            gui.visible = true;
        } else {
            NewParser parserW = new NewParser();
            parserW.indexMultiSekcji = index;
            parserW.parseFormula(formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
            gui.visible = (parserW.wynik.wartoscB);
        }
    }
}
