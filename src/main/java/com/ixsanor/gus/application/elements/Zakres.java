/*
 * Models one range of a report: a named group of pages that is loaded from XML, shown as tabs in
 * the main tabbed pane, validated and navigated. importDef parses a definition file and hands its
 * root to importXML, which creates one Strona child per page element and gives each an id that is
 * unique within the parent Sprawozdanie's pageList. generateGUIObject builds page GUIs through
 * getPageGUI and stores them in myGUIs, where slot 0 stands for the range itself and later slots
 * hold the tabs of visible pages. display then evaluates the visibility and edit formulas into
 * slot 0, so display and verify need generateGUIObject to have run first. verify walks pages,
 * sections and fields to fill the view's shared error list, and redisplay rebuilds the tabs and
 * moves focus to the next visible field after the one that triggered it.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.listeners.MenuZakresActionListener;
import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Container;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

/**
 * A ReportElement whose children are Strona pages, looked up by id in children and ordered by
 * childrenNames. importXML casts its parent to Sprawozdanie, so the range must be attached to one
 * before import.
 */
public class Zakres extends ReportElement {

    /**
     * Range name read from the XML nazwa attribute. It labels the menu item created by setupView,
     * is the text display uses to find that item again, and is part of the frame title set by
     * demo.
     */
    public String nazwa = "";
    /**
     * Visibility formula. The literal "true" counts as visible without parsing; any other text is
     * evaluated by NewParser as a BOOLEAN in display.
     */
    public String formulaWidocznosci = "true";
    /**
     * Edit formula. display handles the literals "true" and "false" directly and evaluates
     * anything else as a BOOLEAN, which decides whether page content is enabled.
     */
    public String formulaEdycji = "true";
    /**
     * getPageGUI passes "R" on to a page only while that page's generateGUIObject runs. redisplay
     * sets "R" around its own rebuild and restores "D" before calling display.
     */
    public String generationMode = "D"; ///D-display, R-redisplay
    public boolean hasBeenError = false;
    public boolean hasBeenWarning = false;

    /**
     * Passes the display name and the icons found in the resource map under Icons.rangeIcon,
     * Icons.rangeOK and Icons.rangeError to ReportElement, then stores the id and the tooltip
     * text.
     */
    public Zakres(String id, String tName, String tTip, ResourceMap resourceMap) {
        super(tName,
                (ImageIcon) resourceMap.getImageIcon("Icons.rangeIcon"),
                (ImageIcon) resourceMap.getImageIcon("Icons.rangeOK"),
                (ImageIcon) resourceMap.getImageIcon("Icons.rangeError"));
        this.elementId = id;
        this.toolTip = tTip;
    }

