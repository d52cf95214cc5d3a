/*
 * Validates a number typed into a field, once a guard formula evaluates to true. importXML or
 * importDef load precision, scale, minimum and maximum as text. executeValidator parses sValue as
 * a double, then runs the checks in a fixed order: precision, scale, minimum, maximum. The first
 * failing check evaluates komunikat as TEXT and returns a ValidationError tagged with that check's
 * name, so at most one error is reported per call. Each check is skipped when its setting equals
 * the matching DEFAULT_* value from the resource map.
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
 * Walidator liczby we wskazanym polu;
 * Walidacja z maksymalna iloscia
 * miejsc po przecinku i cyfr przed przecinkiem
 */
public class WalidatorLiczba extends ReportElement {

    /** czy warunek walidacji jest spelniony? */
    public String warunekWalidacji = "true";
    
    /** komunikat walidatora */
    public String komunikat = "";
    
    /** typ walidatora */
    public String typ = "";
    
    /** wymagana maksymalna liczba cyfr dziesietnych i czesci calkowitej liczny */
    public String precyzja = "";
    
    /** wymagana liczba cyfr po przecinku liczny */
    public String skala = "";
    
    /** wartosc min */
    public String wartoscMin = "";
    
    /** wartosc max */
    public String wartoscMax = "";

    /**
     * DEFAULT_PRECYZJA, DEFAULT_SKALA, DEFAULT_MIN and DEFAULT_MAX act as "no limit" markers. A
     * setting whose text equals its default disables that check in executeValidator.
     */
    public String DEFAULT_PRECYZJA;
    public String DEFAULT_SKALA;
    public String DEFAULT_MIN;
    public String DEFAULT_MAX;
    
    /**
     *
     * @param id identyfikator elementu sprawozdania
     * @param tName nazwa
     * @param tTip pelna nazwa wiersza
     * @param resourceMap mapa ze specyfikacja domyslnych parametrow
     */
    public WalidatorLiczba(String id, String tName, String tTip, ResourceMap resourceMap) {
        
        elementId = id;
        toolTip = tTip;
        
        // The four defaults come from the DefaultPrecision, DefaultScale, DefaultMinValue and
        // DefaultMaxValue resource entries.
        DEFAULT_PRECYZJA = resourceMap.getString("DefaultPrecision");
        DEFAULT_SKALA = resourceMap.getString("DefaultScale");
        
        // domyslna wartosc minimalna parametru
        DEFAULT_MIN = resourceMap.getString("DefaultMinValue");

        // domyslna wartosc maksymalna parametru
        DEFAULT_MAX = resourceMap.getString("DefaultMaxValue");
        
    }


    /**
     * Przekopiwanie zawartosci xml
     * @param current fragment xml
     */
    public void importXML (Element current) {
        Element el;
        // Accepts the WalidatorLiczba element itself, or the WalidatorLiczba child of a wrapper
        // whose typ attribute names this class.
        if (current.getName().equals("WalidatorLiczba"))
            el = current;
        else {
            // For any other element an error dialog is shown and no field changes.
            if ((current.attributeValue("typ") == null) || (!current.attributeValue("typ").equals("WalidatorLiczba"))) {
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: WalidatorLiczba",
                    "Błąd formatu pliku importowanego",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    options,
                    null);
                return;
            }
            el = current.element("WalidatorLiczba");
        }
        
        String st = el.attributeValue("warunekWalidacji");
        // Stored backslash-n sequences become real newlines. Both attributes must be present, or
        // replace throws NullPointerException.
        this.warunekWalidacji = st.replace("\\n", "\n");
        st = el.attributeValue("komunikat");
        this.komunikat = st.replace("\\n", "\n");
        
        this.status = el.attributeValue("status");
        // A missing status is treated as Edition.
        if (status == null) status = "Edition";
        
        // Only "true" yields the discretionary type U; everything else yields B.
        if (el.attributeValue("uznaniowy").equals("true"))
            this.typ = "U"; else this.typ = "B";

