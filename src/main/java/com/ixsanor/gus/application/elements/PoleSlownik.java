/*
 * Backs a report field whose text must be a code from a fixed dictionary of codes and names, read
 * in definition order. importXML loads the field's attributes, validators and dictionary from XML.
 * generateGUIObject builds one Swing panel per section instance: a text field, a dictionary
 * button, an optional info button and header labels sized from the parent section's grid. display,
 * updateValueFromGUI and validateField then work through the per-index lists theValues,
 * theOldValues and myGUIs, which must stay aligned by index. resetListenersIndexValues and
 * removeListenersForIndex keep the index each listener holds in step with those lists.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.listeners.InfoButtonActionListener;
import com.ixsanor.gus.application.listeners.PoleSlownikActionListener;
import com.ixsanor.gus.application.listeners.PoleSlownikFocusListener;
import com.ixsanor.gus.application.listeners.PoleSlownikInputVerifier;
import com.ixsanor.gus.application.listeners.PoleSlownikKeyListener;
import com.ixsanor.gus.application.listeners.SlownikButtonActionListener;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.text.JTextComponent;

import org.dom4j.Element;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Pole słownikowe (pole tekstowe z wyborem wartości ze słownika)
 */
public class PoleSlownik extends ReportElement {

    /** Nazwa */
    public String nazwa = "";

    /** Numer */
    public String numer = "";

    /** Długość w znakach pola */
    public String dlugosc = "20";

    /** Formuła określająca warunki widoczności */
    public String formulaWidocznosci = "true";

    /** Formuła określająca warunki edytowania */
    public String formulaEdycji = "true";

    /** Tryb generacji wartości (D - wartość domyślna) */
    public String generationMode = "D";

    /** Pole automatyczne */
    public String automatyczne = "false";

    /** Identyfikator pola (w tej samej sekcji), do którego wpisywany jest opis wybranej wartości */
    public String idPolaOpisu = "";

    /** Słownik: kod -> nazwa (w kolejności z definicji) */
    public LinkedHashMap<String, String> slownik = new LinkedHashMap<String, String>();

    /** Konstruktor domyślny (wartości domyślne brane z zasobów aplikacji) */
    public PoleSlownik(String id, String tName, String tTip, ResourceMap resourceMap) {
        // tName is not stored. The tooltip and element id are kept, and the default value starts
        // empty until importXML reads wartoscDomyslna.
        elementId = id;
        toolTip = tTip;
        defaultValue = "";
        // Replaces the "20" initializer with the application resource value. generateGUIObject
        // passes dlugosc to Integer.parseInt, so the resource must hold a plain integer.
        dlugosc = resourceMap.getString("DefaultFieldLength");
    } // Konstruktor domyślny


