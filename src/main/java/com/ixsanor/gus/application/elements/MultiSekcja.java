package com.ixsanor.gus.application.elements;
import com.ixsanor.gus.application.utils.ColumnProps;
import com.ixsanor.gus.application.utils.FieldProps;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

public class MultiSekcja extends ReportElement {
    public String nazwa = "";
    public String formulaWidocznosci = "true";
    public String formulaEdycji = "true";
    public String layout = "T";
    public boolean isHeader = true;
    public String rows = "3";
    public String cols = "3";
    public Vector colProps = new Vector<>();
    public Vector fieldProps = new Vector<>();
    public String rowHeight = "28"; // Wysokosc wiersza
    public String headerHeight = "28"; // Wysokosc wiersza naglowka
    public String liczbaSekcji = "3"; // Liczba sekcji domyslna
    public String minLiczbaSekcji = "0"; // Minimalna liczba sekcji ponizej ktorej nie idzie zejsc
    public String maxLiczbaSekcji = "100"; // Maksymalna liczba sekcji
    public boolean repaintRequested = false; // Czy bedzie wymagane przerysowanie ekranu po regeneracji sekcji
    public String generationMode = "D"; // Podstawowe kryterium generacji sekcji dryb domyslna wartoscia liczbaSekcji (D) lub lokalny przycisk (L)
    public GUIObject myGUI = null;
    public int currentNumOfSections = 0;
    public ArrayList<GUIObject> newGUIs = new ArrayList<>();
    public boolean hasBeenError = false;
    public boolean hasBeenWarning = false;
    public boolean dodajLadowane = false;
    public JList sortList = null;
    public boolean focusReposition = true; // Kontroluje czy adjustType ma ustawic focus na pierwszym obiekcie
    public int previousNumOfSections = 0;
    public boolean immediateRefresh = true; // Czy natychmiast ustawic focus

    public MultiSekcja(String id, String tName, String tTip, ResourceMap resourceMap) {
        elementId = id;
        toolTip = tTip;

        // Inicjalizacja wektora opisow kolumn
        for (int i = 0; i < Integer.parseInt(rows); i++) {
            for (int j = 0; j < Integer.parseInt(cols); j++) {

                // inicjalizacja opisu kolumny
                if (i == 0) colProps.add(j, new ColumnProps());

                int idx = i * Integer.parseInt(cols) + j;
                fieldProps.add(idx, new FieldProps());
            }

        }

    }

