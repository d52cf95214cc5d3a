/*
 * Holds one page of a report definition. importXML, or importDef reading a file, turns XML into
 * child Sekcja and MultiSekcja elements and records each child id in the application's shared
 * Sprawozdanie, so ids stay unique across the whole report. generateGUIObject then builds a
 * scrollable panel from the children's components and inserts it at index 0 of myGUIs; display,
 * demo, verify and redisplay all read that entry, so generation must come first. display applies
 * the visibility and edit formulas through NewParser. verify checks visible fields, and redisplay
 * rebuilds the page in place and moves keyboard focus onward.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.utils.Utils;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

/**
 * Klasa reprezentująca definicję pojedynczej strony.<br />
 * Dziedziczy z klasy ReportElement.
 */
public class Strona extends ReportElement {
    /**
     * Nazwa formularza
     */
    public String nazwa = "";

    /**
     * Formuła widoczności
     */
    public String formulaWidocznosci = "true";

    /**
     * Formuła edycji
     */
    public String formulaEdycji = "true";

    /**
     * Tytuł formularza
     */
    public String tytul = "";

    /**
     * Flaga żądania odświeżenia komponentu
     */
    public boolean repaintRequested = false;

    /**
     * Tryb generacji komponentów strony<br />
     * D- tryb standardowy (obiekty docelowe, finalne komponenty)<br />
     * R- tryb roboczy (komponenty robocze, wykorzystywane do przegenerowywania
     * komponentów obiektów nadrzędnych)
     */
    public String generationMode = "D";

    /**
     * Informacja o wystąpieniu błędu
     */
    public boolean hasBeenError = false;

    /**
     * Informacja o wystąpieniu błędu uznaniowego (ostrzeżenia)
     */
    public boolean hasBeenWarning = false;

    /**
     * Konstruktor
     * @param id Identyfikator elementu (w strukturze wewnętrznej)
     * @param tName Nazwa wyświetlana
     * @param tTip Opis narzędzia
     * @param resourceMap Mapa zasobów właściwa dla klasy nadrzędnej dla elementu
     */
    public Strona (String id, String tName, String tTip, ResourceMap resourceMap) {
        // Stores only the internal id and the tool tip. nazwa, tytul and both formulas keep their
        // field defaults until importXML sets them. With both formulas still at true, display
        // shows such a page as visible and editable without building a parser.
        this.elementId = id;
        this.toolTip = tTip;
    }

    /**
     * Metoda wczytująca definicję struktury strony z elementu XML
     * @param current Element korzenny, definiujący stronę
     */
    public void importXML(Element current) {
        // Accepts either a root element named Strona, or a wrapper element whose typ attribute
        // equals Strona, in which case the wrapper's Strona child is used. It reads the page
        // attributes and then walks every child element in document order. Each child gets a
        // unique id, becomes a Sekcja or MultiSekcja, and parses its own subtree through its own
        // importXML, so the whole page is built recursively in one pass.
        Element el;

        //odnotuj typ elementu
        if (current.getName().equals("Strona")) el = current;
        else if (current.attributeValue("typ")!=null &&
                 current.attributeValue("typ").equals("Strona")) el = current.element("Strona");
        else {
          // Any other element is rejected with a modal error dialog. The options array makes OK
          // the only button, whatever option type is given. The method then returns before any
          // field or child is touched, so the page keeps whatever state it had.
          Object[] options = {"OK"};
          JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicj\u0105 elementu typu: Strona", "B\u0142\u0105d formatu pliku importowanego",
              JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
              null, options, null);

          return;
        }

        //wczytaj metadane strony
        this.nazwa= el.attributeValue("nazwa");
        // dom4j returns null for a missing attribute, so nazwa and tytul can become null here
        // instead of keeping their empty defaults. generateGUIObject tests both for null before
        // using them.
        this.tytul= el.attributeValue("tytul");

        // The attribute text may carry line breaks as the two characters backslash and n. Each
        // such pair is turned into a real newline before NewParser sees the formula. A missing
        // attribute leaves the default true, which display handles as a shortcut without parsing.
        String st= el.attributeValue("formulaWidocznosci");
        if (st!=null) this.formulaWidocznosci= st.replace("\\n","\n");
        st= el.attributeValue("formulaEdycji");
        if (st!=null) this.formulaEdycji= st.replace("\\n","\n");

        // status is not declared in this class, so it comes from ReportElement. A missing
        // attribute falls back to Edition, so status is never left null after a successful import.
        this.status= el.attributeValue("status");
        if (this.status==null) this.status= "Edition";

        // The report root is shared application state. Its sectionList, externalMultiMap and
        // multiMap are read and written below, so importing a page changes the report as well as
        // this object. Importing the same definition a second time produces suffixed ids, because
        // the first import's ids are already registered.
        Sprawozdanie root= ApplicationApp.getApplicationView().sprawozdanie;

        //wczytaj Sekcje strony
        Iterator i= el.elementIterator();
        // orgId keeps the id exactly as read from XML, while secId is rebuilt from it with a
        // growing numeric suffix whenever it collides.
        String secId, orgId;