    /** Import definicji elementu z pliku XML */
    public void importXML(Element current) {

        // Accepts either the PoleSlownik element itself or a wrapper whose typ attribute is
        // "PoleSlownik". In the wrapper case, the definition is read from the wrapper's
        // PoleSlownik child.
        Element el;

        if (current.getName().equals("PoleSlownik"))
            el = current;
        else if (current.attributeValue("typ") != null && current.attributeValue("typ").equals("PoleSlownik")) {
            el = current.element("PoleSlownik");
        }
        else { // Anomalia - brak właściwego elementu w pliku
            // On an unexpected element the user gets a modal error, and the method returns before
            // any field of this object is changed.
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(null,
            "Oczekiwano pliku z definicją elementu typu: PoleSlownik",
            "Błąd formatu pliku importowanego",
            JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
            null,options,null);
            return;
        }

        // The report root holds the alias registry: externalFieldMap maps an external id to an
        // internal elementId, and fieldList holds the ids already in use.
        Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;

        // Without an idOut attribute the field falls back to its internal elementId, so the branch
        // at the next step only drops any old alias.
        String newId = el.attributeValue("idOut");
        if (newId == null)
            newId = elementId;
        // Example: elementId "E5", id "" and idOut "K1". If "K1" is neither an alias key nor in
        // fieldList, the map gets K1 -> E5 and id becomes "K1". If "K1" is already taken, id
        // reverts to "E5" and no alias is registered.
        if (!newId.equals(id)) {
            if (!(newId.equals(elementId))) {
                if (!root.externalFieldMap.containsKey(newId) && !root.fieldList.contains(newId)) {
                    root.externalFieldMap.put(newId, elementId);
                    // The previous alias is removed only if one really existed. An empty id or an
                    // id equal to elementId was never put in the map.
                    if (!id.equals("") && !id.equals(elementId))
                        root.externalFieldMap.remove(id);
                    id = newId;
                }
                else
                    id = elementId;
            }
            else {
                // idOut equals elementId here, so any alias registered by an earlier import is
                // dropped before the internal id is used again.
                if (!id.equals("") && !id.equals(elementId))
                    root.externalFieldMap.remove(id);
                id = newId;
            }
        }
        // opis, formulaWidocznosci and formulaEdycji are dereferenced with replace, so the import
        // requires those three attributes to be present. nazwa and numer may be null.
        nazwa = el.attributeValue("nazwa");
        numer = el.attributeValue("numer");
        String os = el.attributeValue("opis");
        opis = os.replace("\\n", "\n"); // backslash-n na new-line
        if (el.attributeValue("dlugosc") != null)
            dlugosc = el.attributeValue("dlugosc");
        // Boolean.parseBoolean yields false for a missing attribute or for any text other than
        // "true" (ignoring case), so absent odswiez or przelicz switches the trigger off.
        triggerDisplay = Boolean.parseBoolean(el.attributeValue("odswiez"));
        triggerCalculate = Boolean.parseBoolean(el.attributeValue("przelicz"));
        // updateValueFromGUI reads zakres to pick the scope. For recalculation, "S" means section,
        // "P" means page, and anything else means the whole report. For redisplay, "R" and "P" get
        // their own branches.
        triggerRange = el.attributeValue("zakres");
        triggerControl = el.attributeValue("walidacja");
        String st = el.attributeValue("formulaWidocznosci");
        formulaWidocznosci = st.replace("\\n", "\n"); // backslash-n na new-line
        st = el.attributeValue("formulaEdycji");
        formulaEdycji = st.replace("\\n", "\n"); // backslash-n na new-line
        // status and automatyczne are read first and defaulted afterwards, so a missing attribute
        // yields "Edition" and "false" rather than null.
        status = el.attributeValue("status");
        automatyczne = el.attributeValue("automatyczne");
        if (status == null) {
            status = "Edition";
        }
        if (automatyczne == null) {
            automatyczne = "false";
        }
        // A missing wartoscDomyslna becomes "". generateGUIObject shows this value and stores it
        // in the value lists when generationMode is "D".
        defaultValue = el.attributeValue("wartoscDomyslna");
        if (defaultValue == null)
            defaultValue = "";
        // An empty idPolaOpisu means no description field. updateValueFromGUI then finds no
        // sibling and fills nothing.
        idPolaOpisu = el.attributeValue("idPolaOpisu");
        if (idPolaOpisu == null)
            idPolaOpisu = "";

        // Each recognised validator element becomes a child ReportElement of this field, in
        // document order. validateField later runs them in that child order. Names matching none
        // of the branches are not added.
        Element walidatory = el.element("Walidatory");

        if (walidatory != null) { // Są walidatory pola
            Iterator i = walidatory.elementIterator();
            while (i.hasNext()) {
                Element w = (Element) i.next();
                String s = w.getName();
                // The child number is requested before the element name is checked. The validator
                // id is formed as elementId:number, e.g. "E5:2".
                String number = super.getNextChildNumber();
                String walidatorId = elementId.concat(":").concat(number);
                if (s.equals("WalidatorDlugosc")) {
                    WalidatorDlugosc wDlugosc = new WalidatorDlugosc(walidatorId,"WalidatorDlugosc ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild((ReportElement)wDlugosc);
                    // elementNum is the new child's position in the children-name list. It can
                    // only be found after addChild, and the validator's own importXML runs last,
                    // once the validator is registered.
                    wDlugosc.elementNum = (Integer.valueOf(super.getChildrenNames().indexOf(wDlugosc.elementId))).toString();
                    wDlugosc.myType = "WalidatorDlugosc";
                    wDlugosc.importXML(w);
                } // Walidator
                else if (s.equals("WalidatorEmail")) {
                    WalidatorEmail wEmail = new WalidatorEmail(walidatorId,"WalidatorEmail ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild((ReportElement)wEmail);
                    wEmail.elementNum = (Integer.valueOf(super.getChildrenNames().indexOf(wEmail.elementId))).toString();
                    wEmail.myType = "WalidatorEmail";
                    wEmail.importXML(w);
                } // Walidator
                else if (s.equals("WalidatorFormula")) {
                    WalidatorFormula wFormula = new WalidatorFormula(walidatorId,"WalidatorFormula ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild((ReportElement)wFormula);
                    wFormula.elementNum = (Integer.valueOf(super.getChildrenNames().indexOf(wFormula.elementId))).toString();
                    wFormula.myType = "WalidatorFormula";
                    wFormula.importXML(w);
                } // Walidator
                else if (s.equals("WalidatorMaska")) {
                    WalidatorMaska wMaska = new WalidatorMaska(walidatorId,"WalidatorMaska ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild((ReportElement)wMaska);
                    wMaska.elementNum = (Integer.valueOf(super.getChildrenNames().indexOf(wMaska.elementId))).toString();
                    wMaska.myType = "WalidatorMaska";
                    wMaska.importXML(w);
                } // Walidator
                else if (s.equals("WalidatorNiestandardowy")) {
                    WalidatorNiestandardowy wNiestandardowy = new WalidatorNiestandardowy(walidatorId,"WalidatorNiestandardowy ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild((ReportElement)wNiestandardowy);
                    wNiestandardowy.elementNum = (Integer.valueOf(super.getChildrenNames().indexOf(wNiestandardowy.elementId))).toString();
                    wNiestandardowy.myType = "WalidatorNiestandardowy";
                    wNiestandardowy.importXML(w);
                } // Walidator
                else if (s.equals("WalidatorWymagany")) {
                    WalidatorWymagany wWymagany = new WalidatorWymagany(walidatorId,"WalidatorWymagany ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild((ReportElement)wWymagany);
                    wWymagany.elementNum = (Integer.valueOf(super.getChildrenNames().indexOf(wWymagany.elementId))).toString();
                    wWymagany.myType = "WalidatorWymagany";
                    wWymagany.importXML(w);
                } // Walidator
            } // while
        } // Są walidatory pola

        // Each Wartosci child supplies one kod/nazwa pair for the dictionary.
        Element wartosci = el.element("Wartosci");

        // Clearing first makes a repeated import replace the dictionary rather than merge it with
        // the old one.
        slownik.clear();

        if (wartosci != null) { // Słownik pola
            for (Iterator i = wartosci.elementIterator(); i.hasNext();) {
                Element wartosc = (Element) i.next();
                String kod = wartosc.attributeValue("kod");
                String nazwaKodu = wartosc.attributeValue("nazwa");
                // Entries without kod are skipped, and a missing nazwa is stored as "". A repeated
                // kod keeps its first position in the LinkedHashMap but takes the later name.
                if (kod != null)
                    slownik.put(kod, nazwaKodu == null ? "" : nazwaKodu);
            }
        } // Słownik pola

    } // importXML()

    /** Czy podany kod występuje w słowniku */
    public boolean IsDictCode(String code) {
        // Matching is exact and case-sensitive on the key. Callers such as validateField trim the
        // value themselves, and null is never a code.
        return code != null && slownik.containsKey(code);
    } // IsDictCode()

    /** Opis (nazwa) dla kodu ze słownika; "" gdy brak kodu w słowniku */
    public String GetValueFromDictionary(String code) {
        // Returns "" both for null and for an unknown code. A description field filled from this
        // is therefore blanked when the code is not in the dictionary.
        String s = (code == null) ? null : slownik.get(code);
        return (s == null) ? "" : s;
    } // GetValueFromDictionary()

    /** Wyświetlenie słownika i wybór wartości pola */
    public void displayDictionary(int index, String mode) {
        // A non-editable instance ignores the dictionary request without showing anything. The
        // editable flag comes from display.
        if (!myGUIs.get(index).editable) // pole nieedytowalne - bez zmian
            return;
        // Codes are copied in dictionary order, so kody[i] and pozycje[i] refer to the same entry
        // throughout the method.
        String[] kody = slownik.keySet().toArray(new String[0]);
        String[] pozycje = new String[kody.length];
        String wybrana = null;
        for (int i = 0; i < kody.length; i++) {
            // Each option reads "code - name". For example, {"A" -> "Alfa"} becomes "A - Alfa".
            // The entry whose code equals the current value is remembered so it can be
            // preselected.
            pozycje[i] = kody[i].concat(" - ").concat(slownik.get(kody[i]));
            if (kody[i].equals(theValues.get(index)))
                wybrana = pozycje[i];
        }
        // An empty dictionary shows an information message and leaves the value unchanged.
        if (pozycje.length == 0) { // pusty słownik
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(),
                "Słownik pola jest pusty", "Słownik: ".concat(nazwa), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The combo dialog preselects the current code's entry, or the first entry when the
        // current value is not a code.
        Object wybor = JOptionPane.showInputDialog(ApplicationApp.getApplicationView().getFrame(),
            "Wybierz wartość ze słownika:", "Słownik: ".concat(nazwa),
            JOptionPane.PLAIN_MESSAGE, null, pozycje, (wybrana != null) ? wybrana : pozycje[0]);
        if (wybor == null) // anulowano - bez zmian
            return;
        String kod = null;
        // The chosen label is mapped back to its code by position. The first matching label wins.
        for (int i = 0; i < pozycje.length; i++) {
            if (pozycje[i].equals(wybor)) {
                kod = kody[i];
                break;
            }
        }
        if (kod == null)
            return;

        // The code is written to the value list and the text field first. updateValueFromGUI then
        // re-reads the text, so description filling, recalculation and redisplay run exactly as
        // after typing.
        theValues.set(index, kod);
        updateGUIFromValue(index);
        updateValueFromGUI(index); // opis, przeliczanie i odświeżanie jak po edycji pola
    } // displayDictionary()

    /** Generowanie kolekcji GUI */
    public GUIObject generateGUIObject(Integer index) {
        // Layout data comes only from a parent of type Sekcja or MultiSekcja. For any other
        // parent, layout stays "" and the panel holds just the value part with no preferred size.
        JPanel fPanel;
        JTextField field = null;
        String parentType = parent.myType;
        String layout = "", rowHeight="", cols="", rows="";
        Boolean isHeader = true;
        int width=0, height=0, valueWidth=0,
            nameWidth=0, numWidth=0;
        Vector colVec = null, fieldVec = null;
        int columVecPoz=0, fieldVecPoz=0;
        JPanel valuePanel = null, namePanel = null, numPanel = null;
        fPanel = new JPanel();

        int nRow=0, nCol=0;
        boolean name=false, num=false;

        if (parentType.equals("Sekcja")) {
            layout = ((Sekcja)parent).layout;
            isHeader=((Sekcja)parent).isHeader;
            rowHeight=((Sekcja)parent).rowHeight;
            cols=((Sekcja)parent).cols;
            rows=((Sekcja)parent).rows;
            colVec = ((Sekcja)parent).colProps;
            fieldVec = ((Sekcja)parent).fieldProps;
        }
        else if (parentType.equals("MultiSekcja")) {
            layout = ((MultiSekcja)parent).layout;
            isHeader=((MultiSekcja)parent).isHeader;
            rowHeight=((MultiSekcja)parent).rowHeight;
            cols=((MultiSekcja)parent).cols;
            rows=((MultiSekcja)parent).rows;
            colVec = ((MultiSekcja)parent).colProps;
            fieldVec = ((MultiSekcja)parent).fieldProps;
        }
        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
        valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));

        // dlugosc sets the text field's column count, so it must parse as an integer.
        field = new JTextField(Integer.parseInt(dlugosc));
        // In mode "D" the field starts with the default value, which is also inserted into the
        // value lists at the end of this method. In other modes theValues must already hold an
        // entry at index.
        if (generationMode.equals("D")) {
            field.setText(defaultValue);
        }
        else {
            field.setText(theValues.get(index));
        }
        // The component name is elementId:index, e.g. "E5:0", which identifies the instance.
        field.setName(elementId.concat(":").concat(index.toString()));
        // Each listener is bound to this index. resetListenersIndexValues and
        // removeListenersForIndex find them as the last listener of their kind, so they must stay
        // the last ones added.
        field.addActionListener(new PoleSlownikActionListener(this,index));
        field.addFocusListener(new PoleSlownikFocusListener(this, index));
        field.addKeyListener(new PoleSlownikKeyListener(this, index));
        field.setInputVerifier(new PoleSlownikInputVerifier(this, index));
        valuePanel.add(field);

        // The dictionary button is always component 1 of valuePanel, right after the text field.
        // The listener-maintenance methods locate it by that position.
        JButton dictButton = new JButton(ApplicationApp.getApplicationView().dictIcon); // Guzik słownika
        dictButton.setPreferredSize(new Dimension (20, 20));
        dictButton.addActionListener(new SlownikButtonActionListener(this, index));
        // Not focusable, so clicking the button does not pull focus from the text field and leaves
        // the tab order unchanged.
        dictButton.setFocusable(false);
        valuePanel.add(dictButton);

        // The info button is added only when opis is non-empty and is then the last component of
        // valuePanel. The listener-maintenance methods check opis the same way to find it.
        myInfoDisplay = null;

        if (opis.length() > 0) { // Wyświetlanie Info
            JButton infoButton = new JButton(ApplicationApp.getApplicationView().infoIcon);
            infoButton.setPreferredSize(new Dimension (20, 20));
            valuePanel.add(infoButton);
            infoButton.addActionListener(new InfoButtonActionListener(this, index));
            infoButton.setFocusable(false); // Do ewentualnej dyskusji !!!
        }

        // Grid layout "S": this element's position among the parent's children is matched to the
        // idx-th non-skipped cell of fieldVec.
        if (layout.equals("S")) {

            int idx = parent.childrenNames.indexOf(elementId);
            int counter=0;
            int poz = 0;
            int skipCounter=0;
            boolean nameIncluded=false;
            boolean numIncluded=false;
            boolean within = false;

            // skipCounter counts the skipped cells directly before the found cell. Example: skip
            // flags [no, yes, yes, no] and idx 1 give poz 3 and skipCounter 2, i.e. cells 1 and 2.
            for (poz=0; poz < fieldVec.size(); poz++) {
                if (!((FieldProps)fieldVec.get(poz)).skip) {
                if (counter == idx) {
                    within = true;
                    break;
                }
                skipCounter=0;
                counter++;
                }
                else
                    skipCounter++;
            }
            // If there are fewer usable cells than children, no GUI is built and nothing is added
            // to myGUIs or the value lists for this index.
            if (!within) // Błąd - muszą być w znalezione siatce - coś nie zgadza się w kombinacji
                return null; // JEŻELI ZDARZY SIĘ TO DO NAPISAĆ KOMUNIKAT

            // The skipped cells before the field can carry its name and number labels. Each label
            // is placed at most once, in the first such cell that enables it and gives it a
            // positive width.
            for (int pp = poz - skipCounter; pp < poz; pp++ ) {
                nRow = pp / Integer.parseInt(cols);
                nameWidth = ((FieldProps)fieldVec.get(pp)).nameWidth;
                numWidth = ((FieldProps)fieldVec.get(pp)).numWidth;
                height = ((FieldProps)fieldVec.get(pp)).fieldHeight;
                if (nameWidth > 0 && ((FieldProps)fieldVec.get(pp)).nameYes && !nameIncluded) {
                    namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
                    namePanel.setPreferredSize(new Dimension(nameWidth, height));
                    JLabel label = new JLabel("<HTML>" + nazwa);
                    namePanel.add(label);
                    fPanel.add(namePanel);
                    nameIncluded=true;
                }
                if (numWidth > 0 && ((FieldProps)fieldVec.get(pp)).numYes && !numIncluded) {
                    numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
                    numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                    JLabel label = new JLabel("<HTML>" + numer);
                    numPanel.add(label);
                    fPanel.add(numPanel);
                    numIncluded = true;
                }
            } // for

            // Row and column of the found cell. For example, with cols 4 and poz 6, nRow is 1 and
            // nCol is 2, so fieldVecPoz below equals poz again.
            nRow = poz / Integer.parseInt(cols);
            nCol = poz - nRow * Integer.parseInt(cols);

            // A cell beyond the declared row count also ends the method with null and no GUI
            // entry.
            if (nRow >= Integer.parseInt(rows)) // Błąd - pozycja poza dostępnym rozmiarem
                return null; // JEŻELI ZDARZY SIĘ TO DO NAPISAĆ KOMUNIKAT

            fieldVecPoz=nRow * Integer.parseInt(cols) + nCol;
            nameWidth = ((FieldProps)fieldVec.get(fieldVecPoz)).nameWidth;
            numWidth = ((FieldProps)fieldVec.get(fieldVecPoz)).numWidth;
            height = ((FieldProps)fieldVec.get(fieldVecPoz)).fieldHeight;
            // Labels not already placed in skipped cells go into the field's own cell whenever
            // their width is positive. The nameYes/numYes flags are not consulted here.
            if (nameWidth > 0 && !nameIncluded) {
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
                namePanel.setPreferredSize(new Dimension(nameWidth, height));
                JLabel label = new JLabel("<HTML>" + nazwa);
                namePanel.add(label);
                fPanel.add(namePanel);
            }
            if (numWidth > 0 && !numIncluded) {
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
                numPanel.setPreferredSize(new Dimension(numWidth, height));
                JLabel label = new JLabel("<HTML>" + numer);
                numPanel.add(label);
                fPanel.add(numPanel);
            }
            // The value panel takes the cell's fieldWidth and fieldHeight.
            valueWidth = ((FieldProps)fieldVec.get(fieldVecPoz)).fieldWidth;
            valuePanel.setPreferredSize(new Dimension(valueWidth, height));

        } // layout == SIATKA
        else if (layout.equals("P")) { // layout == Panel

            int idx = parent.childrenNames.indexOf(elementId);
            int counter=0;
            int poz = 0;
            int skipCounter=0;
            boolean nameIncluded=false;
            boolean numIncluded=false;
            boolean within = false;

            for (poz=0; poz < fieldVec.size(); poz++) {
                if (!((FieldProps)fieldVec.get(poz)).skip) {
                if (counter == idx) {
                    within = true;
                    break;
                }
                skipCounter = 0;
                counter++;
                }
                else
                skipCounter++;
            }
            if (!within) // Błąd - muszą być w znalezione siatce - coś nie zgadza się w kombinacji
                return null; // JEŻELI ZDARZY SIĘ TO DO NAPISAĆ KOMUNIKAT

            // For each skipped cell before the field, its column's name/num flags decide whether
            // the header labels appear, gated by the cell's nameYes/numYes. Each label is added
            // once at most.
            for (int pp = poz - skipCounter; pp < poz; pp++ ) {

                nRow = pp / Integer.parseInt(cols);
                nCol = pp - nRow * Integer.parseInt(cols);
                columVecPoz = nCol;

            	if (((FieldProps)fieldVec.get(pp)).nameYes) { // nameYes
                    name = ((ColumnProps)colVec.get(columVecPoz)).name; // Czy pokazywać nagłówek
                	if (name && !nameIncluded) { // nameYes
                            nameWidth = ((ColumnProps)colVec.get(columVecPoz)).nameWidth;
                            namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
                            namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                            namePanel.setBorder(new EtchedBorder());
                            JLabel label = new JLabel("<HTML>" + nazwa);
                            namePanel.add(label);
                            fPanel.add(namePanel);
                            nameIncluded = true;
                	}
 		}

 		if (((FieldProps)fieldVec.get(pp)).numYes) { // numYes
                    num = ((ColumnProps)colVec.get(columVecPoz)).num; // Czy pokazywać nagłówek
                	if (num && !numIncluded) { // num
                            numWidth = ((ColumnProps)colVec.get(columVecPoz)).numWidth;
                            numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
                            numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                            numPanel.setBorder(new EtchedBorder());
                            JLabel label = new JLabel("<HTML>" + numer);
                            numPanel.add(label);
                            fPanel.add(numPanel);
                            numIncluded = true;
                	}
 		}

            } // PĘTLA

            nRow = poz / Integer.parseInt(cols);
            nCol = poz - nRow * Integer.parseInt(cols);
            columVecPoz = nCol;

            valuePanel.setBorder(new EtchedBorder());

            // In the field's own column, headers not yet placed are added if the column enables
            // them.
            name = ((ColumnProps)colVec.get(columVecPoz)).name; // Czy pokazywać nagłówek
            num = ((ColumnProps)colVec.get(columVecPoz)).num; // Czy pokazywać nagłówek
            if (name && !nameIncluded) { // nagłówek
                nameWidth = ((ColumnProps)colVec.get(columVecPoz)).nameWidth;
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
                namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                namePanel.setBorder(new EtchedBorder());
                JLabel label = new JLabel("<HTML>" + nazwa);
                namePanel.add(label);
                fPanel.add(namePanel);
            }
            if (num && !numIncluded) { // nagłówek
                numWidth = ((ColumnProps)colVec.get(columVecPoz)).numWidth;
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
                numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                numPanel.setBorder(new EtchedBorder());
                JLabel label = new JLabel("<HTML>" + numer);
                numPanel.add(label);
                fPanel.add(numPanel);
            }

            // Without any header in this column the value panel spans the full column width;
            // otherwise it gets only valueWidth.
            if (!name && !num) {
                    width = ((ColumnProps)colVec.get(columVecPoz)).width;
                    valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            }
            else {
                valueWidth = ((ColumnProps)colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));

            }

        } // layout == Panel
        else if (layout.equals("T")) {

            // Table layout "T" takes the cell straight from the child position without skip
            // handling. For example, position 5 with cols 3 gives row 1 and column 2, and only the
            // column matters.
            nRow = parent.childrenNames.indexOf(elementId) / Integer.parseInt(cols);
            nCol = parent.childrenNames.indexOf(elementId) - nRow * Integer.parseInt(cols);
            columVecPoz = nCol;
            valuePanel.setBorder(new EtchedBorder());

            name = ((ColumnProps)colVec.get(columVecPoz)).name; // Czy pokazywać nagłówek
            num = ((ColumnProps)colVec.get(columVecPoz)).num; // Czy pokazywać nagłówek

            // Headers are drawn beside every field of a column that enables them, with etched
            // borders matching the value panel.
            if (name) { // nagłówek
                nameWidth = ((ColumnProps)colVec.get(columVecPoz)).nameWidth;
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
                namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                namePanel.setBorder(new EtchedBorder());
                JLabel label = new JLabel("<HTML>" + nazwa);
                namePanel.add(label);
                fPanel.add(namePanel);
            }
            if (num) { // nagłówek
                numWidth = ((ColumnProps)colVec.get(columVecPoz)).numWidth;
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
                numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                numPanel.setBorder(new EtchedBorder());
                JLabel label = new JLabel("<HTML>" + numer);
                numPanel.add(label);
                fPanel.add(numPanel);
            }

            if (!name && !num) {
                    width = ((ColumnProps)colVec.get(columVecPoz)).width;
                    valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            }
            else {
                valueWidth = ((ColumnProps)colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));

            }


        } // layout == Tabela

        // The value panel is added last, so the row reads name, number, value.
        fPanel.add(valuePanel);
        // The GUIObject is inserted at index, which shifts later instances up by one. This is why
        // the index values held by listeners must be reset afterwards. The field's current
        // background is saved as the default colour.
        myGUIs.add(index, new GUIObject(fPanel, field, namePanel, numPanel, valuePanel, field.getBackground()));

        if (generationMode.equals("D")) {
            theValues.add(index, defaultValue);
            theOldValues.add(index, defaultValue);
        }

        return myGUIs.get(index);

    } // generateGUIObject()

    /** Obsługa komponentu na ekranie: widoczność i edycja */
    public void display(int index) {
        // Visibility is decided first. Editability is re-evaluated only for visible instances, so
        // a hidden one keeps its last editable flag.
        GUIObject gui = myGUIs.get(index);
        if (formulaWidocznosci.equals("true")) // pole zawsze widoczne
            gui.visible = true;
        else { // pole widoczne warunkowo
            // The parser evaluates the formula as BOOLEAN against the whole report, with
            // indexMultiSekcji set so references resolve to this instance's section.
            NewParser parserW = new NewParser();
            parserW.indexMultiSekcji = index;
            parserW.parseFormula(formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN",0);
            gui.visible = parserW.wynik.wartoscB;
        } // pole widoczne warunkowo
        if (gui.visible) { // widoczne
            ((Component)gui.guiHandle).setVisible(true);
            if (formulaEdycji.equals("true")) // pole zawsze edytowalne
                gui.editable = true;
            else if (formulaEdycji.equals("false")) // pole nigdy nieedytowalne
                gui.editable = false;
            else { // pole edytowalne warunkowo
                NewParser parserE = new NewParser();
                parserE.indexMultiSekcji = index;
                parserE.parseFormula(formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN",0);
                gui.editable = parserE.wynik.wartoscB;
            }
            if (gui.editable)
                ((JTextComponent)gui.componentHandle).setEditable(true);
            else
                ((JTextComponent)gui.componentHandle).setEditable(false);
        }// widoczne
        else { // niewidoczne
            ((Component)gui.guiHandle).setVisible(false);
            // Hiding an instance also drops its pending validation errors, so invisible fields
            // leave nothing in the error list.
            ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(this, index, "PoleSlownik");
        }

    } // display()

    /** Aktualizacja wartości z interfejsu */
    @Override
    public void updateValueFromGUI(int index) {
        // The text is stored even when unchanged. The comparison is with theOldValues, which this
        // method does not update, so any text differing from the old value runs the steps below on
        // every call.
        theValues.set(index, ((JTextField)myGUIs.get(index).componentHandle).getText());
        if (theOldValues.get(index).equals(theValues.get(index)))
            return;
        // The description field is looked up by id among the siblings in the same parent. When the
        // lookup yields null, no description is written.
        ReportElement descField = parent.children.get(idPolaOpisu); // pole opisu: nazwa kodu ze słownika
        if (descField != null) {
            // The sibling gets the dictionary name for the new code, or "" for a code outside the
            // dictionary, and its GUI is refreshed at the same index.
            descField.theValues.set(index, GetValueFromDictionary(theValues.get(index)));
            descField.updateGUIFromValue(index);
        }
        if (triggerCalculate) { // przeliczanie
            // Recalculation scope: "S" recalculates the parent Sekcja or MultiSekcja, "P" the page
            // two levels up, and anything else the whole report.
            if (triggerRange.equals("S")) { // zakres seki
                if (parent.myType.equals("Sekcja"))
                    ((Sekcja)parent).recalculate();
                else
                    ((MultiSekcja)parent).recalculate();
            } // zakres seki
            else if (triggerRange.equals("P")) { // zakres strony
                ((Strona)parent.parent).recalculate();
            } // zakres strony
            else { // zakres sprawozdania
                ApplicationApp.getApplicationView().sprawozdanie.recalculate();
            } // zakres sprawozdania
        } // przeliczanie
        if (triggerDisplay) { // odświeżanie
            // In "Pole" display mode only this field is re-evaluated. Otherwise the container to
            // redisplay depends on both the trigger scope and the current display mode.
            if (!ApplicationApp.getApplicationView().displayMode.equals("Pole")) {
                if (triggerRange.equals("R")) {
                    if (ApplicationApp.getApplicationView().displayMode.equals("Sekcja"))
                        ((Sekcja)parent).redisplay(this, index);
                    else if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja"))
                        ((MultiSekcja)parent).redisplay(this, index);
                    else if (ApplicationApp.getApplicationView().displayMode.equals("Strona"))
                        ((Strona)parent.parent).redisplay(this, index);
                    else if (ApplicationApp.getApplicationView().displayMode.equals("Zakres"))
                        ((Zakres)parent.parent.parent).redisplay(this, index);
                    else if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
                        // The ancestor three levels up is the report only for some nestings.
                        // Otherwise the report is taken one level higher.
                        if (parent.parent.parent.myType.equals("Sprawozdanie"))
                            ((Sprawozdanie)parent.parent.parent).redisplay(this, index);
                        else
                            ((Sprawozdanie)parent.parent.parent.parent).redisplay(this, index);
                    }
                }
                else if (triggerRange.equals("P")) { // zakres: Strona
                    // For page scope, every mode wider than a section redisplays the page, even
                    // when the report or a range is on screen.
                    if (ApplicationApp.getApplicationView().displayMode.equals("Sekcja"))
                        ((Sekcja)parent).redisplay(this, index);
                    else if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja"))
                        ((MultiSekcja)parent).redisplay(this, index);
                    else if (ApplicationApp.getApplicationView().displayMode.equals("Strona"))
                        ((Strona)parent.parent).redisplay(this, index);
                    else if (ApplicationApp.getApplicationView().displayMode.equals("Zakres"))
                        ((Strona)parent.parent).redisplay(this, index);
                    else if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie"))
                        ((Strona)parent.parent).redisplay(this, index);
                } // zakres: Strona
                else { // zakres: Sekcja
                    // Any other scope redisplays just the parent section.
                    if (parent.myType.equals("Sekcja"))
                        ((Sekcja)parent).redisplay(this, index);
                    else
                        ((MultiSekcja)parent).redisplay(this, index);
                } // zakres: Sekcja
            } // tryb wyświetlania <> pole
            else // tryb wyświetlania pole
                display(index);
        } // odświeżanie

    } // updateValueFromGUI()

    /** Aktualizacja wartości w interfejsie */
    @Override
    public void updateGUIFromValue(int index) {
        ((JTextField)myGUIs.get(index).componentHandle).setText(theValues.get(index));
    } // updateGUIFromValue()

    /** Ustawienie koloru podstawowego */
    public void setDefaultBkColor(int index) {
        // The saved default colour is used only for editable instances; read-only ones get the
        // shared disabled colour. The error and warning setters below follow the same split.
        if (myGUIs.get(index).editable)
            ((JTextField)myGUIs.get(index).componentHandle).setBackground(myGUIs.get(index).defaultBkColor);
        else
            ((JTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledBkColor);
    } // setDefaultBkColor()

    /** Ustawienie koloru błędu */
    public void setErrorBkColor(int index) {
        if (myGUIs.get(index).editable)
            ((JTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.errorBkColor);
        else
            ((JTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledErrorBkColor);
    } // setErrorBkColor()

    /** Ustawienie koloru ostrzeżeniowego */
    public void setWarningBkColor(int index) {
        if (myGUIs.get(index).editable)
            ((JTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.warningBkColor);
        else
            ((JTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledWarningBkColor);
    } // setWarningBkColor()

    /** Walidacja pola - wykonaj wszystkie walidatory pola oraz sprawdź zgodność ze słownikiem */
    public ArrayList<ValidationError> validateField(int index, String mode) {
        ArrayList<ValidationError> errorList = new ArrayList<ValidationError>();
        ValidationError error = null;
        // The value is read from the text field and stored without the description, recalculation
        // or redisplay steps of updateValueFromGUI.
        String sValue = ((JTextField) myGUIs.get(index).componentHandle).getText();
        theValues.set(index, sValue);

            // Validators run in child order. WalidatorFormula runs only when mode is "A"; the
            // required, length, mask and e-mail validators run in every mode. Each non-null result
            // is collected.
            Iterator i = childrenNames.iterator();
            while (i.hasNext()) {
                String valName = (String)i.next();
                ReportElement validator = children.get(valName);
                if (validator.myType.equals("WalidatorWymagany")) { // wykonuj zawsze
                    error = ((WalidatorWymagany)validator).executeValidator(this, sValue, index);
                    if (error != null) // dodaj komunikat o błędzie
                        errorList.add(error);
                }
                else if (mode.equals("A") && validator.myType.equals("WalidatorFormula")) { // wykonuj tylko dla "A"
                    error = ((WalidatorFormula)validator).executeValidator(this, sValue, index);
                    if (error != null) // dodaj komunikat o błędzie
                        errorList.add(error);
                }
                else if (validator.myType.equals("WalidatorDlugosc")) { // wykonuj zawsze
                    error = ((WalidatorDlugosc)validator).executeValidator(this, sValue, index);
                    if (error != null) // dodaj komunikat o błędzie
                        errorList.add(error);
                }
                else if (validator.myType.equals("WalidatorMaska")) { // wykonuj zawsze
                    error = ((WalidatorMaska)validator).executeValidator(this, sValue, index);
                    if (error != null) // dodaj komunikat o błędzie
                        errorList.add(error);
                }
                else if (validator.myType.equals("WalidatorEmail")) {  // wykonuj zawsze
                    error = ((WalidatorEmail)validator).executeValidator(this, sValue, index);
                    if (error != null) // dodaj komunikat o błędzie
                        errorList.add(error);
                }
            } // Pętla po walidatorach pola

        // The dictionary check uses the trimmed text, so " A " passes when "A" is a code. Blank
        // values skip this check and are left to any required validator.
        if (!sValue.trim().equals("") && !IsDictCode(sValue.trim())) // wartość spoza słownika
            errorList.add(new ValidationError(this, index, "Wartość spoza słownika", "B"));

        return errorList;

    } // validateField

    /** Nowe indeksy listenerów */
    @Override
    public void resetListenersIndexValues(int currentNumOfSections) {

        // After instances are inserted or removed, every index below currentNumOfSections is
        // rewritten into its listeners so each callback addresses the matching entry of myGUIs and
        // the value lists.
        for(int index = 0; index < currentNumOfSections; index++) { // Pętla po elementach

            // The field's listeners are taken as the last entry of each listener array, which
            // holds as long as generateGUIObject added them after any others. The input verifier
            // is reached through the field itself.
            Component comp = (Component)myGUIs.get(index).componentHandle;
            FocusListener[] fl = comp.getListeners(FocusListener.class);
            ((PoleSlownikFocusListener)fl[fl.length - 1]).setIndex(index);
            ((PoleSlownikInputVerifier)((JTextComponent)comp).getInputVerifier()).setIndex(index);
            KeyListener[] kl = comp.getListeners(KeyListener.class);
            ((PoleSlownikKeyListener)kl[kl.length - 1]).setIndex(index);
            ActionListener[] al = comp.getListeners(ActionListener.class);
            ((PoleSlownikActionListener)al[al.length - 1]).setIndex(index);

            JPanel valuePanel = myGUIs.get(index).valuePanel;
            // The dictionary button is found at component position 1 of valuePanel, as placed by
            // generateGUIObject.
            JButton btn = (JButton)valuePanel.getComponent(1); // Guzik słownika
            ActionListener[] bl = btn.getListeners(ActionListener.class);
            ((SlownikButtonActionListener)bl[bl.length - 1]).setIndex(index);

            // The info button exists only when opis is non-empty and is then the last component of
            // the value panel.
            if (opis.length() > 0) { // Guzik info
                btn = (JButton)valuePanel.getComponent(valuePanel.getComponentCount() - 1);
                bl = btn.getListeners(ActionListener.class);
                ((InfoButtonActionListener)bl[bl.length - 1]).setIndex(index);
            } // Guzik info
        } // Pętla po elementach
    } // resetListenersIndexValues()

    /** Wykasuj listenery dla indeksu */
    @Override
    public void removeListenersForIndex(int index) {

        // Removes the same listeners that resetListenersIndexValues renumbers, each taken as the
        // last of its kind, and clears the input verifier so the field no longer checks its value
        // on focus loss.
        Component comp = (Component)myGUIs.get(index).componentHandle;
        FocusListener[] fl = comp.getListeners(FocusListener.class);
        comp.removeFocusListener(fl[fl.length - 1]);
        ((JTextComponent)comp).setInputVerifier(null);
        KeyListener[] kl = comp.getListeners(KeyListener.class);
        comp.removeKeyListener(kl[kl.length - 1]);
        ActionListener[] al = comp.getListeners(ActionListener.class);
        ((JTextField)comp).removeActionListener(al[al.length - 1]);

        // The buttons are located by the same positions used at creation: the dictionary button at
        // 1 and the info button last.
        JPanel valuePanel = myGUIs.get(index).valuePanel;
        JButton btn = (JButton)valuePanel.getComponent(1); // Guzik słownika
        ActionListener[] bl = btn.getListeners(ActionListener.class);
        btn.removeActionListener(bl[bl.length - 1]);

        if (opis.length() > 0) { // Guzik info
            btn = (JButton)valuePanel.getComponent(valuePanel.getComponentCount() - 1);
            bl = btn.getListeners(ActionListener.class);
            btn.removeActionListener(bl[bl.length - 1]);
        } // Guzik info

    } // removeListenersForIndex()


}