        // Stored as text and compared by string equality with the DEFAULT_* values before any
        // numeric parsing. A limit written differently from its default, such as "5.0" instead of
        // "5", therefore counts as set.
        this.precyzja = el.attributeValue("precyzja");
        this.skala = el.attributeValue("skala");
        this.wartoscMin = el.attributeValue("wartoscMin");
        this.wartoscMax = el.attributeValue("wartoscMax");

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
            // Turns off external general and parameter entities before reading. A reader that
            // rejects a feature only logs the exception.
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
        String file = "file:\\".concat(inFileName);
        // Read and URL errors are logged, and the previous settings stay in place.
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
     * parsowanie Walidatora
     * @param field pole sprawdzane
     * @param sValue wartosc wpisana przez uzytkownika
     * @param index w razie wystapienia informacja o indeksie instancji
     * @return obiekt komunikatu walidatora lub null
     */
    public ValidationError executeValidator(ReportElement field, String sValue, int index) {
        
        boolean result;
        NewParser parser = new NewParser();
        parser.indexMultiSekcji = index;
        
        // The guard is evaluated as BOOLEAN for the instance index set above.
        result = parser.parseFormula (this.warunekWalidacji,
                null,
                ApplicationApp.getApplicationView().sprawozdanie,
                "APPLICATION",
                "BOOLEAN", 0);

        // An unparsable guard is reported with type E.
        if (result==false) {
            return new ValidationError(field, index, "Błąd parsowanie warunku walidatora liczby", "E");
        }
        else {

            if (parser.wynik.wartoscB) {
                
                Double dValue;
                // A null or empty value counts as 0 for the minimum and maximum checks. Text that
                // Double.parseDouble rejects returns an E error at once, without evaluating
                // komunikat.
                if ((sValue != null) && (sValue.length() > 0)) {
                    dValue = Double.NaN;
                    try {
                        dValue = Double.parseDouble(sValue);
                    } catch (NumberFormatException e) {
                        return new ValidationError(field, index, "Wartości nie można zinterpretować jako liczby", "E");
                    }
                }
                else
                    dValue = 0d;

                // sprawdzenie precyzji liczby (liczby znakow bez minusa i kropki)
                if (!precyzja.equals(DEFAULT_PRECYZJA)) {
                    // Precision is the allowed count of characters, with one extra allowed for a
                    // minus sign and one for a dot. Example: precyzja 5 and "-12.34" gives 7
                    // allowed against length 6, which passes. "123.456" gives 6 allowed against
                    // length 7, which fails.
                    int prec = Integer.parseInt(precyzja);
                    if (sValue.indexOf("-") > -1) prec ++;
                    if (sValue.indexOf(".") > -1) prec ++;
                    if (sValue.length() > prec) {
                        // blad !
                        parser = new NewParser();
                        parser.indexMultiSekcji = index;
                        // Every failing check evaluates komunikat the same way and differs only in
                        // the suffix added to the message.
                        result = parser.parseFormula (this.komunikat,
                                null,
                                ApplicationApp.getApplicationView().sprawozdanie,
                                "APPLICATION",
                                "TEXT", 0);
                        if (result==false) {
                            return new ValidationError(field, index, "Błąd parsowanie komunikatu walidatora liczby", "E");
                        }
                        else {
                            // walidacja niepowodzenie
                            String errMsg = (parser.wynik.wartoscS);
                            // An empty message result falls back to a generic text before the
                            // check name is appended.
                            if (errMsg.equals(""))
                                errMsg = "W polu wystąpił błąd wartości liczby";
                            return new ValidationError(field, index, errMsg + " (precyzja)", this.typ);
                        }
                    }
                }

                // sprawdzenie poprawnosci wartosci skali liczby
                if (!skala.equals(DEFAULT_SKALA)) {
                    // Scale limits the number of characters after the first dot. Example: skala 2
                    // and "1.234" leaves "234" of length 3 > 2, so the scale error is returned. A
                    // value without a dot always passes this check.
                    int scale = Integer.parseInt(skala);
                    int dotPos = sValue.indexOf(".");
                    if (dotPos > -1) {
                        if (sValue.substring(dotPos+1).length() > scale) {
                            // blad !
                            parser = new NewParser();
                            parser.indexMultiSekcji = index;
                            result = parser.parseFormula (this.komunikat,
                                    null,
                                    ApplicationApp.getApplicationView().sprawozdanie,
                                    "APPLICATION",
                                    "TEXT", 0);
                            if (result==false) {
                                return new ValidationError(field, index, "Błąd parsowanie komunikatu walidatora liczby", "E");
                            }
                            else {
                                // walidacja niepowodzenie
                                String errMsg = (parser.wynik.wartoscS);
                                if (errMsg.equals(""))
                                    errMsg = "W polu wystąpił błąd wartości liczby";
                                return new ValidationError(field, index, errMsg + " (skala)", this.typ);
                            }
                        }
                    }
                }

                // sprawdzenie wartosci minimalnej
                if (!wartoscMin.equals(DEFAULT_MIN)) {
                    // The value fails when the configured minimum is greater than it. Example:
                    // wartoscMin "0" and "-3" gives 0 > -3, an error tagged (wartość min). An
                    // empty field is compared as 0.
                    if (Double.parseDouble(wartoscMin) > dValue) {
                        // blad !
                        parser = new NewParser();
                        parser.indexMultiSekcji = index;
                        result = parser.parseFormula (this.komunikat,
                                null,
                                ApplicationApp.getApplicationView().sprawozdanie,
                                "APPLICATION",
                                "TEXT", 0);
                        if (result==false) {
                            return new ValidationError(field, index, "Błąd parsowanie komunikatu walidatora liczby", "E");
                        }
                        else {
                            // walidacja niepowodzenie
                            String errMsg = (parser.wynik.wartoscS);
                            if (errMsg.equals(""))
                                errMsg = "W polu wystąpił błąd wartości liczby";
                            return new ValidationError(field, index, errMsg + " (wartość min)", this.typ);
                        }
                    }
                }

                // sprawdzenie wartosci maksymalnej
                if (!wartoscMax.equals(DEFAULT_MAX)) {
                    // The value fails when the configured maximum is smaller than it. Example:
                    // wartoscMax "100" and "150" gives 100 < 150, an error tagged (wartość max).
                    if (Double.parseDouble(wartoscMax) < dValue) {
                        // blad !
                        parser = new NewParser();
                        parser.indexMultiSekcji = index;
                        result = parser.parseFormula (this.komunikat,
                                null,
                                ApplicationApp.getApplicationView().sprawozdanie,
                                "APPLICATION",
                                "TEXT", 0);
                        if (result==false) {
                            return new ValidationError(field, index, "Błąd parsowanie komunikatu walidatora liczby", "E");
                        }
                        else {
                            // walidacja niepowodzenie
                            String errMsg = (parser.wynik.wartoscS);
                            if (errMsg.equals(""))
                                errMsg = "W polu wystąpił błąd wartości liczby";
                            return new ValidationError(field, index, errMsg + " (wartość max)", this.typ);
                        }
                    }
                }
            }            
        }
        // Reached when the guard is false or every enabled check passed.
        return null;
        
    }
}
