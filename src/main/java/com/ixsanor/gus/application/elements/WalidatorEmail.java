/*
 * Checks that a field's text has the form of an e-mail address, but only when a guard formula
 * evaluates to true. Settings come from an XML definition through importXML or importDef.
 * executeValidator evaluates warunekWalidacji with NewParser against the current sprawozdanie and
 * matches sValue against a fixed regular expression. On a mismatch it evaluates komunikat as text
 * to build the returned ValidationError; a null result means no error.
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

/**
 * Walidator poprawnosci adresu e-mail 
 * wpisanego do pola
 * 
 */
public class WalidatorEmail extends ReportElement {
    
    /** czy warunek walidacji jest spelniony ? */
    public String warunekWalidacji = "true";
    
    /** komunikat walidatora */
    public String komunikat = "";

    /** typ walidatora (B,U) */
    public String typ = "";
    
    /**
     *
     * @param id identyfikator elementu sprawozdania
     * @param tName nazwa
     * @param tTip pelna nazwa wiersza
     * @param resourceMap mapa ze specyfikacja domyslnych parametrow
     */
    public WalidatorEmail(String id, String tName, String tTip, ResourceMap resourceMap) {
        
        // No defaults are read from resourceMap here, and tName is not stored.
        elementId = id;
        toolTip = tTip;
        
    }


    /**
     * Przekopiwanie zawartosci xml
     * @param current fragment xml
     */
    public void importXML (Element current) {
        Element el;
        // Accepts the WalidatorEmail element itself, or a wrapper whose typ attribute equals
        // WalidatorEmail, whose child element is then read.
        if (current.getName().equals("WalidatorEmail"))
            el = current;
        else {
            // A mismatched element shows an error dialog and returns without changing any field.
            if ((current.attributeValue("typ") == null) || (!current.attributeValue("typ").equals("WalidatorEmail"))) {
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: WalidatorEmail",
                    "Błąd formatu pliku importowanego",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    options,
                    null);
                return;
            }
            el = current.element("WalidatorEmail");
        }
        
        String st;
        st = el.attributeValue("warunekWalidacji");
        // The escape backslash-n in the stored text becomes a real newline. A missing
        // warunekWalidacji or komunikat attribute makes replace throw NullPointerException.
        warunekWalidacji = st.replace("\\n", "\n");
        st = el.attributeValue("komunikat");
        komunikat = st.replace("\\n", "\n");
        
        // Only "true" gives the discretionary type U; every other value gives B.
        if (el.attributeValue("uznaniowy").equals("true"))
            this.typ = "U"; else this.typ = "B";
        
        this.status = el.attributeValue("status");
        // Without a status attribute the element is treated as being in Edition.
        if (status == null) status = "Edition";
        toolTip = el.attributeValue("opis");
        
    }
    
    /**
     * import definicji elementu z pliku
     * @param inFileName nazwa pliku xml
     */
    public void importDef(String inFileName) {

        SAXReader reader = new SAXReader();
        try {
            // wylaczenie encji zewnetrznych
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Disables external entities before parsing. A reader that rejects the feature only
            // logs the exception.
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
        String file = "file:\\".concat(inFileName);
        // Read or URL errors are logged and leave the current settings in place.
        try {
            Document document;
            try {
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
     * parsowanie walidatora adresu mailowego
     * @param field pole sprawdzane
     * @param sValue wartosc wpisanego tekstu
     * @return obiekt komunikatu walidatora lub null
     * @param index w razie wystapienia informacja o indeksie instancji
      */
    public ValidationError executeValidator (ReportElement field, String sValue, int index) {
        
        // wzorzec wyrazenia regularnego adresu mailowego
        String maskaEmail = "^[A-Za-z0-9]+([\\._\\-]?[A-Za-z0-9]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,5})$";
        
        boolean result;
        NewParser parser = new NewParser();
        // zapamietaj index instancji elementu
        parser.indexMultiSekcji = index;
        
        // The guard is parsed as a BOOLEAN formula for the instance index set just above.
        result = parser.parseFormula (this.warunekWalidacji,
                null,
                ApplicationApp.getApplicationView().sprawozdanie,
                "APPLICATION",
                "BOOLEAN", 0);

        // An unparsable guard yields an error of type E instead of the configured typ.
        if (result==false) {
            return new ValidationError(field, index, "Błąd parsowanie warunku walidatora długości", "E");
        }
        else {
        
            // When the guard is false, no address check is done and null is returned.
            if (parser.wynik.wartoscB) {
                // sprawdzenie poprawnosci adresu email
                boolean passed = Pattern.matches(maskaEmail, sValue);
                if (!passed) {
                    // A new parser evaluates komunikat as TEXT, so the message can depend on
                    // report data.
                    parser = new NewParser();
                    parser.indexMultiSekcji = index;
                    result = parser.parseFormula (this.komunikat,
                            null,
                            ApplicationApp.getApplicationView().sprawozdanie,
                            "APPLICATION",
                            "TEXT", 0);
                    if (result==false) {
                        return new ValidationError(field, index, "Błąd parsowanie komunikatu walidatora długości", "E");
                    }
                    else {
                        String errMsg = (parser.wynik.wartoscS);
                        // An empty message result falls back to a default text that quotes the
                        // rejected value.
                        if (errMsg.equals(""))
                            errMsg = "Ciąg znaków: " + sValue + " nie reprezentuje adresu e-mail";
                        return new ValidationError(field, index, errMsg, this.typ);
                    }
                }
            }
        }
        return null;
        
    }
    
}
