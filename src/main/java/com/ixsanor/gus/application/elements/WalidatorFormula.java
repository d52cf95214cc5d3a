/*
 * Runs a two-stage formula check: a guard formula decides whether the check applies, and a
 * validation formula decides whether the data is correct. importXML or importDef load
 * warunekWalidacji, formulaWalidacji, komunikat and the type from an XML definition.
 * executeValidator evaluates both formulas as BOOLEAN with NewParser against the current
 * sprawozdanie. If the validation formula is false, it evaluates komunikat as TEXT and returns a
 * ValidationError; otherwise it returns null.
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

import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

/**
 *
 * Walidator przeprowadzajacy weryfikajce cechujaca
 * sie specyfikacja i skladnia formula opisany w specyfikacji xml
 * 
 */
public class WalidatorFormula extends ReportElement {
    
    /** czy warunek walidacji jest spelniony ? */
    public String warunekWalidacji = "true";
    
    /** formula walidacji */
    public String formulaWalidacji = "true";
    
    /** komunikat walidatora */
    public String komunikat = "";

    /** typ walidatora (B- bledow, U- uznaniowy) */
    public String typ = "";
    
    /**
     *
     * @param id identyfikator elementu sprawozdania
     * @param tName nazwa
     * @param tTip pelna nazwa wiersza
     * @param resourceMap mapa ze specyfikacja domyslnych parametrow
     */
    public WalidatorFormula(String id, String tName, String tTip, ResourceMap resourceMap) {
        
        // The resource map and tName are not used; only the id and tooltip are kept.
        elementId = id;
        toolTip = tTip;
        
    }


    /**
     * Przekopiwanie zawartosci xml
     * @param current fragment xml
     */
    public void importXML (Element current) {
        Element el;
        // Reads either the WalidatorFormula element directly, or the WalidatorFormula child of a
        // wrapper whose typ attribute names this class.
        if (current.getName().equals("WalidatorFormula"))
            el = current;
        else {
            // Any other element brings up an error dialog and leaves the current settings
            // untouched.
            if ((current.attributeValue("typ") == null) || (!current.attributeValue("typ").equals("WalidatorFormula"))) {
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: WalidatorFormula",
                    "Błąd formatu pliku importowanego",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    options,
                    null);
                return;
            }
            el = current.element("WalidatorFormula");
        }
        
        String st = el.attributeValue("warunekWalidacji");
        // Each of the three formula texts has backslash-n turned into a real newline. All three
        // attributes must exist, or replace throws NullPointerException.
        this.warunekWalidacji = st.replace("\\n", "\n");
        st = el.attributeValue("formulaWalidacji");
        this.formulaWalidacji = st.replace("\\n", "\n");
        st = el.attributeValue("komunikat");
        this.komunikat = st.replace("\\n", "\n");
        
        this.status = el.attributeValue("status");
        // A missing status attribute means Edition.
        if (status == null) status = "Edition";
        
        // uznaniowy equal to "true" gives U; any other value gives B.
        if (el.attributeValue("uznaniowy").equals("true"))
            this.typ = "U"; else this.typ = "B";
        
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
            // External general and parameter entities are disabled before the file is read. A
            // rejected feature is only logged.
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
        String file = "file:\\".concat(inFileName);
        // Parsing and URL failures are logged, and importXML is then not called.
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
     * wykonaj walidator
     * @param field pole sprawdzane
     * @param sValue wartosc sprawdzana
     * @param index w razie wystapienia informacja o indeksie instancji
     * @return obiekt komunikatu walidatora
     */
    public ValidationError executeValidator(ReportElement field, String sValue, int index) {
        
        boolean result;
        NewParser parser = new NewParser();
        // The instance index is set on the parser before each formula is evaluated.
        parser.indexMultiSekcji = index;
        
        result = parser.parseFormula (this.warunekWalidacji,
                null,
                ApplicationApp.getApplicationView().sprawozdanie,
                "APPLICATION",
                "BOOLEAN", 0);

        // An unparsable guard is reported with type E.
        if (result==false) {
            return new ValidationError(field, index, "Błąd parsowanie warunku walidatora formuły", "E");
        }
        else {

            // The validation formula runs only when the guard is true. sValue is never read, so
            // the outcome depends only on what the formula computes from the sprawozdanie.
            if (parser.wynik.wartoscB) {

                // A new parser evaluates formulaWalidacji as BOOLEAN for the same instance.
                parser = new NewParser();
                parser.indexMultiSekcji = index;
                result = parser.parseFormula (formulaWalidacji, // formuła
                        null,
                        ApplicationApp.getApplicationView().sprawozdanie,
                        "APPLICATION",
                        "BOOLEAN", 0);
                // An unparsable validation formula is also reported with type E.
                if (result==false) {
                    return new ValidationError(field, index, "Błąd parsowanie formuły walidacji", "E");
                }
                else {
                    // A false result marks the field as wrong; a true result falls through to the
                    // null return.
                    if (parser.wynik.wartoscB==false) {
                        parser = new NewParser();
                        parser.indexMultiSekcji = index;
                        if (field.elementId.equals("d5_2_1")) System.out.println("here");
                        // The message formula is evaluated as TEXT, so komunikat can include
                        // values from the report.
                        result = parser.parseFormula (this.komunikat,
                                null,
                                ApplicationApp.getApplicationView().sprawozdanie,
                                "APPLICATION",
                                "TEXT", 0);
                        if (result==false) {
                            return new ValidationError(field, index, "Błąd parsowanie komunikatu walidatora formuły", "E");
                        }
                        else {
                            String errMsg = (parser.wynik.wartoscS);
                            // An empty message result is replaced by a generic default text.
                            if (errMsg.equals(""))
                                errMsg = "Wyliczona formuła walidacji wskazuje na błędną wartość pola";
                            return new ValidationError(field, index, errMsg, this.typ);
                        }
                    }
                }
            }
        }            
        return null;
        
    }

}
