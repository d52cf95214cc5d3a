/*
 * Holds a custom validator definition loaded from XML. importDef reads the file and hands its root
 * element to importXML, which stores the condition and message formulas, the status, the severity
 * type and the tooltip. Its executeValidator returns null for every field and index, so the
 * imported formulas are not evaluated by this class.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ReportElement;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

public class WalidatorNiestandardowy extends ReportElement{
    public String warunekWalidacji="true";
    public String komunikat="";
    public String typ="";

    public WalidatorNiestandardowy(String id, String tName, String tTip, ResourceMap resourceMap){
        this.elementId=id;
        this.toolTip=tTip;
    }
    /**
     * Reads either a WalidatorNiestandardowy element or a parent whose typ attribute equals that
     * name, taking the child element of that name; any other element only shows an error dialog
     * and returns with the fields untouched.
     */
    public void importXML(Element current) { //Fill this element with data collected from configuration xml document
        Element el;
        if(current.getName().equals("WalidatorNiestandardowy")) el=current;
        else if(current.attributeValue("typ")!=null && current.attributeValue("typ").equals("WalidatorNiestandardowy")) el=current.element("WalidatorNiestandardowy");
        else {
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: WalidatorNiestandardowy", "Błąd formatu pliku importowanego", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
            return;
        }
        // The warunekWalidacji, komunikat and uznaniowy attributes must exist because methods are
        // called on them without null checks; escaped backslash-n sequences become real newlines.
        String st=el.attributeValue("warunekWalidacji");
        this.warunekWalidacji=st.replace("\\n","\n");
        st=el.attributeValue("komunikat");
        this.komunikat=st.replace("\\n","\n");
        this.status=el.attributeValue("status");
        // A missing status attribute falls back to "Edition".
        if (this.status==null)this.status="Edition";
        // Type is "U" only for the exact text "true", otherwise "B".
        if(el.attributeValue("uznaniowy").equals("true")) this.typ="U";
        else this.typ="B";
        this.toolTip=el.attributeValue("opis");
    }
    public void importDef(String inFileName) {
        SAXReader reader = new SAXReader();
        try {//do not resolve external entities from the imported file
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            // If the parser rejects these features, this is only logged and reading continues with
            // the parser's default settings.
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
        String file="file:\\".concat(inFileName);
        Document document;
        try {
            // Parse errors and malformed file URLs are only logged; importXML is then not called
            // and the fields keep their previous values.
            document = reader.read(new URL(file));
            Element docRoot = document.getRootElement();
            this.importXML(docRoot);
        } catch (MalformedURLException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Takes no value argument, unlike the other validators, and returns null for any input.
     */
    public ValidationError executeValidator(ReportElement field,int index){
        return null;
    }
}
