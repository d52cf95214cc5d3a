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

/**
 * Walidator liczby we wskazanym polu;
 * Walidacja z maksymalna iloscia
 * miejsc po przecinku i cyfr przed przecinkiem
 * opisana w xml wartoscia nieujemna
 * 
 */
public class WalidatorLiczbaNU extends ReportElement {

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

    /** wartosc max */
    public String wartoscMax = "";

    /**
     * Filled from the same resource keys as WalidatorLiczba; there is no minimum here.
     */
    public String DEFAULT_PRECYZJA;
    public String DEFAULT_SKALA;
    public String DEFAULT_MAX;

    /**
     *
     * @param id identyfikator elementu sprawozdania
     * @param tName nazwa
     * @param tTip pelna nazwa wiersza
     * @param resourceMap mapa ze specyfikacja domyslnych parametrow
     */
    public WalidatorLiczbaNU(String id, String tName, String tTip, ResourceMap resourceMap) {

        elementId = id;
        toolTip = tTip;

        DEFAULT_PRECYZJA = resourceMap.getString("DefaultPrecision");
        DEFAULT_SKALA = resourceMap.getString("DefaultScale");

        // domyslna wartosc maksymalna parametru
        DEFAULT_MAX = resourceMap.getString("DefaultMaxValue");

    }

    /**
     * Przekopiwanie zawartosci xml
     * @param current fragment xml
     */
    public void importXML (Element current) {
        Element el;
        // Accepts the bare WalidatorLiczbaNU element or a wrapper whose typ names it, which must
        // then hold a WalidatorLiczbaNU child.
        if (current.getName().equals("WalidatorLiczbaNU"))
            el = current;
        else {
            // A wrong or missing typ shows a dialog and leaves the fields unchanged.
            if ((current.attributeValue("typ") == null) || (!current.attributeValue("typ").equals("WalidatorLiczbaNU"))) {
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: WalidatorLiczbaNU",
                        "Błąd formatu pliku importowanego",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.ERROR_MESSAGE,
                        null,
                        options,
                        null);
                return;
            }
            el = current.element("WalidatorLiczbaNU");
        }

        String st = el.attributeValue("warunekWalidacji");
        // warunekWalidacji, komunikat and uznaniowy must be present; backslash-n pairs become line
        // breaks.
        this.warunekWalidacji = st.replace("\\n", "\n");
        st = el.attributeValue("komunikat");
        this.komunikat = st.replace("\\n", "\n");

        this.status = el.attributeValue("status");
        // status falls back to "Edition" when the attribute is absent.
        if (status == null) status = "Edition";

        if (el.attributeValue("uznaniowy").equals("true"))
            this.typ = "U"; else this.typ = "B";

        // The limits are stored as read, with no check that they are numeric.
        this.precyzja = el.attributeValue("precyzja");
        this.skala = el.attributeValue("skala");
        this.wartoscMax = el.attributeValue("wartoscMax");

        toolTip = el.attributeValue("opis");

    }

    /**
     * import definicji elementu z pliku
     * @param inFileName nazwa pliku xml
     */
    public void importDef(String inFileName) {

        // External general and parameter entities are turned off before reading; if the reader
        // rejects a feature, the error is logged and reading continues.
        SAXReader reader = new SAXReader();
        try {
            // wylaczenie encji zewnetrznych
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
        String file = "file:\\".concat(inFileName);
        try {
            Document document;
            try {
                // Unreadable or missing files are only logged and leave the fields as they were.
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
     * parsowanie Walidatora; nie zglasza zadnych bledow
     * @param field pole sprawdzane
     * @param index w razie wystapienia informacja o indeksie instancji
     * @return zawsze null
     */
    public ValidationError executeValidator(ReportElement field, int index) {

        // There is no value parameter and no formula is evaluated, so the result is null for every
        // input.
        return null;

    }


}