    public void importXML(Element current) {
        Element el;
        if (current.getName().equals("MultiSekcja")) {
            el = current;
        } else if (current.attributeValue("typ") != null && current.attributeValue("typ").equals("MultiSekcja")) {
            el = current.element("MultiSekcja");
        } else {
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(null,
                    "Oczekiwano pliku z definicj\u0105 elementu typu: MultiSekcja",
                    "B\u0142\u0105d formatu pliku importowanego",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    options, null);
            return;
        }

        String newId = el.attributeValue("idOut");
        newId = newId == null ? elementId : newId;
        Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;

        if (!newId.equals(id)) {
            if (newId.equals(elementId)) {
                if (!id.equals("") && !id.equals(elementId)) {
                    root.externalMultiMap.remove(id);
                }
                id = newId;

            }
            else if (!root.externalMultiMap.containsKey(newId) && !root.multiMap.containsKey(newId)){
                root.externalMultiMap.put(newId, elementId);
                if (!id.equals("") && !id.equals(elementId)) {
                    root.externalMultiMap.remove(id);
                }
                id = newId;
            }
            else {
                id = elementId;
            }
        }

        nazwa = el.attributeValue("nazwa");
        String stn = nazwa;
        stn = stn.replace("<BR>", "");
        treeName = "Multisekcja ".concat(elementId).concat(": ").concat(stn);

        String st = el.attributeValue("formulaWidocznosci");
        formulaWidocznosci = st.replace("\\n", "\n");

        st = el.attributeValue("formulaEdycji");
        formulaEdycji = st.replace("\\n", "\n");

        layout = el.attributeValue("rozplanowanie");
        isHeader = Boolean.parseBoolean(el.attributeValue("naglowek"));
        if (el.attributeValue("dodajLadowane") == null)
            dodajLadowane = false;
        else
            dodajLadowane = Boolean.parseBoolean(el.attributeValue("dodajLadowane"));

        rows = el.attributeValue("liczbaWierszy");
        cols = el.attributeValue("liczbaKolumn");
        rowHeight = el.attributeValue("wysokoscWiersza");
        headerHeight = el.attributeValue("wysokoscNaglowka");
        liczbaSekcji = el.attributeValue("liczbaSekcji");
        minLiczbaSekcji = el.attributeValue("minLiczbaSekcji");
        maxLiczbaSekcji = el.attributeValue("maxLiczbaSekcji");
        status = el.attributeValue("status");
        if (status == null) status = "Edition";

        colProps.clear();
        Element kolumny = el.element("Kolumny");
        for (Iterator i = kolumny.elementIterator(); i.hasNext(); ) {
            Element kolumna = (Element) i.next();
            ColumnProps cp = new ColumnProps();

            cp.width = Integer.parseInt(kolumna.attributeValue("szerokosc"));

            String s = kolumna.attributeValue("naglowek");
            cp.header = s.replace("\\n", "\n");

            cp.name = Boolean.parseBoolean(kolumna.attributeValue("wTymNazwa"));
            cp.nameWidth = Integer.parseInt(kolumna.attributeValue("szerokoscNazwy"));
            cp.namePercent = Integer.parseInt(kolumna.attributeValue("procentNazwy"));
            s = kolumna.attributeValue("naglowekNazwy");
            cp.nameHeader = s.replace("\\n", "\n");

            cp.num = Boolean.parseBoolean(kolumna.attributeValue("wTymNumer"));
            cp.numWidth = Integer.parseInt(kolumna.attributeValue("szerokoscNumeru"));
            cp.numPercent = Integer.parseInt(kolumna.attributeValue("procentNumeru"));
            s = kolumna.attributeValue("naglowekNumeru");
            cp.numHeader = s.replace("\\n", "\n");

            cp.valueWidth = Integer.parseInt(kolumna.attributeValue("szerokoscWartosci"));

            colProps.add(cp);
        }

        if (!layout.equals("T")) {
            fieldProps.clear();
            Element pozycje = el.element("Pozycje");
            FieldProps fp;
            for (Iterator i = pozycje.elementIterator(); i.hasNext(); ) {
                Element wiersz = (Element) i.next();

                for (Iterator j = wiersz.elementIterator(); j.hasNext(); ) {
                    Element pozycja = (Element) j.next();
                    fp = new FieldProps();
                    fp.fieldWidth = Integer.parseInt(pozycja.attributeValue("szerokosc"));
                    fp.fieldHeight = Integer.parseInt(pozycja.attributeValue("wysokosc"));
                    fp.skip = Boolean.parseBoolean(pozycja.attributeValue("pominac"));
                    fp.nameYes = Boolean.parseBoolean(pozycja.attributeValue("nazwa"));
                    fp.numYes = Boolean.parseBoolean(pozycja.attributeValue("numer"));
                    fp.nameWidth = Integer.parseInt(pozycja.attributeValue("szerokoscNazwy"));
                    fp.numWidth = Integer.parseInt(pozycja.attributeValue("szerokoscNumeru"));

                    fieldProps.add(fp);
                }
            }
        }
        Element pola = el.element("Pola");
        if (pola != null) {
            for (Iterator i = pola.elementIterator(); i.hasNext(); ) {
                Element pole = (Element) i.next();
                String s = pole.getName();
                String poleId = pole.attributeValue("id");
                if (root.fieldList.contains(poleId) ||
                        root.externalFieldMap.containsKey(poleId)) {
                    int count = 2;
                    String orgId = poleId;
                    poleId = orgId.concat("#").concat(Integer.toString(count));
                    while (root.fieldList.contains(poleId) ||
                            root.externalFieldMap.containsKey(poleId)) {
                        count++;
                        poleId = orgId.concat("#").concat(Integer.toString(count));
                    }
                }
                if (s.equals("PoleTekst")) {
                    root.fieldList.add(poleId);
                    PoleTekst newPole = new PoleTekst(poleId, "Pole tekstowe ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleTekst";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);


                } else if (s.equals("PoleLiczba")) {
                    root.fieldList.add(poleId);
                    PoleLiczba newPole = new PoleLiczba(poleId, "Pole liczbowe ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleLiczba";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                } else if (s.equals("PoleFormula")) {
                    root.fieldList.add(poleId);
                    PoleFormula newPole = new PoleFormula(poleId, "Pole formu\u0142a ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleFormula";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                } else if (s.equals("PoleSlownik")) {
                    root.fieldList.add(poleId);
                    PoleSlownik newPole = new PoleSlownik(poleId, "Pole s\u0142ownikowe ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleSlownik";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                } else if (s.equals("PoleWybor")) {
                    root.fieldList.add(poleId);
                    PoleWybor newPole = new PoleWybor(poleId, "Pole wyboru ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleWybor";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                } else if (s.equals("PoleData")) {
                    root.fieldList.add(poleId);
                    PoleData newPole = new PoleData(poleId, "Pole daty ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleData";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                }else if (s.equals("PoleNapis")) {
                    root.fieldList.add(poleId);
                    PoleNapis newPole = new PoleNapis(poleId, "Pole napis ".concat(poleId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newPole);
                    newPole.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newPole.elementId)).toString();
                    newPole.myType = "PoleNapis";
                    root.fieldMap.put(poleId, newPole);
                    newPole.importXML(pole);
                }
            }
        }

        // Dopasowanie idPolaOpisu pol slownikowych do identyfikatorow pol tej multisekcji
        for (Iterator<String> it = childrenNames.iterator(); it.hasNext(); ) {
            String name = it.next();
            ReportElement rel = children.get(name);
            String idPolaOpisu;
            if (rel instanceof PoleSlownik) {
                PoleSlownik ps = (PoleSlownik) rel;
                idPolaOpisu = getIdPolaOpisu(ps.idPolaOpisu);
                ps.idPolaOpisu = idPolaOpisu;
            }
        }

    }

    private String getIdPolaOpisu(String orgIDPolaOpisu) {
        int n = 0;
        ReportElement rel;
        String idPolaOpisu = "";
        for (Iterator<String> it = childrenNames.iterator(); it.hasNext(); ) {
            String name = it.next();
            rel = children.get(name);

                if ((rel.myType.equals("PoleTekst") && !((PoleTekst) rel).obszar)  ||
                        (rel.myType.equals("PoleFormula") && ((PoleFormula)rel).typDomyslny.equals("PoleTekstowe"))) {
                    if (rel.id.contains(orgIDPolaOpisu)) {
                        idPolaOpisu = rel.id;
                        n++;
                    }
                }
        }
        if (n != 0 && n <= 1) return idPolaOpisu;
        return "";
    }

    public void importDef(String inFileName) {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
        String file = "file:\\".concat(inFileName);
        Document document;
        try {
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


}