    /**
     * Fills this range from either a Zakres element or a wrapper whose typ attribute is "Zakres",
     * in which case the wrapper's Zakres child is used. Any other element shows an error dialog
     * and returns before any field is touched. Each child element of the chosen Zakres becomes a
     * new Strona added to this range, so importing twice adds more pages rather than replacing
     * them.
     */
    @SuppressWarnings("unchecked")
    public void importXML(Element current) {
        Element el = null;

        if (current.getName().equals("Zakres")) {
            el = current;
        } else {
            // attributeValue returns null for a missing attribute, so the null test comes first
            // and an element without typ falls into the error branch.
            if (current.attributeValue("typ") != null && current.attributeValue("typ").equals("Zakres")) {
                el = current.element("Zakres");
            } else {
                Object[] options = {"OK"};
                // The single "OK" entry in options replaces the YES/NO buttons, so the dialog
                // shows one button.
                JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicją elementu typu: Zakres", "Błąd formatu pliku importowanego", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
                return;
            }
        }

        nazwa = el.attributeValue("nazwa");
        String formula = el.attributeValue("formulaWidocznosci");
        // The attribute stores line breaks as the two characters backslash and n. For example, a
        // stored a\nb becomes "a", a real newline, then "b"; the edit formula below is treated the
        // same way.
        formulaWidocznosci = formula.replace("\\n", "\n");

        formula = el.attributeValue("formulaEdycji");
        formulaEdycji = formula.replace("\\n", "\n");

        // A missing status attribute defaults to "Edition".
        this.status = el.attributeValue("status");
        if (this.status == null)
            this.status = "Edition";

        Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;

        // Every child element, whatever its tag name, is treated as a page definition.
        Iterator elements = el.elementIterator();
        if (elements.hasNext()) {
            while (elements.hasNext()) {
                Element pageElement = (Element) elements.next();
                String strId = pageElement.attributeValue("id");
                // The name used in the page title is read from the range element el, not from
                // pageElement, so each page created here carries the range's nazwa.
                String strName = el.attributeValue("nazwa");
                // pageList belongs to the parent Sprawozdanie and is shared by all of its ranges,
                // so page ids stay unique across the report. A clash appends "#" and a counter
                // starting at 2: if "P1" and "P1#2" are already listed, the loop settles on
                // "P1#3". The chosen id is registered right after, so a repeated id later in this
                // same range also gets a suffix.
                if(((Sprawozdanie)this.parent).pageList.contains(strId)) {
                    int count = 2;
                    String orgId = strId;
                    strId = orgId.concat("#").concat(Integer.toString(count));
                    while (((Sprawozdanie)this.parent).pageList.contains(strId)){
                        count++;
                        strId = orgId.concat("#").concat(Integer.toString(count));
                    }
                }
                ((Sprawozdanie)this.parent).pageList.add(strId);
                // The tab title is "Strona ", the final id, ": " and the range name, for example
                // "Strona P1#2: X"; the tooltip is empty.
                Strona newStrona = new Strona(strId, "Strona ".concat(strId).concat(": ").concat(strName),"",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                super.addChild(newStrona);
                // elementNum is the page's position in childrenNames after addChild, turned into a
                // string, so it relies on addChild having already stored the id. For example,
                // position 0 gives "0".
                newStrona.elementNum = (Integer.valueOf(super.getChildrenNames().indexOf(newStrona.elementId))).toString();
                // The tree node wraps the page, and the page keeps that node in myNode. myType
                // "Strona" is the tag that recalculate and verify test before casting.
                DefaultMutableTreeNode page = new DefaultMutableTreeNode(newStrona);
                newStrona.myNode = page;
                newStrona.myType = "Strona";
                // The page's own XML is imported last, after the page has been attached, numbered
                // and typed.
                newStrona.importXML(pageElement);
            }

        }
    }

    /**
     * Loads a range definition from a file path and passes the document root to importXML.
     * External entities and external DTD loading are switched off before parsing. Each failure is
     * logged under the WalidatorDlugosc logger name, and a failed read imports nothing.
     */
    public void importDef(String inFileName){
        SAXReader reader = new SAXReader();
        try {
            // If any setFeature call throws, the remaining calls in this block are skipped and the
            // exception is logged, but parsing still goes ahead.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The path is appended as given, with no escaping, to the prefix file:\ (the Java literal
        // holds one backslash). For example, C:\data\z.xml becomes file:\C:\data\z.xml.
        String file="file:\\".concat(inFileName);
        Document document;
        try {
            try {
                // The inner try catches MalformedURLException and the outer one catches
                // DocumentException. In either case importXML is not reached and the range stays
                // as it was.
                document = reader.read(new URL(file));
                Element docRoot = document.getRootElement();
                this.importXML(docRoot);
            } catch (MalformedURLException ex) {
                Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (DocumentException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the tabs of this range's pages and returns the range's own entry. Slot 0 of myGUIs
     * is a GUIObject with no handles, whose visible and editable flags display fills in later.
     * Each page whose GUI comes back visible is added to the main tabbed pane and recorded at the
     * next slot, starting at 1.
     */
    public GUIObject generateGUIObject() {

        // add(0, ...) inserts in front. redisplay clears myGUIs before calling this; without that,
        // earlier entries would sit behind the new slot 0.
        myGUIs.add(0, new GUIObject(null, null));

        Iterator it = childrenNames.iterator();
        // pageIndex counts only visible pages. With three pages where the second is hidden, myGUIs
        // ends as [range, tab of page 1, tab of page 3].
        int pageIndex = 1;
        while (it.hasNext()) {
            // Pages are taken in childrenNames order, so tabs follow the order in which pages were
            // added rather than the map's order.
            ReportElement page = (ReportElement) children.get((String) it.next());
            GUIObject gui = getPageGUI(page);
            // gui.visible is read after getPageGUI has already called the page's display.
            if (gui.visible) {
                ApplicationApp.getApplicationView().getMainPane().add((Component) gui.guiHandle);
                // Only the two handles are kept. display and redisplay later find each tab again
                // by passing guiHandle to indexOfComponent, then remove it.
                myGUIs.add(pageIndex, new GUIObject(gui.guiHandle, gui.componentHandle));
                pageIndex++;
            }
        }

        return myGUIs.get(0);

    }

    /**
     * Produces a page's GUI in the range's current generationMode. Both branches clear the page's
     * myGUIs first, so the page regenerates from scratch. Both call the page's display after
     * generation and before returning the GUIObject.
     */
    private GUIObject getPageGUI(ReportElement page) {

        if (generationMode.equals("D")) {
            page.myGUIs.clear();
            GUIObject gui = ((Strona) page).generateGUIObject();
            ((Strona) page).display();
            return gui;
        } else {
            // In "R" mode the page is switched to "R" only for generateGUIObject and set back to
            // "D" before its display call, matching what redisplay does for the range.
            page.myGUIs.clear();
            ((Strona) page).generationMode = "R";
            GUIObject gui = ((Strona) page).generateGUIObject();
            ((Strona) page).generationMode = "D";
            ((Strona) page).display();
            return gui;
        }

    }

    /**
     * Clears the shared error list, puts the range name into the frame title and starts the
     * application's demo. It then revalidates the main tabbed pane so the current tabs are laid
     * out.
     */
    public void demo() {

        ApplicationApp.getApplicationView().errorList.clearErrorList();
        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Zakresu " + nazwa);
        ApplicationApp.getApplication().startDemo();
        ApplicationApp.getApplicationView().getMainPane().validate();

    }

    /**
     * Applies the visibility and edit formulas to slot 0 of myGUIs, so get(0) fails on an empty
     * list unless generateGUIObject has run. A visible range enables its menu entry and enables or
     * disables its pages. A hidden range disables the entry and takes its page tabs out of the
     * main pane.
     */
    public void display() {
        NewParser parserW, parserE;
        GUIObject gui = myGUIs.get(0);

        if (formulaWidocznosci.equals("true")) {
            gui.visible = true;
        } else {
            parserW = new NewParser();
            // The formula is evaluated against the report held by the application view, with the
            // "APPLICATION" and "BOOLEAN" arguments and 0. The boolean result is read from
            // wynik.wartoscB.
            parserW.parseFormula(formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
            gui.visible = parserW.wynik.wartoscB;
        }

        if (gui.visible) {
            // Finds the first item in the view menu whose text equals nazwa (the item setupView
            // added) and enables it. The loop stops at that match, so when ranges share a name
            // only the first such item changes.
            JMenu menu = ApplicationApp.getApplicationView().getMenuWidok();
            int numOfItems = menu.getItemCount();
            JMenuItem item;
            for (int i = 0; i < numOfItems; i++) {
                item = menu.getItem(i);
                if (item.getText().equals(nazwa)) {
                    item.setEnabled(true);
                    break;
                }
            }
            // Unlike the visibility formula, "false" is also recognised here without parsing.
            if (formulaEdycji.equals("true")) {
                gui.editable = true;
            } else if (formulaEdycji.equals("false")) {
                gui.editable = false;
            } else {
                parserE = new NewParser();
                parserE.parseFormula(formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN", 0);
                gui.editable = parserE.wynik.wartoscB;
            }
            // Enabling reaches only pages whose own slot 0 is editable, while disabling reaches
            // every page; see the two methods below.
            if (gui.editable) {
                setContentEnabled(0);
            } else {
                setContentDisabled(0);
            }
        } else {

            // For a hidden range, the menu entry is looked up the same way as above and disabled.
            JMenu menu = ApplicationApp.getApplicationView().getMenuWidok();
            int numOfItems = menu.getItemCount();
            JMenuItem item;
            for (int i = 0; i < numOfItems; i++) {
                item = menu.getItem(i);
                if (item.getText().equals(nazwa)) {
                    item.setEnabled(false);
                    break;
                }
            }

            Component comp;
            int index;
            // Starts at 1 because slot 0 has no component. Each later slot is a page tab, found in
            // the main pane by component and removed by index; myGUIs itself is left as it is.
            for (int i = 1; i < myGUIs.size(); i++) {
                comp = (Component) myGUIs.get(i).guiHandle;
                index = ApplicationApp.getApplicationView().getMainPane().indexOfComponent(comp);
                ApplicationApp.getApplicationView().getMainPane().remove(index);
            }
        }

    }

    /**
     * Re-enables each page whose own slot 0 is marked editable, calling it with 0. Pages that are
     * not editable keep their current state.
     */
    public void setContentEnabled(int index) {
        ReportElement el;
        Iterator it = childrenNames.iterator();
        while (it.hasNext()) {
            el = (ReportElement) children.get((String) it.next());
            if(el.myGUIs.get(0).editable)
                ((Strona) el).setContentEnabled(0);
        }

    }

    /**
     * Disables every page with no editability check, calling each with 0.
     */
    public void setContentDisabled(int index) {
        ReportElement el;
        Iterator it = childrenNames.iterator();
        while (it.hasNext()) {
            el = (ReportElement) children.get((String) it.next());
            ((Strona) el).setContentDisabled(0);
        }

    }

    /**
     * Adds a menu item labelled with nazwa and the range icon, wired to a MenuZakresActionListener
     * for this range, and enables the menu. display later finds this item by its text. Each call
     * adds one more item.
     */
    public void setupView() {
        JMenuItem menuItem = new JMenuItem(nazwa, new ImageIcon(ApplicationView.class.getResource("/com/ixsanor/gus/application/view/resources/icons/range.png")));
        menuItem.addActionListener(new MenuZakresActionListener(this));
        ApplicationApp.getApplicationView().getMenuWidok().add(menuItem);
        ApplicationApp.getApplicationView().getMenuWidok().setEnabled(true);
    }

    /**
     * Recalculates each child tagged "Strona"; children with any other myType are skipped.
     */
    public void recalculate() {
        ReportElement el2;
        Iterator it2 = childrenNames.iterator();
        while (it2.hasNext()) {
            el2 = (ReportElement) children.get((String) it2.next());
            if (el2.myType.equals("Strona"))
                ((Strona) el2).recalculate();
        }

    }

    /**
     * Validates the visible fields of this range and reports the result. It resets the report's
     * error and warning flags and clears the error list. Then, only if the range's slot 0 is
     * visible, it walks visible pages and their sections. Each visible field of the six handled
     * types has its background reset and is validated with mode "A", and a non-empty error list is
     * filed under that field, its instance index and its type name. Other field types are passed
     * over.
     */
    public void verify() {
        ReportElement el2, el3, el4;
        ArrayList<ValidationError> errList;

        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError = false;
        ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning = false;
        ApplicationApp.getApplicationView().errorList.clearErrorList();

        // A hidden range skips the walk and goes straight to the result dialogs.
        if (myGUIs.get(0).visible) {
            Iterator it2 = childrenNames.iterator();
            while (it2.hasNext()) {
                el2 = (ReportElement) children.get((String) it2.next());
                if (el2.myType.equals("Strona") && el2.myGUIs.get(0).visible == true) {
                    Iterator it3 = el2.childrenNames.iterator();
                    while (it3.hasNext()) {
                        el3 = (ReportElement) el2.children.get((String) it3.next());
                        // A plain Sekcja is a single instance whose fields are checked at slot 0.
                        // Any other section is cast to MultiSekcja and handled in the branch
                        // further down.
                        if (el3.myType.equals("Sekcja")) {
                            if (el3.myGUIs.get(0).visible) {
                                Iterator it4 = el3.childrenNames.iterator();
                                while (it4.hasNext()) {
                                    el4 = (ReportElement) el3.children.get((String) it4.next());
                                    if (el4.myType.equals("PoleTekst")) {
                                        if (el4.myGUIs.get(0).visible) {
                                            ((PoleTekst) el4).setDefaultBkColor(0);
                                            // In a single section, each validation uses index 0
                                            // and mode "A", and the returned list is forwarded
                                            // only when it has entries.
                                            errList = ((PoleTekst) el4).validateField(0, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleTekst) el4), 0, "PoleTekst", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleLiczba")) {
                                        if (el4.myGUIs.get(0).visible) {
                                            ((PoleLiczba) el4).setDefaultBkColor(0);
                                            errList = ((PoleLiczba) el4).validateField(0, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleLiczba) el4), 0, "PoleLiczba", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleFormula")) {
                                        if (el4.myGUIs.get(0).visible) {
                                            ((PoleFormula) el4).setDefaultBkColor(0);
                                            errList = ((PoleFormula) el4).validateField(0, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleFormula) el4), 0, "PoleFormula", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleWybor")) {
                                        if (el4.myGUIs.get(0).visible) {
                                            ((PoleWybor) el4).setDefaultBkColor(0);
                                            errList = ((PoleWybor) el4).validateField(0, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleWybor) el4), 0, "PoleWybor", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleSlownik")) {
                                        if (el4.myGUIs.get(0).visible) {
                                            ((PoleSlownik) el4).setDefaultBkColor(0);
                                            errList = ((PoleSlownik) el4).validateField(0, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleSlownik) el4), 0, "PoleSlownik", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleData")) {
                                        if (el4.myGUIs.get(0).visible) {
                                            ((PoleData) el4).setDefaultBkColor(0);
                                            errList = ((PoleData) el4).validateField(0, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleData) el4), 0, "PoleData", errList);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (((MultiSekcja) el3).myGUI.visible) {
                            // A MultiSekcja is checked only when its myGUI is visible, once per
                            // instance from 0 to currentNumOfSections - 1, and each field's slot
                            // is taken at that instance index. With three instances, every field
                            // is validated at 0, 1 and 2 and errors are filed with that index.
                            for (int index = 0; index < ((MultiSekcja) el3).currentNumOfSections; index++) {
                                Iterator it4 = el3.childrenNames.iterator();
                                while (it4.hasNext()) {
                                    el4 = (ReportElement) el3.children.get((String) it4.next());
                                    if (el4.myType.equals("PoleTekst")) {
                                        if (el4.myGUIs.get(index).visible) {
                                            ((PoleTekst) el4).setDefaultBkColor(index);
                                            errList = ((PoleTekst) el4).validateField(index, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleTekst) el4), index, "PoleTekst", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleLiczba")) {
                                        if (el4.myGUIs.get(index).visible) {
                                            ((PoleLiczba) el4).setDefaultBkColor(index);
                                            errList = ((PoleLiczba) el4).validateField(index, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleLiczba) el4), index, "PoleLiczba", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleFormula")) {
                                        if (el4.myGUIs.get(index).visible) {
                                            ((PoleFormula) el4).setDefaultBkColor(index);
                                            errList = ((PoleFormula) el4).validateField(index, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleFormula) el4), index, "PoleFormula", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleWybor")) {
                                        if (el4.myGUIs.get(index).visible) {
                                            ((PoleWybor) el4).setDefaultBkColor(index);
                                            errList = ((PoleWybor) el4).validateField(index, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleWybor) el4), index, "PoleWybor", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleSlownik")) {
                                        if (el4.myGUIs.get(index).visible) {
                                            ((PoleSlownik) el4).setDefaultBkColor(index);
                                            errList = ((PoleSlownik) el4).validateField(index, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleSlownik) el4), index, "PoleSlownik", errList);
                                            }
                                        }
                                    } else if (el4.myType.equals("PoleData")) {
                                        if (el4.myGUIs.get(index).visible) {
                                            ((PoleData) el4).setDefaultBkColor(index);
                                            errList = ((PoleData) el4).validateField(index, "A");
                                            if (errList.size() > 0) {
                                                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleData) el4), index, "PoleData", errList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
        // Both flags were reset at the start, so a true value here was set during the walk above.
        // Errors take precedence over warnings.
        if (ApplicationApp.getApplicationView().sprawozdanie.hasBeenError) {
            // A divider at or past its maximum location means the far pane is collapsed; resetting
            // to preferred sizes brings that pane back into view.
            if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
                ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
            }
            Object[] options = {"OK"};
            // One "OK" option replaces the YES/NO buttons, and the dialog is parented to the main
            // tabbed pane.
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Zakres zawiera błędy", "Informacja o sprawdzeniu poprawności zakresu", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
        } else if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning){
            if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
                ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
            }
            Object[] options = {"OK"};
            // With warnings only, the range is reported as correct with an information icon, and
            // the far pane is brought into view as it is for errors.
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Zakres jest poprawny (zawiera jedynie błędy uznaniowe)", "Informacja o sprawdzeniu poprawności zakresu", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);
        } else{
            Object[] options = {"OK"};
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Zakres jest poprawny", "Informacja o sprawdzeniu poprawności zakresu", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);
            // With no problems, the dialog is shown first. The divider is then pushed to its
            // maximum plus the divider size, past the usable range, which collapses the far pane
            // if it was open.
            if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() < ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
                ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() + ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
            }

        }

    }

    /**
     * Rebuilds this range's tabs in "R" mode, reapplies display, then moves keyboard focus to the
     * next visible field after caller. caller must be a field whose parent is a section and whose
     * grandparent is one of this range's pages. callerIndex selects the instance slot in each
     * field's myGUIs.
     */
    public void redisplay(ReportElement caller, int callerIndex) {

        Component comp;
        int index;

        // The old tabs are removed while their handles are still in myGUIs. Clearing first would
        // leave them in the main pane next to the newly generated ones.
        for (int i = 1; i < myGUIs.size(); i++) {
            comp = (Component) myGUIs.get(i).guiHandle;
            index = ApplicationApp.getApplicationView().getMainPane().indexOfComponent(comp);
            ApplicationApp.getApplicationView().getMainPane().remove(index);
        }

        myGUIs.clear();
        // generationMode is "R" only while generateGUIObject runs, so getPageGUI regenerates each
        // page in R mode; it is back to "D" before display.
        generationMode = "R";
        generateGUIObject();
        generationMode = "D";
        display();

        JTabbedPane mainPane = ApplicationApp.getApplicationView().getMainPane();

        // validate lays out the rebuilt tabs before focus is requested.
        mainPane.validate();
        ReportElement page, section, field, nextPage, nextSection, nextField;
        // foundVisible ends every nested search loop once a field has taken focus.
        boolean foundVisible = false;

        // Move focus to the next visible field after the caller, wrapping across sections and pages
        for (int q = 0; q < childrenNames.size(); q++) {
            // Finds the caller's page by comparing ids with caller.parent.parent, then its section
            // through caller.parent, then the field itself; the search continues from that
            // position.
            page = (ReportElement) children.get(childrenNames.get(q));
            if (page.elementId.equals(caller.parent.parent.elementId)) {
                for (int i = 0; i < page.childrenNames.size(); i++) {
                    section = (ReportElement) page.children.get(page.childrenNames.get(i));
                    if (section.elementId.equals(caller.parent.elementId)) {
                        for (int p = 0; p < section.childrenNames.size(); p++) {
                            field = (ReportElement) section.children.get(section.childrenNames.get(p));
                            if (field.elementId.equals(caller.elementId)) {
                                // The first choice is the field directly after caller, in the same
                                // section and instance. Its page tab is selected and its
                                // componentHandle is focused as it is, without the JPanel
                                // unwrapping used by the wider search.
                                if (p + 1 < section.childrenNames.size()) {
                                    nextField = (ReportElement) section.children.get(section.childrenNames.get(p + 1));
                                    // isEmpty guards fields that have no GUI entries, which would
                                    // otherwise throw on get.
                                    if (!nextField.myGUIs.isEmpty() && nextField.myGUIs.get(callerIndex).visible) {
                                        mainPane.setSelectedComponent((Component) page.myGUIs.get(0).guiHandle);
                                        ((Component) nextField.myGUIs.get(callerIndex).componentHandle).requestFocus();
                                        foundVisible = true;
                                    }
                                }
                                // If that next field is missing or hidden, the view's displayMode
                                // decides. "Sprawozdanie" stops here, "Zakres" widens the search,
                                // and any other mode ends without moving focus.
                                if (!foundVisible) {
                                    String mode = ApplicationApp.getApplicationView().displayMode;
                                    if (mode.equals("Sprawozdanie")) {
                                        break;
                                    } else if (mode.equals("Zakres")) {
                                        // Continues from p + 2 in the same section and instance,
                                        // since p + 1 was just checked. A JPanel field passes
                                        // focus to its first child component, and the method
                                        // returns as soon as one field takes focus.
                                        for (int j = p + 2; j < section.childrenNames.size(); j++) {
                                            field = (ReportElement) section.children.get(section.childrenNames.get(j));
                                            if (!field.myGUIs.isEmpty() && field.myGUIs.get(callerIndex).visible) {
                                                if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel) {
                                                    ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                                                } else {
                                                    ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                                                }
                                                mainPane.setSelectedComponent((Component) page.myGUIs.get(0).guiHandle);
                                                foundVisible = true;
                                                return;
                                            }
                                        }

                                        // In a MultiSekcja, the instances after callerIndex are
                                        // tried next, each from its first field. A caller in
                                        // instance 0 of a three-instance section leads to instance
                                        // 1, then 2. Earlier instances are reached only by the
                                        // wrap-around further down.
                                        if (!foundVisible && section.myType.equals("MultiSekcja")) {
                                            for (int x = callerIndex + 1; x < ((MultiSekcja) section).currentNumOfSections; x++) {
                                                for (int y = 0; y < section.childrenNames.size(); y++) {
                                                    field = (ReportElement) section.children.get(section.childrenNames.get(y));
                                                    if (!field.myGUIs.isEmpty() && field.myGUIs.get(x).visible) {
                                                        if (field.myGUIs.get(x).componentHandle instanceof JPanel) {
                                                            ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                        } else {
                                                            ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                        }
                                                        mainPane.setSelectedComponent((Component) page.myGUIs.get(0).guiHandle);
                                                        foundVisible = true;
                                                        break;
                                                    }
                                                }
                                                if (foundVisible) {
                                                    break;
                                                }

                                            }
                                        }

                                        if (!foundVisible) {

                                            // Next come the later sections of the same page. A
                                            // hidden Sekcja, or a MultiSekcja whose myGUI is
                                            // hidden, is skipped. A Sekcja is scanned at slot 0
                                            // and a MultiSekcja instance by instance from 0.
                                            for (int l = i + 1; l < page.childrenNames.size(); l++) {
                                                nextSection = (ReportElement) page.children.get(page.childrenNames.get(l));
                                                if (nextSection.myType.equals("Sekcja")) {
                                                    if (!nextSection.myGUIs.get(0).visible) {
                                                        continue;
                                                    }
                                                    for (int m = 0; m < nextSection.childrenNames.size(); m++) {
                                                        field = (ReportElement) nextSection.children.get(nextSection.childrenNames.get(m));
                                                        if (!field.myGUIs.isEmpty() && field.myGUIs.get(0).visible) {
                                                            mainPane.setSelectedComponent((Component) page.myGUIs.get(0).guiHandle);
                                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                            } else {
                                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                            }
                                                            foundVisible = true;
                                                            break;
                                                        }
                                                    }
                                                    if (foundVisible) {
                                                        break;
                                                    }
                                                } else {
                                                    // Anything that is not a Sekcja is cast to
                                                    // MultiSekcja here, as in verify.
                                                    if (!((MultiSekcja) nextSection).myGUI.visible) {
                                                        continue;
                                                    }
                                                    for (int x = 0; x < ((MultiSekcja) nextSection).currentNumOfSections; x++) {
                                                        for (int m = 0; m < nextSection.childrenNames.size(); m++) {
                                                            field = (ReportElement) nextSection.children.get(nextSection.childrenNames.get(m));
                                                            if (!field.myGUIs.isEmpty() && field.myGUIs.get(x).visible) {
                                                                mainPane.setSelectedComponent((Component) page.myGUIs.get(0).guiHandle);
                                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel) {
                                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                } else {
                                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                }
                                                                foundVisible = true;
                                                                break;
                                                            }
                                                        }
                                                        if (foundVisible) {
                                                            break;
                                                        }
                                                    }
                                                    if (foundVisible) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (!foundVisible) {
                                            // Then comes each page after the current one, skipping
                                            // pages whose slot 0 is hidden. The selected tab is
                                            // that of the page where the field is found.
                                            for (int l = q + 1; l < childrenNames.size(); l++) {
                                                nextPage = (ReportElement) children.get(childrenNames.get(l));
                                                if (!nextPage.myGUIs.get(0).visible) {
                                                    continue;
                                                }
                                                for (int m = 0; m < nextPage.childrenNames.size(); m++) {
                                                    section = (ReportElement) nextPage.children.get(nextPage.childrenNames.get(m));
                                                    if (section.myType.equals("Sekcja")) {
                                                        if (!section.myGUIs.get(0).visible) {
                                                            continue;
                                                        }
                                                        for (int n = 0; n < section.childrenNames.size(); n++) {
                                                            field = (ReportElement) section.children.get(section.childrenNames.get(n));
                                                            if (!field.myGUIs.isEmpty() && field.myGUIs.get(0).visible) {
                                                                mainPane.setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                if (field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                    ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                } else {
                                                                    ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                }
                                                                foundVisible = true;
                                                                break;
                                                            }
                                                        }

                                                        if (foundVisible) {
                                                            break;
                                                        }
                                                    } else {
                                                        if (!((MultiSekcja) section).myGUI.visible) {
                                                            continue;
                                                        }

                                                        for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++) {
                                                            for (int n = 0; n < section.childrenNames.size(); n++) {
                                                                field = (ReportElement) section.children.get(section.childrenNames.get(n));
                                                                if (!field.myGUIs.isEmpty() && field.myGUIs.get(x).visible) {
                                                                    mainPane.setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                    if (field.myGUIs.get(x).componentHandle instanceof JPanel) {
                                                                        ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                    } else {
                                                                        ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }
                                                            }

                                                            if (foundVisible) {
                                                                break;
                                                            }
                                                        }
                                                        if (foundVisible) {
                                                            break;
                                                        }
                                                    }
                                                }

                                                if (foundVisible) {
                                                    break;
                                                }

                                            }

                                            if (!foundVisible) {
                                                // Finally the search wraps to the first page and
                                                // runs up to and including the current page, so
                                                // fields in earlier sections, earlier instances or
                                                // before caller become reachable. For example, a
                                                // caller on the last visible field of the last page
                                                // sends focus to the first visible field of the
                                                // first visible page.
                                                for (int l = 0; l < q + 1; l++) {
                                                    nextPage = (ReportElement) children.get(childrenNames.get(l));
                                                    if (!nextPage.myGUIs.get(0).visible) {
                                                        continue;
                                                    }
                                                    for (int m = 0; m < nextPage.childrenNames.size(); m++) {
                                                        section = (ReportElement) nextPage.children.get(nextPage.childrenNames.get(m));
                                                        if (section.myType.equals("Sekcja")) {
                                                            if (!section.myGUIs.get(0).visible) {
                                                                continue;
                                                            }
                                                            for (int n = 0; n < section.childrenNames.size(); n++) {
                                                                field = (ReportElement) section.children.get(section.childrenNames.get(n));
                                                                if (!field.myGUIs.isEmpty() && field.myGUIs.get(0).visible) {
                                                                    mainPane.setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                    if (field.myGUIs.get(0).componentHandle instanceof JPanel) {
                                                                        ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                    } else {
                                                                        ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }
                                                            }

                                                            if (foundVisible) {
                                                                break;
                                                            }
                                                        } else {
                                                            if (!((MultiSekcja) section).myGUI.visible) {
                                                                continue;
                                                            }

                                                            for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++) {
                                                                for (int n = 0; n < section.childrenNames.size(); n++) {
                                                                    field = (ReportElement) section.children.get(section.childrenNames.get(n));
                                                                    if (!field.myGUIs.isEmpty() && field.myGUIs.get(x).visible) {
                                                                        mainPane.setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);
                                                                        if (field.myGUIs.get(x).componentHandle instanceof JPanel) {
                                                                            ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                        } else {
                                                                            ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }
                                                                }

                                                                if (foundVisible) {
                                                                    break;
                                                                }
                                                            }
                                                            if (foundVisible) {
                                                                break;
                                                            }
                                                        }

                                                    }
                                                    if (foundVisible) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // The "Zakres" branch returns here whether or not a field
                                        // took focus.
                                        return;
                                    }
                                }
                                // Reached when the immediate next field took focus, or when
                                // displayMode is neither "Sprawozdanie" nor "Zakres".
                                return;
                            }
                        }
                        // Reached once the caller's section has been searched, including after the
                        // "Sprawozdanie" stop. If no field in that section matched caller's id,
                        // nothing is focused.
                        return;
                    }
                }
                // Once the caller's page is matched, the method ends even if the section was not
                // found. If no page matches, the outer loop finishes without moving focus.
                return;
            }
        }
    }

}