        if (i.hasNext()) { //probuj z listy elementow
          while (i.hasNext()) {
            // Children are taken in document order and added in that order. That order is the one
            // in which generateGUIObject stacks the sections from top to bottom and in which
            // redisplay searches for the next field.
            Element sec= (Element) i.next();
            secId= sec.attributeValue("id");
            sec.attributeValue("nazwa");

            //nadaj unikalny identyfikator, jesli dany jest juz zajety
            if (root.sectionList.contains(secId) || root.externalMultiMap.containsKey(secId)) {
              // Collision handling starts the suffix at 2 and counts up until neither registry
              // knows the candidate. Example: if S1 and S1#2 are both taken, the first candidate
              // S1#2 fails, count becomes 3, and the section is registered as S1#3. An id that is
              // still free is used unchanged.
              int count= 2;
              orgId=secId;

              secId=orgId.concat("#").concat(Integer.toString(count));
              // Both registries are checked in every round, because a candidate can clash with an
              // ordinary section id or with a key of the external multisection map.
              while (root.sectionList.contains(secId) || root.externalMultiMap.containsKey(secId)) {
                count++;
                secId=orgId.concat("#").concat(Integer.toString(count));
              }
            }

            //sprawdz, czy child to sekcja czy multisekcja
            if (sec.getName().equals("Sekcja")) {
                // Registering the id in the shared list is what lets the collision check above
                // rename later sections, including sections of other pages imported into the same
                // report.
                root.sectionList.add(secId); //rejestruj identyfikator sekcji

                // Each child gets the ApplicationView resource map, taken from the running
                // application instance, and a display name built from its final, possibly suffixed
                // id.
                Sekcja newSekcja= new Sekcja(secId,
                                             "Sekcja ".concat(secId),
                                             "",
                                             Application.getInstance().getContext().getResourceMap(ApplicationView.class) );

                // addChild must run before elementNum is computed. indexOf looks the new id up in
                // getChildrenNames(), and before the child is added the id would not be found
                // there. For the third child of a page the lookup yields 2, which is stored as the
                // string 2.
                super.addChild(newSekcja);  //zejdz o jedna hierarchie nizej
                newSekcja.elementNum= Integer.valueOf(getChildrenNames().indexOf(newSekcja.elementId)).toString();
                // myType is the tag that generateGUIObject, getSectionGUI, the enable helpers,
                // recalculate, verify and redisplay switch on. It must therefore be exactly Sekcja
                // or MultiSekcja; any other value is cast to MultiSekcja in several of those
                // places.
                newSekcja.myType= "Sekcja";
                // Parsing of the section's own content happens last, after the section is
                // attached, numbered and typed, so its fields are created under a parent that is
                // already in place.
                newSekcja.importXML(sec);
            }
            else if (sec.getName().equals("MultiSekcja")) {
                // Multisections enter the same id list as plain sections, so ids of both kinds
                // share one namespace and cannot collide with each other.
                root.sectionList.add(secId); //rejestruj identyfikator sekcji

                MultiSekcja newSekcja= new MultiSekcja(secId,
                                                       "Multisekcja ".concat(secId),
                                                       "",
                                                       Application.getInstance().getContext().getResourceMap(ApplicationView.class) );

                // The same attach-then-number order applies here. elementNum counts plain sections
                // and multisections together, because both are children of this page.
                super.addChild(newSekcja);  //zejdz o jedna hierarchie nizej
                newSekcja.elementNum= Integer.valueOf(getChildrenNames().indexOf(newSekcja.elementId)).toString();
                newSekcja.myType= "MultiSekcja";

                // A multisection is also registered in the report's multiMap under its final id,
                // so the instance can be looked up by id from the report. A child element that is
                // neither Sekcja nor MultiSekcja still has an id worked out above, but it is not
                // registered and no element is created for it.
                root.multiMap.put(secId,newSekcja); //rejestruj multisekcje

                // The multisection parses its own content only after it has been registered in
                // both maps.
                newSekcja.importXML(sec);
            }
          }
        }
    }

    /**
     * Metoda wczytująca strukturę XML definicji strony
     * @param inFileName Nazwa pliku z definicją XML
     */
    public void importDef (String inFileName) {
      // Reads a definition file from disk and hands its root element to importXML. The file name
      // is turned into a URL by prefixing it with the file scheme. Every failure is logged and
      // then swallowed: a bad name or an unreadable document leaves the page unchanged, and the
      // caller gets no signal other than the log entry.
      SAXReader reader= new SAXReader();
      String file= "file:\\".concat(inFileName);
      Document document;

      //wylacz rozwijanie zewnetrznych encji
      try {
        // External general and parameter entities are switched off on the SAX parser, so entity
        // declarations in the file are not resolved against other files or URLs during reading.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (SAXException ex) {
        // If the parser rejects one of these features, the exception is logged and reading still
        // goes ahead.
        Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
      }

      try {
        // The nested try blocks separate the two failure sources: a name that cannot form a URL,
        // and a document that dom4j cannot read. Both end in a log entry without rethrowing.
        try {
          document= reader.read(new URL(file));

          Element docRoot= document.getRootElement();
          // Whatever the root element is, importXML decides whether it is acceptable and shows its
          // own dialog if it is not.
          this.importXML(docRoot);
        } catch (MalformedURLException ex) {
          Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
      } catch (DocumentException ex) {
        Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
      }
    }

    /**
     * Metoda generująca komponent formularza
     * @return Nowy komponent formularza
     */
    public GUIObject generateGUIObject() {
        // Builds the page component: a GridBagLayout panel inside a scroll pane, holding an
        // optional title row, one row per visible section and two empty filler panels. Each call
        // regenerates every section through getSectionGUI, which also runs that section's display,
        // so section visibility is fresh when it is read below. The new GUIObject is inserted at
        // index 0 of myGUIs and returned.
        JPanel pPanel = new JPanel();
        // nPanel stays null unless tytul is non-null and non-empty.
        JPanel nPanel= null;    //panel dla wyswietlenia tytulu

        // The scroll pane, not the inner panel, is the outer handle that demo and redisplay place
        // in the tabbed pane. Scroll bars appear only when the page is larger than the viewport.
        JScrollPane pScrollPane= new JScrollPane(pPanel);
        pScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // JTabbedPane.add(Component) uses the component's name as the tab title, so this name
        // becomes the title when demo adds the pane. Without nazwa the title falls back to Strona:
        // followed by the element id.
        if (this.nazwa!=null && this.nazwa.length() > 0) pScrollPane.setName(this.nazwa);
        else pScrollPane.setName("Strona: ".concat(this.elementId));

        // One GridBagLayout serves the whole page. c starts as the title's constraints: column 0,
        // row 0, anchored top left, with zero weights so the title row never grows.
        GridBagLayout gridbag= new GridBagLayout();
        GridBagConstraints c= new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor= GridBagConstraints.NORTHWEST;
        c.ipadx= 1;
        c.ipady= 1;
        c.weightx= 0.0;
        c.weighty= 0.0;

        //przyporzadkuj layout elementowi
        pPanel.setLayout(gridbag);
        // componentCounter counts the rows that really get filled, the title plus each visible
        // section. It later becomes the row of the horizontal filler, so it must be increased for
        // every component placed in column 0.
        int componentCounter= 0;

        //dodaj komponent (Panel) z tytulem strony
        if (this.tytul!=null && this.tytul.length() > 0) {
            // The title sits in its own left-aligned FlowLayout panel with 3 px horizontal and 4
            // px vertical gaps, so the label keeps its preferred size inside the grid.
            nPanel= new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
            JLabel label= new JLabel(this.tytul);
            // The title font is fixed at bold 15 pt Tahoma. If that family is not installed, Java
            // falls back to a default font.
            label.setFont(new Font("Tahoma", Font.BOLD, 15)); //ustal rozmiar czcionki dla tytulu strony

            nPanel.add(label);

            //umiesc tytul strony na jej liscie komponentow
            gridbag.setConstraints(nPanel, c);
            pPanel.add(nPanel);
            // This counts the title row, so with a title present the first section lands in row 1.
            componentCounter++;
        }

        //umiesc komponenty sekcji na liscie komponentow strony
        Iterator it= this.childrenNames.iterator();
        GUIObject gui; Component comp;
        ReportElement section;

        // Sections follow childrenNames order. A section whose display marked it invisible is
        // skipped completely, leaving no empty row and not adding to componentCounter.
        while (it.hasNext()) {
            //sprawdz sekcje oraz typ komponentu (Sekcja/ MultiSekcja)
            section= this.children.get((String) it.next());
            // getSectionGUI regenerates the section's component and runs its display, so
            // gui.visible below reflects the section's current visibility formula rather than an
            // older state.
            gui= this.getSectionGUI(section);

            //dodaj komponent sekcji na liscie komponentow strony
            if (section.myType.equals("Sekcja")) {
                //dodaj na liste komponentow strony
                if (gui.visible) {
                    comp= (Component) gui.guiHandle;

                    // Each section gets fresh constraints. gridx 0 with gridy RELATIVE places it
                    // directly under the last component added in column 0, or in row 0 when there
                    // is none, so rows follow insertion order.
                    c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = GridBagConstraints.RELATIVE;
                    c.anchor= GridBagConstraints.NORTHWEST;
                    c.ipadx= 1;
                    c.ipady= 1;
                    c.weightx= 0.0;
                    c.weighty= 0.0;
                    // Only plain sections get the 2 px left inset; multisection components stay
                    // flush with the title.
                    c.insets= new Insets(0,2,0,0); //+2 w kierunku poziomym

                    gridbag.setConstraints(comp, c);
                    pPanel.add((Component) gui.guiHandle);
                    // The counter is raised only after a component is actually added, so hidden
                    // sections do not shift the filler row.
                    componentCounter++;
                }
            }
            else {
                // Every type other than Sekcja is handled as a multisection. Its layout is the
                // same as a plain section's except for the missing left inset.
                if (gui.visible) {
                    comp= (Component) gui.guiHandle;

                    c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = GridBagConstraints.RELATIVE;
                    c.anchor= GridBagConstraints.NORTHWEST;
                    c.ipadx= 1;
                    c.ipady= 1;
                    c.weightx= 0.0;
                    c.weighty= 0.0;

                    gridbag.setConstraints(comp, c);
                    pPanel.add((Component) gui.guiHandle);
                    componentCounter++;
                }
            }
        }

        //panel atrapa dla elementu zapewniajacego wyrownywanie (efekt - NORTH)
        c = new GridBagConstraints();
        // The vertical filler is the only component with weighty 1.0, so all extra height goes to
        // it and the content stays packed at the top. If every weight were zero, GridBagLayout
        // would centre the whole block vertically instead.
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;                //ostatni element w kolumnie
        c.anchor= GridBagConstraints.NORTHWEST;
        c.ipadx= 0;
        c.ipady= 0;
        c.weightx= 0.0;
        c.weighty= 1.0;
        comp= new JPanel();

        gridbag.setConstraints(comp, c);
        pPanel.add(comp);

        //panel atrapa dla elementu zapewniajacego wyrownywanie (efekt - WEST)
        c = new GridBagConstraints();
        // The horizontal filler shares the vertical filler's row. With a title and two visible
        // sections, rows 0, 1 and 2 are filled, the vertical filler lands in row 3 and
        // componentCounter is 3. This panel therefore goes to row 3, column 1, and its weightx 1.0
        // takes all extra width so column 0 keeps to the left edge.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = componentCounter;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 0;
        c.ipady = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        comp = new JPanel();

        gridbag.setConstraints(comp, c);
        pPanel.add(comp);

        //dodaj na liste komponentow formularza
        this.myGUIs.add(0,new GUIObject(pScrollPane,pPanel));
        // add(0, …) pushes any earlier GUIObject one place down instead of replacing it. Every
        // other method reads index 0, so the newest page component is the one in use; the scroll
        // pane is passed as guiHandle and the inner panel alongside it.
        return myGUIs.get(0);
    }

    /**
     * Prywatna metoda pomocnicza; generuje komponent dla pojedynczej sekcji
     * @param section Sekcja, dla której należy wygenerować komponent
     * @return Dodany komponent (jego obiekt GUI)
     */
    private GUIObject getSectionGUI (ReportElement section) {
        //wygeneruj komponent dla pojedynczej sekcji
        if (this.generationMode.equals("D")) {
            // Regenerates one section's component and then applies its display. The page's
            // generationMode picks the path: D is the normal build, and R is the working rebuild
            // used by redisplay. In both paths the section's old GUIObjects are cleared first, so
            // components from an earlier build cannot survive into the new page.
            section.myGUIs.clear();

            // The choice between Sekcja and everything else is made on myType. The cast in the
            // other branch relies on importXML creating only these two kinds of children.
            if (section.myType.equals("Sekcja")) {
                    GUIObject gui= ((Sekcja) section).generateGUIObject();

                    //wywolaj metode wyswietlajaca sekcje (tzn ustal widocznosc oraz edytowalnosc komponentow)
                    ((Sekcja) section).display();
                    // display has already run on the components just built, so the visible flag
                    // the caller reads from this object is current.
                    return gui;
            }
            else {
                GUIObject gui= ((MultiSekcja) section).generateGUIObject();

                //wywolaj metode wyswietlajaca multisekcje (tzn ustal widocznosc oraz edytowalnosc komponentow)
                ((MultiSekcja) section).display();
                return gui;
            }
        }
        else { //robocze generowanie
            // In the working path each section is switched to R only while it generates and is set
            // back to D before display. The section's display and any later normal build therefore
            // run in standard mode.
            section.myGUIs.clear();

            if (section.myType.equals("Sekcja")) {
                ((Sekcja) section).generationMode= "R";
                GUIObject gui= ((Sekcja) section).generateGUIObject();

                // In this path the returned object is placed at index 0 of the cleared list by
                // this method itself. display and later lookups through myGUIs.get(0) then find
                // the rebuilt component.
                section.myGUIs.add(0,gui);

                //wywolaj metode wyswietlajaca sekcje (tzn ustal widocznosc oraz edytowalnosc komponentow)
                ((Sekcja) section).generationMode= "D";
                ((Sekcja) section).display();
                return gui;
            }
            else {
                ((MultiSekcja) section).generationMode= "R";
                ((MultiSekcja) section).newGUIs.clear();

                // For a multisection, newGUIs is emptied before generation. The returned object
                // becomes myGUI, the whole-multisection handle whose visible flag verify and
                // redisplay test. After that, the entries of newGUIs are copied in order into the
                // cleared myGUIs, where verify and redisplay look them up by instance index.
                GUIObject gui= ((MultiSekcja) section).generateGUIObject();
                ((MultiSekcja) section).myGUI= gui;
                Iterator it= ((MultiSekcja) section).newGUIs.iterator();

                while (it.hasNext()) ((MultiSekcja) section).myGUIs.add((GUIObject) it.next());
                ((MultiSekcja) section).generationMode= "D";

                //wywolaj metode wyswietlajaca multisekcje (tzn ustal widocznosc oraz edytowalnosc komponentow)
                ((MultiSekcja) section).display();
                // The returned object is the whole-multisection handle, so generateGUIObject
                // places a single component for it no matter how many instances it holds.
                return gui;
            }
        }
    }

    /**
     * Metoda przełączająca widok komponentu formularza w tryb testowy (demo)
     */
    public void demo() {
        //zresetuj zawartosc glownego panelu
        ApplicationApp.getApplicationView().getMainPane().removeAll();
        // Shows this page alone in the main tabbed pane for testing. The method clears the tabs,
        // empties and disables the Widok menu, retitles the frame, clears the error list, adds the
        // page's scroll pane and starts the demo. It reads myGUIs at index 0, so generateGUIObject
        // must run first, and display decides whether the pane is visible.
        ApplicationApp.getApplicationView().getMenuWidok().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);  //wylacz menu Widok

        //ustaw tytul okna
        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Strony " + this.nazwa);

        //wyczysc liste bledow
        ApplicationApp.getApplicationView().errorList.clearErrorList();

        //dodaj komponent (tylko gdy widoczny)
        if (((JScrollPane)this.myGUIs.get(0).guiHandle).isVisible()) ApplicationApp.getApplicationView().getMainPane().add( (JScrollPane)this.myGUIs.get(0).guiHandle);
        // An invisible page is not added, yet the demo still starts; the tabbed pane then stays
        // empty.
        ApplicationApp.getApplication().startDemo();

        // validate lays out the tabbed pane again after its children changed, so the newly added
        // tab is sized and drawn.
        ApplicationApp.getApplicationView().getMainPane().validate();
    }

    /**
     * Metoda mająca na celu odświeżenie stanu komponentów potomnych (rekurencyjnie)
     */
    public void display() {
        // Applies the page's formulas to its current GUIObject at index 0 and passes the result on
        // to the sections through setContentEnabled or setContentDisabled. The literal true is
        // handled without building a parser. Any other text is parsed as a BOOLEAN formula against
        // the report, and its boolean result is used.
        GUIObject gui= this.myGUIs.get(0);
        //przypadek "true" obsluz bez parsowania formuly
        if (this.formulaWidocznosci.equals("true")) gui.visible= true;
        else {
            // A new NewParser is created for each evaluation, so the visibility formula and the
            // edit formula are evaluated on separate parser objects.
            NewParser parserW= new NewParser();
            parserW.parseFormula(this.formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);

            // The formula result directly replaces the visible flag. A false result leads to the
            // component being hidden further down.
            gui.visible= parserW.wynik.wartoscB;
        }

        //jesli strona widoczna- ustal edytowalnosc jej sekcji
        if (gui.visible) {
          ((Component) gui.guiHandle).setVisible(true);

          //ustal edytowalnosc komponentu;
          if (this.formulaEdycji.equals("true")) gui.editable= true;
          else if (this.formulaEdycji.equals("false")) gui.editable= false;
          else {
            // Edit formulas have two shortcuts, true and false. Only other text is parsed, in the
            // same way as visibility.
            NewParser parserE= new NewParser();
            parserE.parseFormula(this.formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);

            // The sections are then switched as a group. An invisible page skips this step, keeps
            // its previous editable value, and is only hidden.
            gui.editable= parserE.wynik.wartoscB;
          }

          //zmien stan (tylko dla elementow widocznych)
          if (gui.editable) this.setContentEnabled(0);
          else this.setContentDisabled(0);
        }
        else ((Component) gui.guiHandle).setVisible(false);
    }

    /**
     * Metoda pomocnicza; udostępnia do edycji zawartość edytowalnych sekcji
     * @param index Indeks komponentu (nieużywany)
     */
    public void setContentEnabled (int index) {
        // Walks the sections in order and enables only plain sections whose own GUIObject at index
        // 0 is marked editable. A section's own edit flag can therefore keep it locked inside an
        // editable page. Multisections are not touched here.
        Iterator it= this.childrenNames.iterator();
        ReportElement el;

        while (it.hasNext()) {
            el= this.children.get((String) it.next());
            if (el.myType.equals("Sekcja")) {
                // The cast to Sekcja is reached only after the type check, and the section's own
                // editable flag decides whether it is enabled.
                if (el.myGUIs.get(0).editable) ( (Sekcja) el).setContentEnabled(0);
            }
        }
    }

    /**
     * Metoda pomocnicza; blokuje edycję zawartości sekcji
     * @param index Indeks komponentu (nieużywany)
     */
    public void setContentDisabled (int index) {
        // Unlike enabling, disabling ignores each section's own editable flag: every plain section
        // is locked when the page is not editable. Multisections are again left as they are.
        Iterator it= this.childrenNames.iterator();
        ReportElement el;

        while (it.hasNext()) {
            el= this.children.get((String) it.next());
            if (el.myType.equals("Sekcja")) ( (Sekcja) el).setContentDisabled(0);
        }
    }

    /**
     * Metoda przeliczająca formuły kolejnych komponentów w ramach formularza
     */
    public void recalculate() {
        // Recomputes formulas section by section in childrenNames order, so formulas in a later
        // section run after those of earlier sections. Any child not marked Sekcja is cast to
        // MultiSekcja.
        Iterator it= this.childrenNames.iterator();
        ReportElement el;

        while (it.hasNext()) {
            //dla kazdego child (sekcji) wykonaj procedure;
            el= this.children.get((String) it.next());
            if (el.myType.equals("Sekcja")) ((Sekcja) el).recalculate();
            else ((MultiSekcja) el).recalculate();
        }
    }

    /**
     * Metoda odpowiedzialna za wywołanie metody weryfikacji poprawności wypełnienia wszystkich
     * komponentów pól definicji formularza
     */
    public void verify() {
        // Checks the page's visible fields and reports the outcome in a dialog. The report-wide
        // flags are cleared first. This method never sets them to true itself, so which dialog
        // appears depends on the flags being set while the fields below are validated.
        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError= false;
        ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning= false;

        // The error list is emptied so only this page's findings remain. If the page is invisible,
        // the checks are skipped, both flags stay false, and the page is reported as correct.
        ApplicationApp.getApplicationView().errorList.clearErrorList();

        //sprawdz tylko wtedy, gdy formularz aktywny (tzn. jego formula widocznosci go na to zezwala)
        if (this.myGUIs.get(0).visible) {
            //sprawdz wszystkie elementy w zwiazku z formularzem
            Iterator sectionIt= this.childrenNames.iterator();
            ReportElement sectionElement; Iterator fieldIt; ReportElement fieldElement;
            int index; ArrayList<ValidationError> list;

            while (sectionIt.hasNext()) {
                sectionElement= this.children.get((String) sectionIt.next());
                // A plain section is checked through its single GUIObject at index 0. Anything
                // else goes to the multisection branch.
                if (sectionElement.myType.equals("Sekcja")) {
                    //sprawdz tylko wtedy, gdy sekcja widoczna
                    if (sectionElement.myGUIs.get(0).visible) {
                        // Only the section's direct children are walked, in childrenNames order,
                        // so errors reach the list in field order.
                        fieldIt= sectionElement.childrenNames.iterator();

                        while (fieldIt.hasNext()) {
                            fieldElement= sectionElement.children.get((String) fieldIt.next());
                            // Six field types are recognised by myType, and a child of any other
                            // type is skipped without validation. Every type repeats the same
                            // steps, each with a cast to its own class.
                            if (fieldElement.myType.equals("PoleTekst")) {
                                // Hidden fields are skipped, so a field hidden by its visibility
                                // formula never produces an error or a warning.
                                if (fieldElement.myGUIs.get(0).visible) {
                                    ( (PoleTekst) fieldElement).setDefaultBkColor(0);

                                    // The background colour is reset before validating, which
                                    // clears highlighting left by an earlier check. validateField
                                    // runs for instance index 0 in mode A. Only a non-empty result
                                    // list is passed to the error list, together with the field,
                                    // index and type name.
                                    list= ( (PoleTekst) fieldElement).validateField(0, "A");
                                    if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleTekst) fieldElement, 0, "PoleTekst", list);
                                }
                            }
                            else if (fieldElement.myType.equals("PoleLiczba")) {
                                if (fieldElement.myGUIs.get(0).visible) {
                                    ( (PoleLiczba) fieldElement).setDefaultBkColor(0);

                                    list= ( (PoleLiczba) fieldElement).validateField(0, "A");
                                    if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleLiczba) fieldElement, 0, "PoleLiczba", list);
                                }
                            }
                            else if (fieldElement.myType.equals("PoleFormula")) {
                                if (fieldElement.myGUIs.get(0).visible) {
                                    ( (PoleFormula) fieldElement).setDefaultBkColor(0);

                                    list= ( (PoleFormula) fieldElement).validateField(0, "A");
                                    if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleFormula) fieldElement, 0, "PoleFormula", list);
                                }
                            }
                            else if (fieldElement.myType.equals("PoleWybor")) {
                                if (fieldElement.myGUIs.get(0).visible) {
                                    ( (PoleWybor) fieldElement).setDefaultBkColor(0);

                                    list= ( (PoleWybor) fieldElement).validateField(0, "A");
                                    if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleWybor) fieldElement, 0, "PoleWybor", list);
                                }
                            }
                            else if (fieldElement.myType.equals("PoleSlownik")) {
                                if (fieldElement.myGUIs.get(0).visible) {
                                    ( (PoleSlownik) fieldElement).setDefaultBkColor(0);

                                    list= ( (PoleSlownik) fieldElement).validateField(0, "A");
                                    if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleSlownik) fieldElement, 0, "PoleSlownik", list);
                                }
                            }
                            else if (fieldElement.myType.equals("PoleData")) {
                                if (fieldElement.myGUIs.get(0).visible) {
                                    ( (PoleData) fieldElement).setDefaultBkColor(0);

                                    list= ( (PoleData) fieldElement).validateField(0, "A");
                                    if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleData) fieldElement, 0, "PoleData", list);
                                }

                            }
                        }
                    }
                }
                else { //wykonaj dla subkomponentow multisekcji
                       //sprawdz tylko wtedy, gdy multisekcja widoczna
                    if (((MultiSekcja) sectionElement).myGUI.visible) {
                        // Multisection fields keep one GUIObject per instance, so every field is
                        // checked once for each instance index from 0 up to currentNumOfSections
                        // minus one. Example: 3 instances with 4 fields give up to 12 validations.
                        // The whole block is skipped when myGUI, the multisection's own handle, is
                        // invisible.
                        for (index= 0; index<((MultiSekcja) sectionElement).currentNumOfSections; index++) {
                            fieldIt= sectionElement.childrenNames.iterator();

                            while (fieldIt.hasNext()) {
                                fieldElement= sectionElement.children.get((String) fieldIt.next());
                                if (fieldElement.myType.equals("PoleTekst")) {
                                    // Visibility is read per instance, so the same field can be
                                    // hidden in one instance and still checked in another.
                                    if (fieldElement.myGUIs.get(index).visible) {
                                        ( (PoleTekst) fieldElement).setDefaultBkColor(index);

                                        // The instance index is also passed to validateField and
                                        // to the error list, so each error entry points at the
                                        // instance it came from.
                                        list= ( (PoleTekst) fieldElement).validateField(index, "A");
                                        if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleTekst) fieldElement, index, "PoleTekst", list);
                                    }
                                }
                                else if (fieldElement.myType.equals("PoleLiczba")) {
                                    if (fieldElement.myGUIs.get(index).visible) {
                                        ( (PoleLiczba) fieldElement).setDefaultBkColor(index);

                                        list= ( (PoleLiczba) fieldElement).validateField(index, "A");
                                        if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleLiczba) fieldElement, index, "PoleLiczba", list);
                                    }
                                }
                                else if (fieldElement.myType.equals("PoleFormula")) {
                                    if (fieldElement.myGUIs.get(index).visible) {
                                        ( (PoleFormula) fieldElement).setDefaultBkColor(index);

                                        list= ( (PoleFormula) fieldElement).validateField(index, "A");
                                        if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleFormula) fieldElement, index, "PoleFormula", list);
                                    }
                                }
                                else if (fieldElement.myType.equals("PoleWybor")) {
                                    if (fieldElement.myGUIs.get(index).visible) {
                                        ( (PoleWybor) fieldElement).setDefaultBkColor(index);

                                        list= ( (PoleWybor) fieldElement).validateField(index, "A");
                                        if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleWybor) fieldElement, index, "PoleWybor", list);
                                    }
                                }
                                else if (fieldElement.myType.equals("PoleSlownik")) {
                                    if (fieldElement.myGUIs.get(index).visible) {
                                        ( (PoleSlownik) fieldElement).setDefaultBkColor(index);

                                        list= ( (PoleSlownik) fieldElement).validateField(index, "A");
                                        if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleSlownik) fieldElement, index, "PoleSlownik", list);
                                    }
                                }
                                else if (fieldElement.myType.equals("PoleData")) {
                                    if (fieldElement.myGUIs.get(index).visible) {
                                        ( (PoleData) fieldElement).setDefaultBkColor(index);

                                        list= ( (PoleData) fieldElement).validateField(index, "A");
                                        if (list.size()>0) ApplicationApp.getApplicationView().errorList.addFieldNewErrorList( (PoleData) fieldElement, index, "PoleData", list);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        // Errors take precedence over warnings. A divider at or past its maximum means the error
        // list is collapsed, so resetToPreferredSizes opens it before the dialog appears.
        if (ApplicationApp.getApplicationView().sprawozdanie.hasBeenError) {
            //wyswietl wstege listy bledow
            if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
              //dostosuj wielkosc panelu
              ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
            }
            // The options array gives the dialog a single OK button, whatever option type is
            // passed. The main pane is the dialog's parent.
            Object[] options = {"OK"};

            //info o bledach
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(),
                                         "Strona zawiera b\u0142\u0119dy",
                                         "Informacja o sprawdzeniu poprawno\u015bci strony",
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.ERROR_MESSAGE,
                                         null, options, null);

        }
        else if (ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning) {
          //wyswietl wstege listy bledow
          if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() ) {
            //dostosuj wielkosc panelu
            ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
          }

          // Warnings alone count as a pass, shown as an information dialog. The error list is
          // still opened first so the warnings can be read.
          Object[] options = {"OK"};
          JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(),
                                       "Strona jest poprawna (zawiera jedynie b\u0142\u0119dy uznaniowe)",
                                       "Informacja o sprawdzeniu poprawno\u015bci strony",
                                       JOptionPane.YES_NO_OPTION,
                                       JOptionPane.INFORMATION_MESSAGE,
                                       null, options, null);
        }
        else {
          Object[] options = {"OK"};
          // On a clean result the dialog comes first, and only then is the error list hidden.
          JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(),
                                       "Strona jest poprawna",
                                       "Informacja o sprawdzeniu poprawno\u015bci strony",
                                       JOptionPane.YES_NO_OPTION,
                                       JOptionPane.INFORMATION_MESSAGE,
                                       null, options, null);

          // An open list is collapsed by moving the divider past its maximum by one divider width.
          // Example: with a maximum location of 500 and a divider size of 5, the divider is set to
          // 505.
          if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() < ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() ) {
            //zwin liste bledow
            ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() + ApplicationApp.getApplicationView().getSplitPane().getDividerSize() );
          }
        }
    }

    /**
     * Złożona metoda pomocnicza; odświeża komponent formularza na głównym panelu aplikacji
     * i przenosi fokus na kolejne widoczne pole
     * @param caller Komponent (pole) wywołujący metodę
     * @param callerIndex Indeks obiektu wywołującego metodę
     */
    public void redisplay(ReportElement caller, int callerIndex) {
      // Rebuilds this page after a field change and moves focus to the next field. caller must be
      // a field whose parent is a section of this page, and callerIndex is the instance index
      // within that section, 0 for a plain section. The old GUIObject is kept in gui only to find
      // its tab in the main pane.
      GUIObject gui= this.myGUIs.get(0);      //form
      // l1El starts as the caller's section but is reassigned inside the search loop below.
      ReportElement l1El= caller.parent;      //sekcja

      // Mode R makes getSectionGUI use the working rebuild for every section. D is restored right
      // after generation so later builds are standard.
      this.generationMode= "R";
      GUIObject newGui= this.generateGUIObject();

      this.generationMode= "D";
      // generateGUIObject already inserted newGui at index 0, so this assignment keeps index 0
      // pointing at the rebuilt page before display reads it.
      this.myGUIs.set(0,newGui);

      //wywolaj metode wyswietlajaca strone (tzn ustal widocznosc oraz edytowalnosc komponentow)
      this.display();

      //zastap komponent strony na glownym panelu
      JTabbedPane mainPane= ApplicationApp.getApplicationView().getMainPane();
      // The tab is found through the old scroll pane, and the new component is put in its place,
      // so the tab keeps its position in the pane.
      int idx= mainPane.indexOfComponent((Component) gui.guiHandle);

      mainPane.setComponentAt(idx,(Component) this.myGUIs.get(0).guiHandle);
      mainPane.validate();
      // The rebuilt page is selected here. That is why the search stages that stay inside this
      // page request focus without selecting a tab, while stages that reach another page select
      // that page's tab first.
      mainPane.setSelectedComponent((Component) this.myGUIs.get(0).guiHandle);
      gui=null; newGui=null;

      // foundVisible turns true at the first field that receives a focus request. Every later
      // stage tests it, so at most one field gets focus.
      boolean foundVisible= false;
      ReportElement sekcja, strona;

      //wybierz nastepne widoczne pole po polu wywolujacym
      for (int i=0; i<this.childrenNames.size(); i++) {                                       //lista sekcji strony
        // The search starts by finding the caller's section among this page's sections by id. i is
        // its position, and the section-level stages start from i.
        l1El= this.children.get(this.childrenNames.get(i));

        if (l1El.elementId.equals(caller.parent.elementId)) {                                 //sekcja wywolujacego
          for (int p=0; p<l1El.childrenNames.size(); p++) {                                   //lista pol sekcji
            ReportElement l2El1= l1El.children.get(l1El.childrenNames.get(p));

            // p is the caller's position inside its section. The next field is tried first, at the
            // same instance index as the caller.
            if (l2El1.elementId.equals(caller.elementId)) {                                   //pole wywolujace
              //najpierw sprawdz nastepne pole
              if (p+1<l1El.childrenNames.size()) {
                ReportElement nextFieldEl= l1El.children.get(l1El.childrenNames.get(p+1));

                // A field with no GUIObjects is skipped by the isEmpty test. A component that is a
                // JPanel gets focus on its first child; any other component is focused directly.
                if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(callerIndex).visible) {
                  if (nextFieldEl.myGUIs.get(callerIndex).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                  else ( (Component) nextFieldEl.myGUIs.get(callerIndex).componentHandle).requestFocus();
                  foundVisible= true;
                }
              }

              //jesli foundVisible==true to nic nie szukaj dalej
              if (!foundVisible) {
                // displayMode controls how far the search reaches. Sprawozdanie continues across
                // the whole report and wraps to its start. Zakres stays among this page's siblings
                // in parent and wraps to the first of them. Strona stays within this page and
                // wraps to its first section. Any other value stops the search after the
                // next-field check.
                String mode= ApplicationApp.getApplicationView().displayMode;

                //szukaj kolejno:
                //pola widocznego dalej w tej samej sekcji
                //pola w kolejnych wystapieniach multisekcji wywolujacego
                //pola w kolejnych sekcjach strony
                //dalej- zaleznie od trybu wyswietlania
                if (mode.equals("Sprawozdanie")) {
                  //pola widoczne dalej w tej samej sekcji
                  for (int j=p+2; j<l1El.childrenNames.size(); j++) {
                    // j starts at p+2 because the field at p+1 was already tried above.
                    ReportElement nextFieldEl= l1El.children.get(l1El.childrenNames.get(j));

                    if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(callerIndex).visible) {
                      if (nextFieldEl.myGUIs.get(callerIndex).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                      else ( (Component) nextFieldEl.myGUIs.get(callerIndex).componentHandle).requestFocus();
                      foundVisible= true;
                      break;
                    }
                  }

                  if (!foundVisible) {
                    // When the caller's section is a multisection, later instances are tried in
                    // order, each from its first field. Example: with the caller in instance 1 of
                    // 3 instances, only instance 2 is scanned here.
                    if (l1El.myType.equals("MultiSekcja")) {
                      //jesli multisekcja- sprawdz kolejne jej wystapienia
                      for (int x=callerIndex+1; x<((MultiSekcja) l1El).currentNumOfSections; x++) {
                        for (int y=0; y<l1El.childrenNames.size(); y++) {
                          ReportElement nextFieldEl= l1El.children.get(l1El.childrenNames.get(y));

                          if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                            if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                            else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                            foundVisible= true;
                            break;
                          }
                        }
                        if (foundVisible) break;
                      }
                    }
                  }

                  if (!foundVisible) {
                    //kolejne sekcje strony
                    for (int j=i+1; j<this.childrenNames.size(); j++) {
                      // Later sections of this page come next. A plain section must have its own
                      // GUIObject visible and is scanned at index 0. A multisection must have
                      // myGUI visible and is scanned one instance at a time, each from its first
                      // field.
                      sekcja= this.children.get(this.childrenNames.get(j));

                      if (sekcja.myType.equals("Sekcja")) {
                        if (sekcja.myGUIs.get(0).visible) {
                          for (int q=0; q<sekcja.childrenNames.size(); q++) {
                            ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(q));

                            if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                              if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                              else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                              foundVisible= true;
                              break;
                            }
                          }
                          if (foundVisible) break;
                        }
                      }
                      else {  //multisekcja
                        if (((MultiSekcja) sekcja).myGUI.visible) {
                          // Instances are scanned from 0 here because this is a different section
                          // from the caller's.
                          for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                            for (int y=0; y<sekcja.childrenNames.size(); y++) {
                              ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(y));

                              if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                foundVisible= true;
                                break;
                              }
                            }
                            if (foundVisible) break;
                          }
                          if (foundVisible) break;
                        }
                      }
                    }
                  }

                  if (!foundVisible) {
                    //strona w zakresie- szukaj w kolejnych stronach zakresu
                    if (caller.parent.parent.parent.myType.equals("Zakres")) {
                      for (int k=0; k<this.parent.childrenNames.size(); k++) {
                        strona= this.parent.children.get(this.parent.childrenNames.get(k));

                        if (strona.elementId.equals(this.elementId)) {
                            for (int l=k+1; l<this.parent.childrenNames.size(); l++) {
                                strona= this.parent.children.get(this.parent.childrenNames.get(l));

                                // A page counts only when its own GUIObject at index 0 is visible.
                                // Inside it, sections are tried in order with the same visibility
                                // rules as on this page.
                                if (strona.myGUIs.get(0).visible) {
                                    //znaleziona strona, jest ona widoczna
                                    for (int m=0; m<strona.childrenNames.size(); m++) {
                                        sekcja= strona.children.get(strona.childrenNames.get(m));

                                        if (sekcja.myType.equals("Sekcja")) {
                                          if (sekcja.myGUIs.get(0).visible) {
                                            for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                              ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                              if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                // The target page's tab is selected before focus is
                                                // requested, so the focused field is on the tab
                                                // being shown.
                                                mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                foundVisible= true;

                                                break;
                                              }
                                            }
                                            if (foundVisible) break;
                                          }
                                        }
                                        else {  //multisekcja
                                          if (((MultiSekcja) sekcja).myGUI.visible) {
                                              for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                  for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                    ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                    if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                      mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                      if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                      else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                      foundVisible= true;

                                                      break;
                                                    }
                                                  }
                                                  if (foundVisible) break;
                                              }
                                              if (foundVisible) break;
                                          }
                                        }
                                    }
                                    if (foundVisible) break;
                                }
                            }
                            // Once this page is found in the parent's list, the loop over pages
                            // ends whether or not a field was found.
                            break;
                        }
                      }
                    }

                    if (!foundVisible) {
                      //szukaj w kolejnych elementach sprawozdania, potem od poczatku sprawozdania
                      for (int r=0; r<ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); r++) {
                        // Report stage: the top-level elements of the report are scanned to find
                        // the one holding the caller's page, either a Zakres that contains it or
                        // the page itself. r is that element's position.
                        ReportElement el= ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(r));

                        if (el.myType.equals("Zakres")) {
                          for (int q=0; q<el.childrenNames.size(); q++) {
                            strona= el.children.get(el.childrenNames.get(q));

                            //najpierw wyszukaj strone wywolujaca
                            if (strona.elementId.equals(caller.parent.parent.elementId)) {
                              //szukaj w kolejnych elementach sprawozdania
                              for (int s=r+1; s<ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); s++) {
                                // Elements after r are tried in order. A Zakres must be visible
                                // and pass Utils.isElementInRange before its pages are searched.
                                // Any other top-level element is searched as a page.
                                ReportElement nel= ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                if (nel.myType.equals("Zakres")) {
                                    if (nel.myGUIs.get(0).visible && Utils.isElementInRange(nel)) {        //zakres widoczny
                                      for (int t=0; t<nel.childrenNames.size(); t++) {
                                          strona= nel.children.get(nel.childrenNames.get(t));

                                          if (strona.myGUIs.get(0).visible) {
                                              //znaleziona strona, jest ona widoczna
                                              for (int m=0; m<strona.childrenNames.size(); m++) {
                                                  sekcja= strona.children.get(strona.childrenNames.get(m));

                                                  if (sekcja.myType.equals("Sekcja")) {
                                                    if (sekcja.myGUIs.get(0).visible) {
                                                      for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                        ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                        if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                          mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                          if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                          else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                          foundVisible= true;

                                                          break;
                                                        }
                                                      }
                                                      if (foundVisible) break;
                                                    }
                                                  }
                                                  else {  //multisekcja
                                                    if (((MultiSekcja) sekcja).myGUI.visible) {
                                                        for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                            for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                              ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                              if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                                mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                                if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                                foundVisible= true;

                                                                break;
                                                              }
                                                            }
                                                            if (foundVisible) break;
                                                        }
                                                        if (foundVisible) break;
                                                    }
                                                  }
                                              }
                                              if (foundVisible) break;
                                          }
                                      }
                                      if (foundVisible) break;
                                    }
                                }
                                else {
                                    //strona bezposrednio w sprawozdaniu
                                    strona= nel;

                                    // A page placed directly in the report is searched like a page
                                    // inside a range: visible pages only, sections in order,
                                    // multisection instances from 0.
                                    if (strona.myGUIs.get(0).visible) {        //strona widoczna
                                      for (int m=0; m<strona.childrenNames.size(); m++) {
                                          sekcja= strona.children.get(strona.childrenNames.get(m));

                                          if (sekcja.myType.equals("Sekcja")) {
                                            if (sekcja.myGUIs.get(0).visible) {
                                              for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                  mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                  if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                  else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                  foundVisible= true;

                                                  break;
                                                }
                                              }
                                              if (foundVisible) break;
                                            }
                                          }
                                          else {  //multisekcja
                                            if (((MultiSekcja) sekcja).myGUI.visible) {
                                                for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                    for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                      ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                      if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                        mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                        if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                        else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                        foundVisible= true;

                                                        break;
                                                      }
                                                    }
                                                    if (foundVisible) break;
                                                }
                                                if (foundVisible) break;
                                            }
                                          }
                                      }
                                      if (foundVisible) break;
                                    }
                                }
                              }

                              if (!foundVisible) {
                                //szukaj od poczatku sprawozdania
                                for (int s=0; s<r+1; s++) {
                                    ReportElement nel= ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                    if (nel.myType.equals("Zakres")) {
                                        // The holding range is tested like any other, so a range
                                        // that is invisible or fails isElementInRange is passed
                                        // over on the wrap as well.
                                        if (nel.myGUIs.get(0).visible && Utils.isElementInRange(nel)) {        //zakres widoczny
                                          for (int t=0; t<nel.childrenNames.size(); t++) {
                                              strona= nel.children.get(nel.childrenNames.get(t));

                                              if (strona.myGUIs.get(0).visible) {
                                                  //znaleziona strona, jest ona widoczna
                                                  for (int m=0; m<strona.childrenNames.size(); m++) {
                                                      sekcja= strona.children.get(strona.childrenNames.get(m));

                                                      if (sekcja.myType.equals("Sekcja")) {
                                                        if (sekcja.myGUIs.get(0).visible) {
                                                          for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                            ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                            if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                              mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                              if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                              else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                              foundVisible= true;

                                                              break;
                                                            }
                                                          }
                                                          if (foundVisible) break;
                                                        }
                                                      }
                                                      else {  //multisekcja
                                                        if (((MultiSekcja) sekcja).myGUI.visible) {
                                                            for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                                for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                                  ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                                  if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                                    mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                                    if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                    else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                                    foundVisible= true;

                                                                    break;
                                                                  }
                                                                }
                                                                if (foundVisible) break;
                                                            }
                                                            if (foundVisible) break;
                                                        }
                                                      }
                                                  }
                                                  if (foundVisible) break;
                                              }
                                          }
                                          if (foundVisible) break;
                                        }
                                    }
                                    else {
                                        //strona bezposrednio w sprawozdaniu
                                        strona= nel;

                                        if (strona.myGUIs.get(0).visible) {        //strona widoczna
                                          for (int m=0; m<strona.childrenNames.size(); m++) {
                                              sekcja= strona.children.get(strona.childrenNames.get(m));

                                              if (sekcja.myType.equals("Sekcja")) {
                                                if (sekcja.myGUIs.get(0).visible) {
                                                  for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                    ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                    if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                      mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                      if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                      else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                      foundVisible= true;

                                                      break;
                                                    }
                                                  }
                                                  if (foundVisible) break;
                                                }
                                              }
                                              else {  //multisekcja
                                                if (((MultiSekcja) sekcja).myGUI.visible) {
                                                    for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                        for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                          ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                          if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                            mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                            if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                            else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                            foundVisible= true;

                                                            break;
                                                          }
                                                        }
                                                        if (foundVisible) break;
                                                    }
                                                    if (foundVisible) break;
                                                }
                                              }
                                          }
                                          if (foundVisible) break;
                                        }
                                    }
                                }
                              }

                              // After the holding range has been handled, the loop over its pages
                              // ends and no other page is tested as the holder.
                              break;
                            }
                          }
                        }
                        else if (el.elementId.equals(caller.parent.parent.elementId)) {
                          //strona wywolujaca bezposrednio w sprawozdaniu- szukaj w kolejnych elementach
                          for (int s=r+1; s<ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); s++) {
                            // For a page placed directly in the report the order is the same:
                            // later elements first, then from the start through r, which includes
                            // this page itself from its first section.
                            ReportElement nel= ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                            if (nel.myType.equals("Zakres")) {
                                if (nel.myGUIs.get(0).visible && Utils.isElementInRange(nel)) {        //zakres widoczny
                                  for (int t=0; t<nel.childrenNames.size(); t++) {
                                      strona= nel.children.get(nel.childrenNames.get(t));

                                      if (strona.myGUIs.get(0).visible) {
                                          //znaleziona strona, jest ona widoczna
                                          for (int m=0; m<strona.childrenNames.size(); m++) {
                                              sekcja= strona.children.get(strona.childrenNames.get(m));

                                              if (sekcja.myType.equals("Sekcja")) {
                                                if (sekcja.myGUIs.get(0).visible) {
                                                  for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                    ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                    if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                      mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                      if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                      else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                      foundVisible= true;

                                                      break;
                                                    }
                                                  }
                                                  if (foundVisible) break;
                                                }
                                              }
                                              else {  //multisekcja
                                                if (((MultiSekcja) sekcja).myGUI.visible) {
                                                    for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                        for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                          ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                          if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                            mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                            if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                            else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                            foundVisible= true;

                                                            break;
                                                          }
                                                        }
                                                        if (foundVisible) break;
                                                    }
                                                    if (foundVisible) break;
                                                }
                                              }
                                          }
                                          if (foundVisible) break;
                                      }
                                  }
                                  if (foundVisible) break;
                                }
                            }
                            else {  //strona bezposrednio w sprawozdaniu
                              strona= nel;

                              if (strona.myGUIs.get(0).visible) {        //strona widoczna
                                for (int m=0; m<strona.childrenNames.size(); m++) {
                                    sekcja= strona.children.get(strona.childrenNames.get(m));

                                    if (sekcja.myType.equals("Sekcja")) {
                                      if (sekcja.myGUIs.get(0).visible) {
                                        for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                          ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                          if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                            mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                            if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                            else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                            foundVisible= true;

                                            break;
                                          }
                                        }
                                        if (foundVisible) break;
                                      }
                                    }
                                    else {  //multisekcja
                                      if (((MultiSekcja) sekcja).myGUI.visible) {
                                          for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                              for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                  mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                  if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                  else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                  foundVisible= true;

                                                  break;
                                                }
                                              }
                                              if (foundVisible) break;
                                          }
                                          if (foundVisible) break;
                                      }
                                    }
                                }
                                if (foundVisible) break;
                              }
                            }
                          }

                          if (!foundVisible) {
                            //szukaj od poczatku sprawozdania
                            for (int s=0; s<r+1; s++) {
                                ReportElement nel= ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                if (nel.myType.equals("Zakres")) {
                                    // Ranges reached on the wrap must pass the same visibility and
                                    // isElementInRange checks as ranges after r.
                                    if (nel.myGUIs.get(0).visible && Utils.isElementInRange(nel)) {        //zakres widoczny
                                      for (int t=0; t<nel.childrenNames.size(); t++) {
                                          strona= nel.children.get(nel.childrenNames.get(t));

                                          if (strona.myGUIs.get(0).visible) {
                                              //znaleziona strona, jest ona widoczna
                                              for (int m=0; m<strona.childrenNames.size(); m++) {
                                                  sekcja= strona.children.get(strona.childrenNames.get(m));

                                                  if (sekcja.myType.equals("Sekcja")) {
                                                    if (sekcja.myGUIs.get(0).visible) {
                                                      for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                        ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                        if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                          mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                          if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                          else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                          foundVisible= true;

                                                          break;
                                                        }
                                                      }
                                                      if (foundVisible) break;
                                                    }
                                                  }
                                                  else {  //multisekcja
                                                    if (((MultiSekcja) sekcja).myGUI.visible) {
                                                        for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                            for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                              ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                              if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                                mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                                if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                                foundVisible= true;

                                                                break;
                                                              }
                                                            }
                                                            if (foundVisible) break;
                                                        }
                                                        if (foundVisible) break;
                                                    }
                                                  }
                                              }
                                              if (foundVisible) break;
                                          }
                                      }
                                      // In this wrap scan a found field ends the method at once
                                      // instead of breaking out one loop at a time.
                                      if (foundVisible) return;
                                    }
                                }
                                else {  //strona bezposrednio w sprawozdaniu
                                    strona= nel;

                                    if (strona.myGUIs.get(0).visible) {        //strona widoczna
                                      for (int m=0; m<strona.childrenNames.size(); m++) {
                                          sekcja= strona.children.get(strona.childrenNames.get(m));

                                          if (sekcja.myType.equals("Sekcja")) {
                                            if (sekcja.myGUIs.get(0).visible) {
                                              for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                  mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                  if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                  else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                  foundVisible= true;

                                                  break;
                                                }
                                              }
                                              if (foundVisible) break;
                                            }
                                          }
                                          else {  //multisekcja
                                            if (((MultiSekcja) sekcja).myGUI.visible) {
                                                for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                    for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                      ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                      if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                        mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                        if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                        else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                        foundVisible= true;

                                                        break;
                                                      }
                                                    }
                                                    if (foundVisible) break;
                                                }
                                                if (foundVisible) break;
                                            }
                                          }
                                      }
                                      // A field found on a directly placed page also ends the
                                      // method at once.
                                      if (foundVisible) return;
                                    }
                                }
                            }
                          }
                          // Once the element holding the caller has been handled, the report scan
                          // ends here whether or not a field was focused.
                          return;
                        }
                      }
                    }
                  }
                }
                else if (mode.equals("Zakres")) { //tryb szukania: Zakres
                    //pola widoczne dalej w tej samej sekcji
                    for (int j=p+2; j<l1El.childrenNames.size(); j++) {
                      // Zakres mode starts with the same three page-level stages as Sprawozdanie
                      // mode: later fields in the caller's section, later instances of a
                      // multisection, then later sections. Only the widening after them differs.
                      ReportElement nextFieldEl= l1El.children.get(l1El.childrenNames.get(j));

                      if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(callerIndex).visible) {
                        if (nextFieldEl.myGUIs.get(callerIndex).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        else ( (Component) nextFieldEl.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        foundVisible= true;
                        break;
                      }
                    }

                    if (!foundVisible) {
                      if (l1El.myType.equals("MultiSekcja")) {
                        //jesli multisekcja- sprawdz kolejne jej wystapienia
                        for (int x=callerIndex+1; x<((MultiSekcja) l1El).currentNumOfSections; x++) {
                          for (int y=0; y<l1El.childrenNames.size(); y++) {
                            ReportElement nextFieldEl= l1El.children.get(l1El.childrenNames.get(y));

                            // Later instances are checked field by field from the first field,
                            // exactly as in Sprawozdanie mode.
                            if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                              if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                              else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                              foundVisible= true;
                              break;
                            }
                          }
                          if (foundVisible) break;
                        }
                      }
                    }

                    if (!foundVisible) {
                      //kolejne sekcje strony
                      for (int j=i+1; j<this.childrenNames.size(); j++) {
                        // The section-level stage uses the same visibility rules as before: index
                        // 0 for plain sections, and myGUI and then each instance for
                        // multisections.
                        sekcja= this.children.get(this.childrenNames.get(j));

                        if (sekcja.myType.equals("Sekcja")) {
                          if (sekcja.myGUIs.get(0).visible) {
                            for (int q=0; q<sekcja.childrenNames.size(); q++) {
                              ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(q));

                              if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                foundVisible= true;
                                break;
                              }
                            }
                            if (foundVisible) break;
                          }
                        }
                        else {  //multisekcja
                          if (((MultiSekcja) sekcja).myGUI.visible) {
                            for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                              for (int y=0; y<sekcja.childrenNames.size(); y++) {
                                ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(y));

                                if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                  if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                  else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                  foundVisible= true;
                                  break;
                                }
                              }
                              if (foundVisible) break;
                            }
                            if (foundVisible) break;
                          }
                        }
                      }
                    }

                    // Range stage: the pages after this one in parent are tried, then the scan
                    // wraps to the first page and runs up to and including this page. Example:
                    // with pages [P1, P2, P3] and the caller on P2, P3 is tried first, then P1,
                    // then P2 from its first section.
                    if (!foundVisible) {
                      //szukaj w kolejnych stronach zakresu, potem od poczatku zakresu
                      for (int k=0; k<this.parent.childrenNames.size(); k++) {
                          strona= this.parent.children.get(this.parent.childrenNames.get(k));

                          if (strona.elementId.equals(this.elementId)) {
                              for (int l=k+1; l<this.parent.childrenNames.size(); l++) {
                                  strona= this.parent.children.get(this.parent.childrenNames.get(l));

                                  // Invisible pages are passed over. A match selects that page's
                                  // tab before focusing, as in the report-wide search.
                                  if (strona.myGUIs.get(0).visible) {
                                      //znaleziona strona, jest ona widoczna
                                      for (int m=0; m<strona.childrenNames.size(); m++) {
                                          sekcja= strona.children.get(strona.childrenNames.get(m));

                                          if (sekcja.myType.equals("Sekcja")) {
                                            if (sekcja.myGUIs.get(0).visible) {
                                              for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                  mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                  if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                  else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                  foundVisible= true;

                                                  break;
                                                }
                                              }
                                              if (foundVisible) break;
                                            }
                                          }
                                          else {  //multisekcja
                                            if (((MultiSekcja) sekcja).myGUI.visible) {
                                                for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                    for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                      ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                      if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                        mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                        if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                        else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                        foundVisible= true;

                                                        break;
                                                      }
                                                    }
                                                    if (foundVisible) break;
                                                }
                                                if (foundVisible) break;
                                            }
                                          }
                                      }
                                      if (foundVisible) break;
                                  }
                              }

                              if (!foundVisible) {
                                  //szukaj od poczatku zakresu
                                  for (int l=0; l<k+1; l++) {
                                      // The wrap includes position k, this page itself, so when no
                                      // other field is visible the first visible field of this
                                      // page receives focus again.
                                      strona= this.parent.children.get(this.parent.childrenNames.get(l));

                                      if (strona.myGUIs.get(0).visible) {
                                          //znaleziona strona, jest ona widoczna
                                          for (int m=0; m<strona.childrenNames.size(); m++) {
                                              sekcja= strona.children.get(strona.childrenNames.get(m));

                                              if (sekcja.myType.equals("Sekcja")) {
                                                if (sekcja.myGUIs.get(0).visible) {
                                                  for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                    ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                    if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                                                      mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                      if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                      else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                                                      foundVisible= true;

                                                      break;
                                                    }
                                                  }
                                                  if (foundVisible) break;
                                                }
                                              }
                                              else {  //multisekcja
                                                if (((MultiSekcja) sekcja).myGUI.visible) {
                                                    for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                                                        for (int n=0; n<sekcja.childrenNames.size(); n++) {
                                                          ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(n));

                                                          if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                                            mainPane.setSelectedComponent((Component) strona.myGUIs.get(0).guiHandle);

                                                            if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                            else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                                            foundVisible= true;

                                                            break;
                                                          }
                                                        }
                                                        if (foundVisible) break;
                                                    }
                                                    if (foundVisible) break;
                                                }
                                              }
                                          }
                                          // A hit in the wrap ends the method at once.
                                          if (foundVisible) return;
                                      }
                                  }
                              }
                              // Return as soon as this page has been located in the parent's list,
                              // whether or not a field received focus.
                              return;
                          }
                      }
                    }
                }
                else if (mode.equals("Strona")) {  //tryb szukania: Strona
                  //pola widoczne dalej w tej samej sekcji
                  for (int j=p+2; j<l1El.childrenNames.size(); j++) {
                    // Strona mode never leaves this page: after the same three page-level stages
                    // it wraps to the page's first section, and no tab selection is needed.
                    ReportElement nextFieldEl= l1El.children.get(l1El.childrenNames.get(j));

                    if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(callerIndex).visible) {
                      if (nextFieldEl.myGUIs.get(callerIndex).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                      else ( (Component) nextFieldEl.myGUIs.get(callerIndex).componentHandle).requestFocus();
                      foundVisible= true;
                      break;
                    }
                  }

                  if (!foundVisible) {
                    if (l1El.myType.equals("MultiSekcja")) {
                      //jesli multisekcja- sprawdz kolejne jej wystapienia
                      for (int x=callerIndex+1; x<((MultiSekcja) l1El).currentNumOfSections; x++) {
                        for (int y=0; y<l1El.childrenNames.size(); y++) {
                          ReportElement nextFieldEl= l1El.children.get(l1El.childrenNames.get(y));

                          if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                            if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                            else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                            foundVisible= true;
                            break;
                          }
                        }
                        if (foundVisible) break;
                      }
                    }
                  }

                  if (!foundVisible) {
                    //kolejne sekcje strony
                    for (int j=i+1; j<this.childrenNames.size(); j++) {
                      // The later-section stage is identical to the other modes; only the final
                      // wrap stays on this page.
                      sekcja= this.children.get(this.childrenNames.get(j));

                      if (sekcja.myType.equals("Sekcja")) {
                        if (sekcja.myGUIs.get(0).visible) {
                          for (int q=0; q<sekcja.childrenNames.size(); q++) {
                            ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(q));

                            if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                              if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                              else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();

                              foundVisible= true;
                              break;
                            }
                          }
                          if (foundVisible) break;
                        }
                      }
                      else {  //multisekcja
                        if (((MultiSekcja) sekcja).myGUI.visible) {
                          for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                            for (int y=0; y<sekcja.childrenNames.size(); y++) {
                              ReportElement nextFieldEl = sekcja.children.get(sekcja.childrenNames.get(y));

                              if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();

                                foundVisible= true;
                                break;
                              }
                            }
                            if (foundVisible) break;
                          }
                          if (foundVisible) break;
                        }
                      }
                    }
                  }

                  //szukaj od poczatku strony
                  if (!foundVisible) {
                    // The wrap covers sections 0 through i, including the caller's own section
                    // from its first field. Example: with sections [S0, S1, S2] and the caller in
                    // S1, S2 is tried, then S0, then S1 again, so the caller's own field can get
                    // focus back.
                    for (int j=0; j<i+1; j++) {
                      sekcja= this.children.get(this.childrenNames.get(j));

                      if (sekcja.myType.equals("Sekcja")) {
                        if (sekcja.myGUIs.get(0).visible) {
                          for (int q=0; q<sekcja.childrenNames.size(); q++) {
                            ReportElement nextFieldEl = sekcja.children.get(sekcja.childrenNames.get(q));

                            if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(0).visible) {
                              if (nextFieldEl.myGUIs.get(0).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                              else ( (Component) nextFieldEl.myGUIs.get(0).componentHandle).requestFocus();
                              foundVisible= true;
                              break;
                            }
                          }
                          // A field found by the wrap ends the method at once.
                          if (foundVisible) return;
                        }
                      }
                      else {  //multisekcja
                        if (((MultiSekcja) sekcja).myGUI.visible) {
                          for (int x=0; x<((MultiSekcja) sekcja).currentNumOfSections; x++) {
                            for (int y=0; y<sekcja.childrenNames.size(); y++) {
                              ReportElement nextFieldEl= sekcja.children.get(sekcja.childrenNames.get(y));

                              if (!nextFieldEl.myGUIs.isEmpty() && nextFieldEl.myGUIs.get(x).visible) {
                                if (nextFieldEl.myGUIs.get(x).componentHandle instanceof JPanel ) ( (JPanel) nextFieldEl.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                else ( (Component) nextFieldEl.myGUIs.get(x).componentHandle).requestFocus();
                                foundVisible= true;
                                break;
                              }
                            }
                            if (foundVisible) break;
                          }
                          if (foundVisible) return;
                        }
                      }
                    }
                  }
                }
              }
              // Only the caller's own field is handled; the method returns once it has been
              // processed, so later fields with the same id are never reached.
              return;
            }
          }
          // The method returns after the caller's section is scanned, even if the field was not
          // found there. If no section of this page matches the caller's parent, the loop ends
          // with no focus change.
          return;
        }
      }
    }
}
