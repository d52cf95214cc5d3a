/*
 * Holds a regular-expression validator defined in XML. importDef reads a file into a dom4j
 * document and passes its root element to importXML, which sets the condition formula, message
 * formula, status, severity type, mask and tooltip. executeValidator then uses these fields: it
 * evaluates the condition for the given multisection index and, only when the condition is true,
 * checks the value against the mask, returning a ValidationError or null.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

public class WalidatorMaska extends ReportElement{
    /**
     * Formula evaluated as BOOLEAN before each check; the default "true" makes the mask apply
     * unconditionally until an import replaces it.
     */
    public String warunekWalidacji="true";
    public String komunikat="";
    public String typ="";
    /**
     * The default ".*" accepts any string, so a validator that has not been imported reports
     * nothing.
     */
    public String maska=".*";

    public WalidatorMaska(String id, String tName, String tTip, ResourceMap resourceMap){
        this.elementId=id;
        this.toolTip=tTip;
    }
    public void importXML(Element current) { //Fill this element with data collected from configuration xml document
        Element el;
        // Accepts either the WalidatorMaska element itself or a parent whose typ attribute names
        // it, in which case its child WalidatorMaska element is read; anything else shows an error
        // dialog with a single OK button and leaves all fields unchanged.
        if(current.getName().equals("WalidatorMaska")) el=current;
        else if(current.attributeValue("typ")!=null && current.attributeValue("typ").equals("WalidatorMaska")) el=current.element("WalidatorMaska");
        else {
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: WalidatorMaska", "Błąd formatu pliku importowanego", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
            return;
        }
        // The warunekWalidacji, komunikat and uznaniowy attributes must be present, since replace
        // and equals are called on them directly; the literal two-character sequence backslash-n
        // in the attributes becomes a real newline.
        String st=el.attributeValue("warunekWalidacji");
        this.warunekWalidacji=st.replace("\\n","\n");
        st=el.attributeValue("komunikat");
        this.komunikat=st.replace("\\n","\n");
        this.status=el.attributeValue("status");
        if (this.status==null)this.status="Edition";
        // Only the exact string "true" gives type "U"; any other value, such as "TRUE", gives "B".
        if(el.attributeValue("uznaniowy").equals("true")) this.typ="U";
        else this.typ="B";
        this.maska=el.attributeValue("maska");
        this.toolTip=el.attributeValue("opis");
    }
    public void importDef(String inFileName) {
        SAXReader reader = new SAXReader();
        try {//do not resolve external entities from the imported file
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            // If these features cannot be set, the failure is only logged and the read still goes
            // ahead.
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
        String file="file:\\".concat(inFileName);
        Document document;
        try {
            document = reader.read(new URL(file));
            Element docRoot = document.getRootElement();
            this.importXML(docRoot);
        } catch (MalformedURLException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    public ValidationError executeValidator(ReportElement field, String sValue,int index){
        boolean result;
        NewParser parser=new NewParser();
        parser.indexMultiSekcji=index;
        // Returns false when the formula cannot be parsed, and that case is reported with severity
        // "E" rather than the configured type; on success the boolean value is in
        // parser.wynik.wartoscB.
        result=parser.parseFormula(this.warunekWalidacji,null,ApplicationApp.getApplicationView().sprawozdanie,"APPLICATION","BOOLEAN",0);
        if(!result){
            return new ValidationError(field,index,"Błąd parsowanie warunku walidatora długości","E");
        }else{
            if(parser.wynik.wartoscB){
                // Pattern.matches requires the whole string to match: with maska "[0-9]{2}", "12"
                // passes but "123" fails.
                boolean passed=Pattern.matches(maska, sValue);
                if(!passed){
                    // The message is evaluated as TEXT by a fresh parser set to the same
                    // multisection index.
                    parser=new NewParser();
                    parser.indexMultiSekcji=index;
                    result=parser.parseFormula(this.komunikat,null,ApplicationApp.getApplicationView().sprawozdanie,"APPLICATION","TEXT",0);
                    if(!result){
                         return new ValidationError(field,index,"Błąd parsowanie komunikatu walidatora długości","E");
                    }else{
                        String errMsg=parser.wynik.wartoscS;
                        // An empty evaluated message is replaced by a default text naming the
                        // value and the mask.
                        if (errMsg.equals("")) errMsg="Ciąg znaków: "+sValue+" nie odpowiada masce: "+maska;
                        return new ValidationError(field,index,errMsg,typ);
                    }
                }
            }
        }
        // Null means no error: either the condition evaluated to false or the value matched the
        // mask.
        return null;
    }
}
