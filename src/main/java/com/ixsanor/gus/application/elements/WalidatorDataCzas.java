/*
 * Checks that a field's text is a date in a given SimpleDateFormat pattern, but only while a
 * condition formula is true. importXML, called directly or through importDef reading an XML file,
 * sets the condition, the message formula, the pattern and the error type. executeValidator
 * evaluates the condition with NewParser, parses the value strictly, and returns a ValidationError
 * or null.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.commons.DateWithNullFormatter;
import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultFormatterFactory;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

public class WalidatorDataCzas extends ReportElement {

    /**
     * Condition formula; the date is checked only while it evaluates true.
     */
    public String warunekWalidacji = "true";
    /**
     * Message formula, evaluated as TEXT when the date is rejected.
     */
    public String komunikat = "";
    /**
     * Error type given to date errors: U when the uznaniowy attribute is true, otherwise B.
     */
    public String typ = "";
    public String format = "dd-MM-yyyy";

    /** Creates a new instance of WalidatorDataCzas
     */
    public WalidatorDataCzas(String id, String tName, String tTip, ResourceMap resourceMap) {
        // Only the id and the tool tip are set here.
        elementId = id;

        toolTip = tTip;
    }

    /**
     * Accepts a WalidatorDataCzas element, or a wrapper whose typ attribute is WalidatorDataCzas.
     * Anything else shows an error dialog and changes nothing.
     */
    public void importXML(Element current) {
        Element el;
        if (current.getName().equals("WalidatorDataCzas")) {
            el = current;
        } else if ((current.attributeValue("typ") != null) && current.attributeValue("typ").equals("WalidatorDataCzas")) {
            el = current.element("WalidatorDataCzas");
        } else {
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicj\u0105 elementu typu: WalidatorDataCzas", "B\u0142\u0105d formatu pliku importowanego", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
            return;
        }
        String st = el.attributeValue("warunekWalidacji");
        // warunekWalidacji, komunikat and uznaniowy are read without null checks, so the element
        // must carry all three. A literal backslash-n becomes a line break.
        warunekWalidacji = st.replace("\\n", "\n");
        st = el.attributeValue("komunikat");
        komunikat = st.replace("\\n", "\n");
        if (el.attributeValue("uznaniowy").equals("true")) {
            typ = "U";
        } else {
            typ = "B";
        }
        format = el.attributeValue("format");
        status = el.attributeValue("status");
        if (status == null) {
            status = "Edition";
        }
        // The tool tip comes from the opis attribute.
        toolTip = el.attributeValue("opis"); // uwaga: w definicji pliku xml opis jest jako atrybut
    }

    /**
     * Reads the file as a file: URL with external entities and DTDs disabled, passes the root to
     * importXML and logs any failure.
     */
    public void importDef(String inFileName) {

        org.dom4j.io.SAXReader reader = new org.dom4j.io.SAXReader();
        Document document;
        String file = "file:\\".concat(inFileName);
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = reader.read(new URL(file));
            Element docRoot = document.getRootElement();
            importXML(docRoot);
        } catch (MalformedURLException ex) {
            Logger.getLogger(WalidatorDataCzas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(WalidatorDataCzas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDataCzas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns null when the value passes, when the condition is false, or when sValue is empty. A
     * condition or message that fails to parse yields an error of type E.
     */
    public ValidationError executeValidator(ReportElement field, String sValue, int index) {
        ValidationError vError = null;

        NewParser parser = new NewParser();
        parser.indexMultiSekcji = index;
        boolean result = parser.parseFormula(warunekWalidacji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
        if (!result) {
            vError = new ValidationError(field, index, "B\u0142\u0105d parsowanie warunku walidatora d\u0142ugo\u015bci", "E");
            return vError;
        }

        if (parser.wynik.wartoscB && (sValue.length() > 0)) {
            DateFormat df = new SimpleDateFormat(format);
            DateWithNullFormatter dnf = new DateWithNullFormatter(df);
            // ParsePosition lets parse stop without throwing. A null date, or a stop before the
            // end, rejects the value: for example, 12-05-2020x under dd-MM-yyyy stops at 10 of 11
            // characters.
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(sValue, pos);
            if ((d == null) || (pos.getIndex() < sValue.length())) {
                // string was not parsed to full length
                parser = new NewParser();
                parser.indexMultiSekcji = index;
                result = parser.parseFormula(komunikat, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "TEXT", 0);
                if (!result) {
                    vError = new ValidationError(field, index, "B\u0142\u0105d parsowanie komunikatu walidatora d\u0142ugo\u015bci", "E");
                    return vError;
                }
                String errMsg = parser.wynik.wartoscS;
                // An empty message result falls back to a default text naming the value and the
                // pattern.
                if (errMsg.equals("")) {
                    errMsg = "Ci\u0105g znak\u00f3w: " + sValue + " nie odpowiada formatowi daty: " + format;
                }
                vError = new ValidationError(field, index, errMsg, typ);

            } else {
                // string can be further checked
                JFormattedTextField ftf = new JFormattedTextField();
                // The parsed date is shown in a formatted field built on df, and that text must
                // equal sValue exactly. If the formatter writes dates with df, this rejects text
                // the lenient parser accepts: for example, 1-5-2020 comes back as 01-05-2020, and
                // 31-02-2020 rolls over to 02-03-2020.
                ftf.setFormatterFactory(new DefaultFormatterFactory(dnf));
                ftf.setValue(d);
                if (!sValue.equals(ftf.getText())) {
                    parser = new NewParser();
                    parser.indexMultiSekcji = index;
                    result = parser.parseFormula(komunikat, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "TEXT", 0);
                    if (!result) {
                        vError = new ValidationError(field, index, "B\u0142\u0105d parsowanie komunikatu walidatora d\u0142ugo\u015bci", "E");
                        return vError;
                    }
                    String errMsg = parser.wynik.wartoscS;
                    if (errMsg.equals("")) {
                        errMsg = "Ci\u0105g znak\u00f3w: " + sValue + " nie odpowiada formatowi daty: " + format;
                    }
                    vError = new ValidationError(field, index, errMsg, typ);
                }
            }
        }
        return vError;
    }
}
