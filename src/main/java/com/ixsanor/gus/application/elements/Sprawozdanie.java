/*
 * Builds and drives a Sprawozdanie element tree loaded from XML. importDef parses a file with
 * external entities and DTD loading switched off and hands the root to importXML, which creates a
 * Strona or Zakres child for each matching XML child and passes that child its own XML element.
 * generateGUIObject asks each child for a fresh GUI through getPageGUI and puts visible top-level
 * Strona tabs into the main tabbed pane; displayRange refills that pane, adding a Zakres's tabs
 * only for the selected range. verify validates visible fields and shows a summary dialog,
 * recalculate asks pages to recompute, and redisplay rebuilds the view and moves keyboard focus to
 * the next visible field after an edited one. All of them share the inherited children map, the
 * childrenNames order and each child's myGUIs list, so a GUI build must happen before
 * displayRange, verify or redisplay's search read those lists.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.listeners.MenuZakresActionListener;
import com.ixsanor.gus.application.utils.Utils;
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
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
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
 * Root of the element tree. It holds the descriptive attributes read from XML, the id lists used
 * to keep imported children unique, and the flags and mode string that steer verification and GUI
 * generation. Its children are expected to be Strona or Zakres elements, because getPageGUI casts
 * any child whose myType is not Strona straight to Zakres, and other child types would fail there.
 */
public class Sprawozdanie extends ReportElement
{
    /**
     * symbol, wersja and nazwa are filled from the attributes of the same names on the imported
     * element. A missing attribute replaces the empty-string default with null. nazwa is also
     * copied into toolTip and shown in the frame title and the logo label.
     */
    public String symbol="";
    public String wersja="";
    public String nazwa="";
    public ArrayList sectionList=null;
    public ArrayList fieldList=null;
    /**
     * Ids of the Strona children already imported, in import order, including any "#n" suffix.
     * importXML checks it to keep page ids unique. Nothing in this class clears it, so importing
     * into the same object twice gives every repeated page id from the second import a suffix, for
     * example A becomes A#2.
     */
    public ArrayList pageList=null;
    /**
     * Same role as pageList, but for Zakres children. Pages and ranges are tracked in separate
     * lists, so a Strona and a Zakres can keep the same id without either one getting a suffix.
     */
    public ArrayList rangeList=null;
    public JScrollPane scroll = null;
    public Hashtable<String, String> externalFieldMap = null;
    public Hashtable<String, String> externalMultiMap = null;
    public Hashtable<String, Object> fieldMap = null;
    public Hashtable<String, Object> multiMap = null;
    /**
     * Both flags are cleared at the start of verify and read after its walk to choose the error,
     * warning or success dialog, and error takes precedence over warning. Nothing in verify itself
     * sets them after the reset, so their final values come from whatever else writes these public
     * fields.
     */
    public boolean hasBeenError = false;
    public boolean hasBeenWarning = false;
    /**
     * Selects how getPageGUI builds the child GUIs. With D the children generate in whatever mode
     * they already have. Any other value makes each child generate with its own generationMode set
     * to R and then sets it back to D. redisplay sets this field to R only for the length of its
     * generateGUIObject call.
     */
    public String generationMode="D";
    
    /**
     * Stores the id as elementId and the tooltip, then creates each list and map empty, so these
     * collections are non-null from construction and add or put calls need no null checks. symbol,
     * wersja and nazwa keep their empty defaults until importXML runs.
     */
    public Sprawozdanie(String id, String tName, String tTip, ResourceMap resourceMap)
    {
        this.elementId=id;
        this.toolTip=tTip;
        sectionList = new ArrayList();
        fieldList = new ArrayList();
        pageList = new ArrayList();
        rangeList = new ArrayList();
        fieldMap = new Hashtable<String, Object>();
        multiMap = new Hashtable<String, Object>();
        externalFieldMap = new Hashtable<String, String>();
        externalMultiMap = new Hashtable<String, String>();
    }
    /**
     * Loads attributes and children from a dom4j element. It accepts either the Sprawozdanie
     * element itself or a wrapper whose typ attribute is Sprawozdanie; for a wrapper, its first
     * child element named Sprawozdanie is read. For each direct child named Strona or Zakres it
     * creates, registers and imports a child element, and it skips other child names. The method
     * adds children and never removes any, so calling it twice appends a second set.
     */
    public void importXML(Element current)
    {
        Element el;
        // The element name is checked first, so a root named Sprawozdanie is used as it is even if
        // it also carries a typ attribute.
        if (current.getName().equals("Sprawozdanie"))
           {
              el = current;
           }
           else if ((current.attributeValue("typ") != null) && (current.attributeValue("typ").equals("Sprawozdanie")))
           {
              // dom4j's element(name) returns only the first matching child, so any further
              // Sprawozdanie elements inside the wrapper are ignored.
              el = current.element("Sprawozdanie");
           }
           else
           {
               // Any other root shows a modal error dialog with a single OK button and returns
               // before any field is touched. The object then keeps its previous state, and no
               // children are added.
               Object[] options = {"OK"};
               JOptionPane.showOptionDialog(null, "Oczekiwano pliku z definicj\u0105 elementu typu: Sprawozdanie", "B\u0142\u0105d formatu pliku importowanego",
                        JOptionPane.YES_NO_OPTION,
                            JOptionPane.ERROR_MESSAGE,
                                null, options, null);
               return;
           }

           // A missing status attribute falls back to Edition, so after a successful import status
           // is never null.
           status = el.attributeValue("status");
           if (status == null) status="Edition";
           symbol = el.attributeValue("symbol");
           wersja = el.attributeValue("wersja");
           nazwa = el.attributeValue("nazwa");
           // The tooltip given to the constructor is replaced by the imported nazwa, which is null
           // when the attribute is absent.
           toolTip = nazwa;

           String pagId;
           String orgId;
           int count=0;
           // Only the direct child elements of the Sprawozdanie element are visited, in document
           // order. Children are registered in that order, and generateGUIObject, displayRange,
           // verify and redisplay all iterate childrenNames afterwards.
           Iterator i=el.elementIterator();

           if (i.hasNext())
           {
           while(i.hasNext())
           {
                // dom4j's elementIterator yields elements only, so text and comments between tags
                // never reach this cast.
                Element pag=(Element)i.next();
                pagId=pag.attributeValue("id");

                String nazwa_se=el.attributeValue("nazwa");
                // For a Strona child, the id is made unique within pageList before the element is
                // built, because the id is handed to the new Strona and is later looked up in
                // getChildrenNames.
                if (pag.getName().equals("Strona"))
                {
                    // Make duplicated page ids unique by appending "#<number>"
                    if (pageList.contains(pagId))
                    {
                            // Suffix numbering starts at 2 for each duplicate. A repeated id p
                            // first becomes p#2; if p#2 is also taken, the loop below tries p#3,
                            // p#4 and so on until pageList lacks the candidate. count is reset
                            // here for every duplicate, so earlier duplicates of other ids do not
                            // affect it.
                            count=2;
                            orgId=pagId;
                            pagId=orgId.concat("#").concat(Integer.toString(count));
                            while(pageList.contains(pagId))
                            {
                                count=count+1;
                                pagId=orgId.concat("#").concat(Integer.toString(count));
                            }
                    }
                    // The final id, with any suffix, is recorded before the child is built, so a
                    // later duplicate in the same document sees it. Example: three Strona elements
                    // with id 1 are imported as 1, 1#2 and 1#3.
                    pageList.add(pagId);
                    // The child gets the caption Strona followed by its id, an empty tooltip and
                    // the ApplicationView resource map, fetched from the running Application
                    // instance.
                    Strona newStrona = new Strona(pagId, "Strona ".concat(pagId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    // The child is registered before its number is computed, because the indexOf
                    // lookup that follows searches the children names and gives -1 for an id that
                    // is not yet in the list.
                    super.addChild(newStrona);
                    // elementNum is the child's position among all children as a decimal string,
                    // counting Strona and Zakres together. For example, a child that lands third
                    // in the names list gets "2".
                    newStrona.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newStrona.elementId)).toString();
                    // myType is set here and not by the constructor call above, and it is the
                    // value every other method in this class switches on to choose Strona or
                    // Zakres handling. It is set before the child's own importXML runs.
                    newStrona.myType="Strona";
                    newStrona.importXML(pag);
                }
                else if (pag.getName().equals("Zakres"))
                {
                    // Zakres ids get the same suffix treatment as pages, but are checked against
                    // rangeList, so range numbering and page numbering are independent. count is
                    // shared with the Strona branch, but it is reset to 2 before each use.
                    if (rangeList.contains(pagId))
                    {
                            count=2;
                            orgId=pagId;
                            pagId=orgId.concat("#").concat(Integer.toString(count));
                            while(rangeList.contains(pagId))
                            {
                                count=count+1;
                                pagId=orgId.concat("#").concat(Integer.toString(count));
                            }
                    }
                    rangeList.add(pagId);
                    Zakres newZakres = new Zakres(pagId, "Zakres ".concat(pagId), "", Application.getInstance().getContext().getResourceMap(ApplicationView.class));
                    super.addChild(newZakres);
                    // The same position rule as for pages applies: the number is computed after
                    // addChild, over the combined list of Strona and Zakres children.
                    newZakres.elementNum = Integer.valueOf(super.getChildrenNames().indexOf(newZakres.elementId)).toString();
                    newZakres.myType="Zakres";
                    newZakres.importXML(pag);
                }
           }
           }
    }

     /**
      * Reads a definition file by path and imports it through importXML. Parser setup and read
      * failures are logged at SEVERE and then swallowed, so the caller gets neither an exception
      * nor a dialog. When reading fails, importXML is not called and the object is left unchanged.
      */
     public void importDef(String inFileName)
    {
          SAXReader reader = new SAXReader();
          // Do not resolve external entities or DTDs from the definition file
          try
          {
             reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
             reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
             reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          }
          catch (SAXException ex)
          {
             // All three handlers in this method log through the logger named after
             // WalidatorDlugosc.
             Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
          }
          // The file name is appended as it is, with no escaping, and parsed by the URL
          // constructor below. A string the URL class cannot parse ends in the
          // MalformedURLException handler.
          String file = "file:\\".concat(inFileName);
          try
          {
             // Opening and parsing happen in this one call. A missing or malformed file raises
             // DocumentException, which the handler below logs.
             Document document = reader.read(new URL(file));
             Element docRoot= document.getRootElement();
             // Only a parsed document reaches importXML, which may still reject the root element
             // and show its own dialog.
             importXML(docRoot);
          }
          catch (MalformedURLException ex)
          {
             Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
          } catch (DocumentException ex)
          {
              Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
          }
    }

    /**
     * Rebuilds the GUI for the whole report. It sets the frame title and logo text from nazwa,
     * empties the main tabbed pane, regenerates each child's GUI through getPageGUI in
     * childrenNames order and adds the visible top-level Strona tabs. Zakres GUIs are built but
     * not added here; displayRange adds their pages. The method returns a GUIObject with null
     * handles that it inserts at index 0 of this element's myGUIs.
     */
    public GUIObject generateGUIObject()
    {
        // The title and logo text are set before any child GUI is built, so they reflect nazwa
        // even if a child fails while generating.
        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: " + nazwa);
        ApplicationApp.getApplicationView().getLogoLabel().setText(("GUS ").concat(nazwa));
        JTabbedPane pane = ApplicationApp.getApplicationView().getMainPane();
        // All tabs are removed first, so tabs from an earlier build do not stay beside the new
        // ones.
        pane.removeAll();
        Iterator it;
        // Children are visited by name in childrenNames order and fetched from the children map,
        // so the tab order follows the order in which the children were registered.
        it=this.childrenNames.iterator();
        ReportElement el;
        while (it.hasNext())
        {
            el = (ReportElement)this.children.get((String)it.next());
            // Every child is regenerated, visible or not, because getPageGUI clears and refills
            // its myGUIs; the visible flag is read from the result afterwards.
            GUIObject gui = getPageGUI(el);
            // Only visible Strona GUIs are added here. A visible Zakres falls through, and an
            // invisible page is built but left out of the pane.
            if (gui.visible && el.myType.equals("Strona"))
            {
               pane.add((Component)gui.guiHandle);
            }
        }
        // The null-handle entry is inserted at the front without clearing the list, so repeated
        // calls on the same object make myGUIs grow. redisplay clears the list before it calls
        // this method.
        myGUIs.add(0,new GUIObject(null,null));
        return myGUIs.get(0);
    }

    /**
     * Regenerates one child's GUI, displays it and returns the GUIObject the child produced. The
     * child's myGUIs list is cleared first, so entries from an earlier build cannot stay ahead of
     * the new ones at index 0, which displayRange, verify and redisplay read. Any child whose
     * myType is not Strona is treated as a Zakres.
     */
    private GUIObject getPageGUI(ReportElement el)
    {
        // When this element is in mode D the child generates in its current mode. Any other mode
        // forces R on the child for the duration of its generateGUIObject call.
        if(generationMode.equals("D"))
        {
            // Clearing the list happens before the type check, so it applies to pages and ranges
            // alike.
            el.myGUIs.clear();
            if (el.myType.equals("Strona"))
            {
               // For a Strona the GUI is generated first and shown with display afterwards, so
               // display sees the newly built entries.
               GUIObject gui = ((Strona)el).generateGUIObject();
               ((Strona)el).display();
               return gui;
            }
            else
            {
               ((Zakres)el).setupView();
               // A Zakres runs its setupView before generating its GUI in this branch; a Strona
               // has no such step in either branch.
               GUIObject gui = ((Zakres)el).generateGUIObject();
               ((Zakres)el).display();
               return gui;
            }
        }
        else
        {
            // The R branch also clears the child's list first, for the same reason as in the D
            // branch.
            el.myGUIs.clear();
            if (el.myType.equals("Strona"))
            {
               ((Strona)el).generationMode="R";
               // The child is switched to R only while it builds, then set back to D before
               // display. Whatever mode the child had before, it is left in D.
               GUIObject gui = ((Strona)el).generateGUIObject();
               ((Strona)el).generationMode="D";
               ((Strona)el).display();
               return gui;
            }
            else
            {
               ((Zakres)el).generationMode="R";
               // The same temporary switch applies to a Zakres. Unlike in the D branch, the
               // range's setupView is not called here.
               GUIObject gui = ((Zakres)el).generateGUIObject();
               ((Zakres)el).generationMode="D";
               ((Zakres)el).display();
               return gui;
            }
        }
    }

    /**
     * Refills the main pane from GUIs that were already built, without regenerating anything.
     * Visible top-level Strona tabs are always added. For a visible Zakres, its page tabs are
     * added only when the selected range name is Sprawozdanie, which covers every range, or equals
     * that Zakres's id. The order of tabs follows childrenNames, so top-level pages and range
     * pages are interleaved just as the children are.
     */
    public void displayRange()
    {
         // selectedRangeName must be non-null, because equals is called on it whenever a visible
         // Zakres is reached.
         String currentRange = ApplicationApp.getApplicationView().selectedRangeName;
         JTabbedPane pane = ApplicationApp.getApplicationView().getMainPane();
         // The pane is emptied first, so tabs of a range that is no longer selected disappear.
         pane.removeAll();
         ReportElement el;
         GUIObject gui;
         Iterator it;
         it=this.childrenNames.iterator();
         while (it.hasNext())
         {
            el = (ReportElement)this.children.get((String)it.next());
            // Index 0 holds the entry that getPageGUI's rebuild left for the child. A child
            // without any GUI entry would throw here, so generateGUIObject must have run first.
            gui = el.myGUIs.get(0);
            if (gui.visible)
            {
               // A visible top-level page is added whatever range is selected; the range filter
               // below applies only to Zakres children.
               if (el.myType.equals("Strona"))
               {
                  pane.add((Component)gui.guiHandle);
               }
               else if (currentRange.equals("Sprawozdanie")||((Zakres)el).elementId.equals(currentRange))
               {
                  // Index 0 is the range itself, its pages follow
                  for (int i=1;i<el.myGUIs.size();i++)
                  {
                      // Example: a Zakres whose myGUIs holds four entries adds entries 1, 2 and 3
                      // as tabs, in that order, and never its own entry at index 0.
                      pane.add((Component)el.myGUIs.get(i).guiHandle);
                  }
               }
            }
         }
    }

    /**
     * Resets the view for browsing the whole report. It refreshes the frame title, selects
     * Sprawozdanie as the range name so the next displayRange shows every visible range, clears
     * the error list and revalidates the main pane. It does not build or redisplay any GUI itself.
     */
    public void demo()
    {
          ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: " + nazwa);
          // Setting the name to Sprawozdanie matches the first test in displayRange, so range
          // pages are no longer filtered by id.
          ApplicationApp.getApplicationView().selectedRangeName = "Sprawozdanie";
          // Clearing the error list here drops the results of an earlier verify, without touching
          // hasBeenError or hasBeenWarning.
          ApplicationApp.getApplicationView().errorList.clearErrorList();
          ApplicationApp.getApplicationView().getMainPane().validate();
    }
    /**
     * Replaces the contents of the view menu with one Sprawozdanie entry and enables the menu.
     * Because the menu is emptied first, any entries added earlier are discarded.
     */
    public void setupView()
    {
        ApplicationApp.getApplicationView().getMenuWidok().removeAll();
        JMenuItem menuItem;
        // The icon is loaded from the classpath relative to ApplicationView, and ImageIcon
        // receives the URL that getResource returns.
        menuItem = new JMenuItem("Sprawozdanie",new ImageIcon(ApplicationView.class.getResource("/com/ixsanor/gus/application/view/resources/icons/report2.png")));
        // The listener gets this element, so choosing the entry acts on the whole report rather
        // than on a single Zakres.
        menuItem.addActionListener(new MenuZakresActionListener(this));
        ApplicationApp.getApplicationView().getMenuWidok().add(menuItem);
        // The menu is enabled only after its single entry is in place.
        ApplicationApp.getApplicationView().getMenuWidok().setEnabled(true);
    }
    /**
     * Asks each top-level Strona and each Strona inside a Zakres to recalculate, in childrenNames
     * order. Visibility is not checked, so hidden pages are recalculated too. Children of a Zakres
     * that are not Strona are skipped, and nothing deeper than a range and its pages is visited.
     */
    public void recalculate()
    {
      Iterator it,it2;
      it=this.childrenNames.iterator();
      ReportElement el,el2;
      while (it.hasNext())
      {
            el = (ReportElement)this.children.get((String)it.next());
            // Children with any myType other than Strona or Zakres fall through both tests and are
            // ignored.
            if (el.myType.equals("Strona"))
            {
               ((Strona)el).recalculate();
            }
            else if (el.myType.equals("Zakres"))
            {
                // Only one level below a Zakres is visited; its Strona children are recalculated
                // in their own childrenNames order.
                it2=el.childrenNames.iterator();
                while (it2.hasNext())
                {
                    el2 = (ReportElement)el.children.get((String)it2.next());
                    if (el2.myType.equals("Strona"))
                    {
                       ((Strona)el2).recalculate();
                    }
                }
            }
      }
    }
     /**
      * Validates each visible field on each visible page and shows a modal summary. It walks from
      * top-level Strona to Sekcja or MultiSekcja to field, and inside a Zakres one level deeper.
      * For each visible field of the six handled types, the background is reset, validateField is
      * called for that row, and a non-empty result is added to the shared error list. A
      * MultiSekcja is walked once per current repeat, with the repeat number as the GUI index.
      */
     public void verify()
    {
       // Both flags and the error list are cleared first, so results of an earlier run cannot leak
       // into this summary.
       hasBeenError = false;
       hasBeenWarning = false;
       ApplicationApp.getApplicationView().errorList.clearErrorList();
       Iterator it,it2,it3,it4;
       it=this.childrenNames.iterator();
       ReportElement el,el2,el3,el4;
       ArrayList<ValidationError> list;
       int i;
       // The loop order fixes the order in which errors are added: children in childrenNames
       // order, then sections, then fields. For a MultiSekcja, every field of repeat 0 comes
       // before any field of repeat 1.
       while (it.hasNext())
       {
            el = (ReportElement)this.children.get((String)it.next());
            if (el.myType.equals("Strona"))
            {
               // An invisible page is skipped entirely, together with all its sections and fields.
               if (el.myGUIs.get(0).visible)
               {   
                 it2=el.childrenNames.iterator();
                 while (it2.hasNext())
                 {
                    el2 = (ReportElement)el.children.get((String)it2.next());
                    // Any child that is not a Sekcja is cast to MultiSekcja in the else branch
                    // below, so page children are expected to be one of those two types.
                    if (el2.myType.equals("Sekcja"))
                    {
                        // A hidden Sekcja is skipped with all its fields, whatever their own
                        // visible flags are.
                        if (el2.myGUIs.get(0).visible)
                        {
                           it3=el2.childrenNames.iterator();
                           while (it3.hasNext())
                           {
                                el3 = (ReportElement)el2.children.get((String)it3.next());
                                // Six field types are handled with the same steps. Fields of any
                                // other myType are skipped without validation.
                                if  (el3.myType.equals("PoleTekst"))
                                { 
                                   // A plain Sekcja has a single row, so index 0 is used for the
                                   // visibility check, the validation and the error entry.
                                   if (el3.myGUIs.get(0).visible)
                                   {   
                                      ((PoleTekst)el3).setDefaultBkColor(0);
                                      // setDefaultBkColor is called for row 0 before
                                      // validateField, in that order for every field in this
                                      // method. The same literal A is passed as the second
                                      // argument to each validateField call here.
                                      list = ((PoleTekst)el3).validateField(0,"A");
                                      // Only a non-empty list of ValidationError entries is handed
                                      // to the error list. An empty list means the field passed,
                                      // and nothing is recorded for it.
                                      if (list.size()>0)
                                      {
                                      // The error list receives the field, its row index and its
                                      // type name as a string, together with the errors.
                                      ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleTekst)el3,0,"PoleTekst",list);
                                      }
                                   }
                                }
                               else if  (el3.myType.equals("PoleLiczba"))
                               { 
                                          // PoleLiczba follows the same pattern. Each branch casts
                                          // to its own class, so each type's own setDefaultBkColor
                                          // and validateField run.
                                          if (el3.myGUIs.get(0).visible)
                                          {   
                                             ((PoleLiczba)el3).setDefaultBkColor(0);
                                              list = ((PoleLiczba)el3).validateField(0,"A");
                                              if (list.size()>0)
                                              {
                                              ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleLiczba)el3,0,"PoleLiczba",list);
                                              }
                                         }
                                        }
                                       else if  (el3.myType.equals("PoleFormula"))
                                       {
                                           if (el3.myGUIs.get(0).visible)
                                          {   
                                             ((PoleFormula)el3).setDefaultBkColor(0);
                                              list = ((PoleFormula)el3).validateField(0,"A");
                                              if (list.size()>0)
                                              {
                                              ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleFormula)el3,0,"PoleFormula",list);
                                              }
                                         }
                               } 
                              else if  (el3.myType.equals("PoleWybor"))
                              {
                                  if (el3.myGUIs.get(0).visible)
                                      {   
                                          ((PoleWybor)el3).setDefaultBkColor(0);
                                          list = ((PoleWybor)el3).validateField(0,"A");
                                          if (list.size()>0)
                                          {
                                          ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleWybor)el3,0,"PoleWybor",list);
                                          }
                                     }
                               } 
                              else if  (el3.myType.equals("PoleSlownik"))
                              { 
                                  if (el3.myGUIs.get(0).visible)
                                  {   
                                      ((PoleSlownik)el3).setDefaultBkColor(0);
                                      list = ((PoleSlownik)el3).validateField(0,"A");
                                      if (list.size()>0)
                                      {
                                      ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleSlownik)el3,0,"PoleSlownik",list);
                                      }
                                 }
                              } 
                              else if  (el3.myType.equals("PoleData"))
                              { 
                                  if (el3.myGUIs.get(0).visible)
                                  {   
                                     ((PoleData)el3).setDefaultBkColor(0);
                                      list = ((PoleData)el3).validateField(0,"A");
                                      if (list.size()>0)
                                      {
                                      ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleData)el3,0,"PoleData",list);
                                      }
                                 }
                              } 
                           }
                        }
                    }
                    else
                    {
                       // For a MultiSekcja, visibility is read from its myGUI field and not from
                       // myGUIs.get(0) as for a Sekcja.
                       if (((MultiSekcja)el2).myGUI.visible)
                       {
                          // Each repeat below currentNumOfSections is validated. With 3 repeats,
                          // rows 0, 1 and 2 are checked in turn, each one across all fields. Each
                          // field needs at least currentNumOfSections GUI entries, or get(i)
                          // throws.
                          for (i=0;i<((MultiSekcja)el2).currentNumOfSections;i++)
                          {
                                 it3=el2.childrenNames.iterator();
                                 while (it3.hasNext())
                                 {
                                      el3 = (ReportElement)el2.children.get((String)it3.next());
                                      if  (el3.myType.equals("PoleTekst"))
                                      { 
                                         // Visibility is checked per row, so a field hidden in one
                                         // repeat is skipped only in that repeat.
                                         if (el3.myGUIs.get(i).visible)
                                         {
                                          ((PoleTekst)el3).setDefaultBkColor(i);
                                          // The row index i goes to setDefaultBkColor, to
                                          // validateField and then to the error list, so each
                                          // reported error points at the repeat that produced it.
                                          list = ((PoleTekst)el3).validateField(i,"A");
                                          if (list.size()>0)
                                          {
                                          ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleTekst)el3,i,"PoleTekst",list);
                                          }
                                         }
                                        }
                                       else if  (el3.myType.equals("PoleLiczba"))
                                       { 
                                         if (el3.myGUIs.get(i).visible)
                                         {
                                          ((PoleLiczba)el3).setDefaultBkColor(i);
                                          list = ((PoleLiczba)el3).validateField(i,"A");
                                          if (list.size()>0)
                                          {
                                          ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleLiczba)el3,i,"PoleLiczba",list);
                                          }
                                         }
                                       }
                                       else if  (el3.myType.equals("PoleFormula"))
                                       { 
                                         if (el3.myGUIs.get(i).visible)
                                         {   
                                          ((PoleFormula)el3).setDefaultBkColor(i);
                                          list = ((PoleFormula)el3).validateField(i,"A");
                                          if (list.size()>0)
                                          {
                                          ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleFormula)el3,i,"PoleFormula",list);
                                          }
                                         }
                                       }  else if  (el3.myType.equals("PoleWybor"))
                                             { 
                                                 if (el3.myGUIs.get(i).visible)
                                                 {   
                                                    ((PoleWybor)el3).setDefaultBkColor(i);
                                                     list = ((PoleWybor)el3).validateField(i,"A");
                                                     if (list.size()>0)
                                                     {
                                                      ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleWybor)el3,i,"PoleWybor",list);
                                                     }
                                                 }
                                             } 
                                             else if  (el3.myType.equals("PoleSlownik"))
                                             { 
                                                 if (el3.myGUIs.get(i).visible)
                                                 {   ((PoleSlownik)el3).setDefaultBkColor(i);
                                                     list = ((PoleSlownik)el3).validateField(i,"A");
                                                     if (list.size()>0)
                                                     {
                                                         ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleSlownik)el3,i,"PoleSlownik",list);
                                                     }
                                                 }
                                
                                             } 
                                             else if  (el3.myType.equals("PoleData"))
                                             { 
                                                 if (el3.myGUIs.get(i).visible)
                                                 { 
                                                    ((PoleData)el3).setDefaultBkColor(i);
                                                     list = ((PoleData)el3).validateField(i,"A");
                                                     if (list.size()>0)
                                                     {
                                                     ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleData)el3,i,"PoleData",list);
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
            else if (el.myType.equals("Zakres"))
            {
                // A Zakres adds one more level: its visible Strona children are walked like
                // top-level pages, with their sections and fields.
                if (el.myGUIs.get(0).visible)
                {
                   it2=el.childrenNames.iterator();
                   while (it2.hasNext())
                   {
                      el2 = (ReportElement)el.children.get((String)it2.next());
                      // Children of a Zakres that are not Strona are skipped.
                      if (el2.myType.equals("Strona"))
                      {
                         // A hidden page inside a visible range is skipped with everything under
                         // it.
                         if (el2.myGUIs.get(0).visible)
                         {   
                           it3=el2.childrenNames.iterator();
                           while (it3.hasNext())
                           {
                              el3 = (ReportElement)el2.children.get((String)it3.next());
                              // The same Sekcja and MultiSekcja split applies as for top-level
                              // pages; the else branch casts el3 to MultiSekcja.
                              if (el3.myType.equals("Sekcja"))
                              {
                                  if (el3.myGUIs.get(0).visible)
                                  {
                                     it4=el3.childrenNames.iterator();
                                     while (it4.hasNext())
                                     {
                                           el4 = (ReportElement)el3.children.get((String)it4.next());
                                          if  (el4.myType.equals("PoleTekst"))
                                          {
                                           if (el4.myGUIs.get(0).visible)
                                          {   
                                           ((PoleTekst)el4).setDefaultBkColor(0);
                                           list = ((PoleTekst)el4).validateField(0,"A");
                                           if (list.size()>0)
                                           {
                                           ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleTekst)el4,0,"PoleTekst",list);
                                           }
                                           }
                                          }
                                         else if  (el4.myType.equals("PoleLiczba"))
                                         {
                                                   if (el4.myGUIs.get(0).visible)
                                                   {   
                                                      ((PoleLiczba)el4).setDefaultBkColor(0);
                                                       list = ((PoleLiczba)el4).validateField(0,"A");
                                                       if (list.size()>0)
                                                       {
                                                       ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleLiczba)el4,0,"PoleLiczba",list);
                                                       }
                                                   }
                                         } 
                                        else if  (el4.myType.equals("PoleFormula"))
                                        {  
                                                  if (el4.myGUIs.get(0).visible)
                                                  {
                                                    ((PoleFormula)el4).setDefaultBkColor(0);
                                                     list = ((PoleFormula)el4).validateField(0,"A");
                                                     if (list.size()>0)
                                                     {
                                                     ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleFormula)el4,0,"PoleFormula",list);
                                                     }
                                                 }
                                        } 
                                      else if  (el4.myType.equals("PoleWybor"))
                                      {  
                                                  if (el4.myGUIs.get(0).visible)
                                                  {
                                                    ((PoleWybor)el4).setDefaultBkColor(0);
                                                     list = ((PoleWybor)el4).validateField(0,"A");
                                                     if (list.size()>0)
                                                     {
                                                     ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleWybor)el4,0,"PoleWybor",list);
                                                     }
                                                 }
                                      } 
                                    else if  (el4.myType.equals("PoleSlownik"))
                                    {  
                                             if (el4.myGUIs.get(0).visible)
                                             {
                                              ((PoleSlownik)el4).setDefaultBkColor(0);
                                              list = ((PoleSlownik)el4).validateField(0,"A");
                                              if (list.size()>0)
                                              {
                                              ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleSlownik)el4,0,"PoleSlownik",list);
                                              }
                                             }
                                    }
                                 else if  (el4.myType.equals("PoleData"))
                                 {  if (el4.myGUIs.get(0).visible)
                                         {
                                          ((PoleData)el4).setDefaultBkColor(0);
                                           list = ((PoleData)el4).validateField(0,"A");
                                           if (list.size()>0)
                                           {
                                           ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleData)el4,0,"PoleData",list);
                                           }
                                      }
                                 } 
                              }
                            }
                        }
                      else
                      {
                          if (((MultiSekcja)el3).myGUI.visible)
                          {
                              // i is a method-level variable reused by both MultiSekcja loops;
                              // each loop starts it at 0, so no value carries over between
                              // sections.
                              for (i=0;i<((MultiSekcja)el3).currentNumOfSections;i++)
                              {
                                  it4=el3.childrenNames.iterator();
                                  while (it4.hasNext())
                                  {
                                        el4 = (ReportElement)el3.children.get((String)it4.next());
                                        if  (el4.myType.equals("PoleTekst"))
                                        {
                                                   // The row-level visibility check matches the
                                                   // top-level MultiSekcja case.
                                                   if (el4.myGUIs.get(i).visible)
                                                   {   
                                                     ((PoleTekst)el4).setDefaultBkColor(i);
                                                     list = ((PoleTekst)el4).validateField(i,"A");
                                                     if (list.size()>0)
                                                     {
                                                     ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleTekst)el4,i,"PoleTekst",list);
                                                     }
                                                   }
                                      }
                                      else if  (el4.myType.equals("PoleLiczba"))
                                      {
                                                if (el4.myGUIs.get(i).visible)
                                                {   
                                                    ((PoleLiczba)el4).setDefaultBkColor(i);
                                                    list = ((PoleLiczba)el4).validateField(i,"A");
                                                    if (list.size()>0)
                                                    {
                                                    ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleLiczba)el4,i,"PoleLiczba",list);
                                                    }
                                                 }
                                      } 
                                    else if  (el4.myType.equals("PoleFormula"))
                                    {
                                                if (el4.myGUIs.get(i).visible)
                                                {  
                                                  ((PoleFormula)el4).setDefaultBkColor(i);
                                                  list = ((PoleFormula)el4).validateField(i,"A");
                                                  if (list.size()>0)
                                                  {
                                                  ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleFormula)el4,i,"PoleFormula",list);
                                                  }
                                                  }
                                    } 
                                     else if  (el4.myType.equals("PoleWybor"))
                                    {
                                                if (el4.myGUIs.get(i).visible)
                                                {  
                                                  ((PoleWybor)el4).setDefaultBkColor(i);
                                                  list = ((PoleWybor)el4).validateField(i,"A");
                                                  if (list.size()>0)
                                                  {
                                                  ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleWybor)el4,i,"PoleWybor",list);
                                                  }
                                                  }
                                    } 
                                        else if  (el4.myType.equals("PoleSlownik"))
                                        {
                                                if (el4.myGUIs.get(i).visible)
                                                {   
                                                   ((PoleSlownik)el4).setDefaultBkColor(i);
                                                   list = ((PoleSlownik)el4).validateField(i,"A");
                                                   if (list.size()>0)
                                                   {
                                                   ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleSlownik)el4,i,"PoleSlownik",list);
                                                   }
                                               }
                                    } 
                                       else if  (el4.myType.equals("PoleData"))
                                      {
                                         if (el4.myGUIs.get(i).visible)
                                               {
                                                  ((PoleData)el4).setDefaultBkColor(i);
                                                   list = ((PoleData)el4).validateField(i,"A");
                                                   if (list.size()>0)
                                                   {
                                                   ApplicationApp.getApplicationView().errorList.addFieldNewErrorList((PoleData)el4,i,"PoleData",list);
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
               }
             }
        }
      }
      // Error wins over warning: this branch is taken whenever hasBeenError is set, whatever
      // hasBeenWarning holds.
      if (hasBeenError)
      {
         // When the divider sits at or beyond its maximum location, the split pane's second
         // component is collapsed. resetToPreferredSizes brings it back so the problems can be
         // seen, and this happens before the modal dialog blocks.
         if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())
         {
                ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
         }
         Object[] options = {"OK"};
         // The dialog is parented to the main pane and blocks until OK is pressed. The one-entry
         // options array gives a single button despite the YES_NO option type.
         JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Sprawozdanie zawiera b\u0142\u0119dy i nie mo\u017ce by\u0107 wys\u0142ane", "Informacja o sprawdzeniu poprawno\u015bci sprawozdania",
                        JOptionPane.YES_NO_OPTION,
                            JOptionPane.ERROR_MESSAGE,
                                null, options, null);
      }
      else if (hasBeenWarning)
      {
         // With warnings alone, the split pane is opened in the same way, but an information
         // dialog is shown instead of an error dialog.
         if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())
         {
                ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
         }
         Object[] options = {"OK"};
         JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Sprawozdanie jest poprawne (zawiera jedynie b\u0142\u0119dy uznaniowe)", "Informacja o sprawdzeniu poprawno\u015bci sprawozdania",
                        JOptionPane.YES_NO_OPTION,
                            JOptionPane.INFORMATION_MESSAGE,
                                null, options, null);
      }
      else
      {
          Object[] options = {"OK"};
          // With no errors or warnings, the information dialog is shown first, and the split pane
          // is collapsed only after the dialog is closed.
          JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Sprawozdanie jest poprawne", "Informacja o sprawdzeniu poprawno\u015bci sprawozdania",
                        JOptionPane.YES_NO_OPTION,
                            JOptionPane.INFORMATION_MESSAGE,
                                null, options, null);
         // Collapsing is skipped when the divider is already at or beyond its maximum, so repeated
         // clean runs leave it where it is.
         if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() <
                 ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())
         {
                // Placing the divider at the maximum location plus the divider width pushes it
                // past the last position and hides the second component. Example: a maximum of 500
                // and a divider size of 8 give location 508.
                ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()+ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
         }
      }
    }
    // Rebuilds all GUIs and moves the focus to the next visible field after the caller
    public void redisplay(ReportElement caller, int callerIndex)
    {
        // Remove all previously created GUIs
        JTabbedPane mainPane = ApplicationApp.getApplicationView().getMainPane();
        // caller must be a field whose parent is a section and whose grandparent is a page, either
        // top-level or inside a Zakres, since the search compares the ids of caller.parent and
        // caller.parent.parent. callerIndex is the caller's row, 0 for a plain Sekcja. After the
        // rebuild, the search tries later fields of the same row, later rows of a MultiSekcja,
        // later sections, later pages of the range, later top-level children, and finally children
        // from the first through the current one.
        ReportElement el;

        // Tabs are removed and this element's myGUIs is cleared before regeneration, so the
        // null-handle entry that generateGUIObject inserts ends up alone at index 0.
        mainPane.removeAll();
        this.myGUIs.clear();
        // R is set only around generateGUIObject, so getPageGUI regenerates each child in R. The
        // field is restored to D right after the call.
        this.generationMode = "R";
        this.generateGUIObject();
        this.generationMode = "D";
        // The pane is laid out again after generateGUIObject refilled it. displayRange then
        // empties it and adds the tabs for the selected range, so the tabs that remain are the
        // ones displayRange chooses.
        mainPane.validate();

        displayRange();

        ReportElement page,section,nextPage,nextSection,nextField,field;
        ReportElement el2;
        // Set as soon as any candidate receives focus; each later stage runs only while it is
        // still false.
        boolean foundVisible = false;
        // The outer loop finds the caller through indexes: r for the top-level child, q for a page
        // within a Zakres, i for the section and p for the field. The forward search resumes from
        // those indexes.
        for (int r=0; r<this.childrenNames.size();r++)
        {
           el = this.children.get(this.childrenNames.get(r));
           // There are two branches. A Zakres is searched through its pages for the caller's page,
           // while any other top-level child is treated as a page itself in the else branch.
           if (el.myType.equals("Zakres"))
           {
              for (int q=0; q<el.childrenNames.size();q++)
              {
                 page = el.children.get(el.childrenNames.get(q));
                 // Pages are matched by elementId against the caller's grandparent, so the first
                 // page in this range with that id is the one searched.
                 if (page.elementId.equals(caller.parent.parent.elementId))
                 {
                    for (int i=0; i<page.childrenNames.size();i++)
                    {
                       section = page.children.get(page.childrenNames.get(i));
                       // Sections are matched by the id of the caller's parent in the same way;
                       // once found, the field loop below locates the caller's position p.
                       if (section.elementId.equals(caller.parent.elementId))
                       {
                          for (int p=0; p<section.childrenNames.size();p++)
                          {
                             field = section.children.get(section.childrenNames.get(p));
                             if (field.elementId.equals(caller.elementId))
                             {
                                // Find next visible field
                                if (((p+1)<section.childrenNames.size())&&(!(nextField = (ReportElement)section.children.get((String)section.childrenNames.get(p+1))).myGUIs.isEmpty())&&((GUIObject)nextField.myGUIs.get(callerIndex)).visible)
                                {
                                   // Focusing a field first selects the tab of its page and then
                                   // requests focus. For a JPanel wrapper, the first component
                                   // inside it receives focus; otherwise the handle itself does.
                                   // The same two-step pattern repeats in every stage below.
                                   mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                   if (((GUIObject)nextField.myGUIs.get(callerIndex)).componentHandle instanceof JPanel)
                                   {
                                       ((Container)((GUIObject)nextField.myGUIs.get(callerIndex)).componentHandle).getComponent(0).requestFocus();
                                   }
                                   else
                                   {
                                       ((Component)((GUIObject)nextField.myGUIs.get(callerIndex)).componentHandle).requestFocus();
                                   }
                                   // The flag alone stops the later stages; this first check has
                                   // no loop to break out of.
                                   foundVisible = true;
                                }
                                if (!foundVisible)
                                {
                                   // p+1 was already checked above, so this scan starts at p+2 on
                                   // the caller's row. Example: in a section with fields a, b, c
                                   // and d and caller b at p=1, c is tried first, then d. Fields
                                   // whose myGUIs is empty are skipped.
                                   for (int j=p+2;j<section.childrenNames.size();j++)
                                   {
                                      field = section.children.get(section.childrenNames.get(j));
                                      if (!field.myGUIs.isEmpty())
                                      {
                                         if ((field.myGUIs.get(callerIndex)).visible)
                                         {
                                            mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                            if (((GUIObject)field.myGUIs.get(callerIndex)).componentHandle instanceof JPanel)
                                            {
                                                ((Container)((GUIObject)field.myGUIs.get(callerIndex)).componentHandle).getComponent(0).requestFocus();
                                            }
                                            else
                                            {
                                                ((Component)((GUIObject)field.myGUIs.get(callerIndex)).componentHandle).requestFocus();
                                            }
                                            foundVisible = true;
                                            break;
                                         }
                                      }
                                   }
                                   // Go to the next repeat of the section (if such exists)
                                   if ((!foundVisible)&&(section.myType.equals("MultiSekcja")))
                                   {
                                      // Only repeats after the caller's row are tried, each one
                                      // from its first field. Example: with currentNumOfSections 3
                                      // and callerIndex 0, rows 1 and 2 are searched.
                                      for (int x=callerIndex+1;x<((MultiSekcja)section).currentNumOfSections;x++)
                                      {
                                         for (int y=0;y<section.childrenNames.size();y++)
                                         {
                                            field = section.children.get(section.childrenNames.get(y));
                                            if (!field.myGUIs.isEmpty())
                                            {
                                               if ((field.myGUIs.get(x)).visible)
                                               {
                                                  mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                                  if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                  {
                                                      ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                  }
                                                  else
                                                  {
                                                      ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                  }
                                                  foundVisible = true;
                                                  break;
                                               }
                                            }
                                         }
                                         if (foundVisible) break;
                                      }
                                   }
                                   // Go to the next section
                                   if (!foundVisible)
                                   {
                                      // Later sections of the same page are searched from index
                                      // i+1. A Sekcja uses row 0 and its myGUIs visibility; a
                                      // MultiSekcja uses its myGUI visibility and each current
                                      // repeat in order.
                                      for (int l=i+1;l<page.childrenNames.size();l++)
                                      {
                                         nextSection = page.children.get(page.childrenNames.get(l));
                                         // The caller's own page tab stays selected for any hit in
                                         // this stage, since the section lies on the same page.
                                         if (nextSection.myType.equals("Sekcja"))
                                         {
                                            if (nextSection.myGUIs.get(0).visible)
                                            {
                                               for (int m=0;m<nextSection.childrenNames.size();m++)
                                               {
                                                  field = nextSection.children.get(nextSection.childrenNames.get(m));
                                                  if (!field.myGUIs.isEmpty())
                                                  {
                                                     if ((field.myGUIs.get(0)).visible)
                                                     {
                                                        mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                                        if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                        {
                                                            ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                        }
                                                        else
                                                        {
                                                            ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                     }
                                                  }
                                               }
                                               if (foundVisible) break;
                                            }
                                         }
                                         else
                                         {
                                            // A hidden MultiSekcja is skipped as a whole; for a
                                            // visible one, the first visible field of the lowest
                                            // repeat wins.
                                            if (((MultiSekcja)nextSection).myGUI.visible)
                                            {
                                               for (int x=0; x<((MultiSekcja)nextSection).currentNumOfSections;x++)
                                               {
                                                  for (int m=0;m<nextSection.childrenNames.size();m++)
                                                  {
                                                     field = nextSection.children.get(nextSection.childrenNames.get(m));
                                                     if (!field.myGUIs.isEmpty())
                                                     {
                                                        if ((field.myGUIs.get(x)).visible)
                                                        {
                                                           mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                                           if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                           {
                                                               ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                           }
                                                           else
                                                           {
                                                               ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                           }
                                                           foundVisible = true;
                                                           break;
                                                        }
                                                     }
                                                  }
                                                  if (foundVisible) break;
                                               }
                                               if (foundVisible) break;
                                            }
                                         }
                                      }
                                   }
                                   // Go to the next page of the same range
                                   if (!foundVisible)
                                   {
                                      // This stage exists only for a page inside a Zakres. Later
                                      // pages of the same range, from q+1, are searched, and a hit
                                      // selects the tab of the page where the field was found
                                      // rather than the caller's page.
                                      for (int l=q+1; l<el.childrenNames.size(); l++)
                                      {
                                         nextPage = el.children.get(el.childrenNames.get(l));
                                         // A hidden page is skipped with all its sections.
                                         if (nextPage.myGUIs.get(0).visible)
                                         {
                                            for (int m=0; m<nextPage.childrenNames.size();m++)
                                            {
                                               section = nextPage.children.get(nextPage.childrenNames.get(m));
                                               if (section.myType.equals("Sekcja"))
                                               {
                                                  if (section.myGUIs.get(0).visible)
                                                  {
                                                     for (int n=0;n<section.childrenNames.size();n++)
                                                     {
                                                        field = section.children.get(section.childrenNames.get(n));
                                                        if (!field.myGUIs.isEmpty())
                                                        {
                                                           if ((field.myGUIs.get(0)).visible)
                                                           {
                                                              mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                              if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                              {
                                                                   ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                              }
                                                              else
                                                              {
                                                                   ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                              }
                                                              foundVisible = true;
                                                              break;
                                                           }
                                                        }
                                                     }
                                                     if (foundVisible) break;
                                                  }
                                               }
                                               else if (((MultiSekcja)section).myGUI.visible)
                                               {
                                                  for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                  {
                                                     for (int n=0;n<section.childrenNames.size();n++)
                                                     {
                                                        field = section.children.get(section.childrenNames.get(n));
                                                        if (!field.myGUIs.isEmpty())
                                                        {
                                                           if ((field.myGUIs.get(x)).visible)
                                                           {
                                                              mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                              if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                              {
                                                                   ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                              }
                                                              else
                                                              {
                                                                   ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                              }
                                                              foundVisible = true;
                                                              break;
                                                           }
                                                        }
                                                     }
                                                     if (foundVisible) break;
                                                  }
                                                  if (foundVisible) break;
                                               }
                                            }
                                            if (foundVisible) break;
                                         }
                                      }
                                   }
                                   // Go to the next range
                                   if (!foundVisible)
                                   {
                                      // Later top-level children are searched from r+1. A Zakres
                                      // must be visible and pass Utils.isElementInRange before its
                                      // pages are scanned, while any other child is scanned as a
                                      // page.
                                      for (int s=r+1; s< this.childrenNames.size();s++)
                                      {
                                         el2 = this.children.get(this.childrenNames.get(s));
                                         if (el2.myType.equals("Zakres"))
                                         {
                                            if (el2.myGUIs.get(0).visible && Utils.isElementInRange(el2))
                                            {
                                               for (int t=0; t<el2.childrenNames.size();t++)
                                               {
                                                  nextPage = el2.children.get(el2.childrenNames.get(t));
                                                  if (nextPage.myGUIs.get(0).visible)
                                                  {
                                                     for (int m=0; m<nextPage.childrenNames.size();m++)
                                                     {
                                                        section = nextPage.children.get(nextPage.childrenNames.get(m));
                                                        if (section.myType.equals("Sekcja"))
                                                        {
                                                           if (section.myGUIs.get(0).visible)
                                                           {
                                                              for (int n=0;n<section.childrenNames.size();n++)
                                                              {
                                                                 field = section.children.get(section.childrenNames.get(n));
                                                                 if (!field.myGUIs.isEmpty())
                                                                 {
                                                                    if ((field.myGUIs.get(0)).visible)
                                                                    {
                                                                       mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                       if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                                       {
                                                                            ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                                       }
                                                                       else
                                                                       {
                                                                            ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                                       }
                                                                       foundVisible = true;
                                                                       break;
                                                                    }
                                                                 }
                                                              }
                                                              if (foundVisible) break;
                                                           }
                                                        }
                                                        else if (((MultiSekcja)section).myGUI.visible)
                                                        {
                                                           for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                           {
                                                              for (int n=0;n<section.childrenNames.size();n++)
                                                              {
                                                                 field = section.children.get(section.childrenNames.get(n));
                                                                 if (!field.myGUIs.isEmpty())
                                                                 {
                                                                    if ((field.myGUIs.get(x)).visible)
                                                                    {
                                                                       mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                       if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                                       {
                                                                            ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                                       }
                                                                       else
                                                                       {
                                                                            ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                                       }
                                                                       foundVisible = true;
                                                                       break;
                                                                    }
                                                                 }
                                                              }
                                                              if (foundVisible) break;
                                                           }
                                                           if (foundVisible) break;
                                                        }
                                                     }
                                                     if (foundVisible) break;
                                                  }
                                               }
                                               if (foundVisible) break;
                                            }
                                         }
                                         else
                                         {
                                            // A top-level child that is not a Zakres is searched
                                            // directly as a page, using its own tab for selection.
                                            nextPage = el2;
                                            if (nextPage.myGUIs.get(0).visible)
                                            {
                                               for (int m=0; m<nextPage.childrenNames.size();m++)
                                               {
                                                  section = nextPage.children.get(nextPage.childrenNames.get(m));
                                                  if (section.myType.equals("Sekcja"))
                                                  {
                                                     if (section.myGUIs.get(0).visible)
                                                     {
                                                        for (int n=0;n<section.childrenNames.size();n++)
                                                        {
                                                           field = section.children.get(section.childrenNames.get(n));
                                                           if (!field.myGUIs.isEmpty())
                                                           {
                                                              if ((field.myGUIs.get(0)).visible)
                                                              {
                                                                 mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                 if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                                 {
                                                                      ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                                 }
                                                                 else
                                                                 {
                                                                      ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                                 }
                                                                 foundVisible = true;
                                                                 break;
                                                              }
                                                           }
                                                        }
                                                        if (foundVisible) break;
                                                     }
                                                  }
                                                  else if (((MultiSekcja)section).myGUI.visible)
                                                  {
                                                     for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                     {
                                                        for (int n=0;n<section.childrenNames.size();n++)
                                                        {
                                                           field = section.children.get(section.childrenNames.get(n));
                                                           if (!field.myGUIs.isEmpty())
                                                           {
                                                              if ((field.myGUIs.get(x)).visible)
                                                              {
                                                                 mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                 if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                                 {
                                                                      ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                                 }
                                                                 else
                                                                 {
                                                                      ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                                 }
                                                                 foundVisible = true;
                                                                 break;
                                                              }
                                                           }
                                                        }
                                                        if (foundVisible) break;
                                                     }
                                                     if (foundVisible) break;
                                                  }
                                               }
                                               if (foundVisible) break;
                                            }
                                         }
                                      }
                                   }
                                   // Wrap around to the elements up to the current one
                                   if (!foundVisible)
                                   {
                                      // The final pass restarts from the first top-level child and
                                      // runs through index r inclusive, so the caller's own range
                                      // is scanned again from its first page. Example: with r
                                      // equal to 2, the children at 0, 1 and 2 are tried.
                                      for (int s=0; s< r+1;s++)
                                      {
                                         el2 = this.children.get(this.childrenNames.get(s));
                                         if (el2.myType.equals("Zakres"))
                                         {
                                            if (el2.myGUIs.get(0).visible && Utils.isElementInRange(el2))
                                            {
                                               for (int t=0; t<el2.childrenNames.size();t++)
                                               {
                                                  nextPage = el2.children.get(el2.childrenNames.get(t));
                                                  if (nextPage.myGUIs.get(0).visible)
                                                  {
                                                     for (int m=0; m<nextPage.childrenNames.size();m++)
                                                     {
                                                        section = nextPage.children.get(nextPage.childrenNames.get(m));
                                                        if (section.myType.equals("Sekcja"))
                                                        {
                                                           if (section.myGUIs.get(0).visible)
                                                           {
                                                              for (int n=0;n<section.childrenNames.size();n++)
                                                              {
                                                                 field = section.children.get(section.childrenNames.get(n));
                                                                 if (!field.myGUIs.isEmpty())
                                                                 {
                                                                    if ((field.myGUIs.get(0)).visible)
                                                                    {
                                                                       mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                       if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                                       {
                                                                            ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                                       }
                                                                       else
                                                                       {
                                                                            ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                                       }
                                                                       foundVisible = true;
                                                                       break;
                                                                    }
                                                                 }
                                                              }
                                                              if (foundVisible) break;
                                                           }
                                                        }
                                                        else if (((MultiSekcja)section).myGUI.visible)
                                                        {
                                                           for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                           {
                                                              for (int n=0;n<section.childrenNames.size();n++)
                                                              {
                                                                 field = section.children.get(section.childrenNames.get(n));
                                                                 if (!field.myGUIs.isEmpty())
                                                                 {
                                                                    if ((field.myGUIs.get(x)).visible)
                                                                    {
                                                                       mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                       if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                                       {
                                                                            ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                                       }
                                                                       else
                                                                       {
                                                                            ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                                       }
                                                                       foundVisible = true;
                                                                       break;
                                                                    }
                                                                 }
                                                              }
                                                              if (foundVisible) break;
                                                           }
                                                           if (foundVisible) break;
                                                        }
                                                     }
                                                     if (foundVisible) break;
                                                  }
                                               }
                                               if (foundVisible) break;
                                            }
                                         }
                                         else
                                         {
                                            nextPage = el2;
                                            if (nextPage.myGUIs.get(0).visible)
                                            {
                                               for (int m=0; m<nextPage.childrenNames.size();m++)
                                               {
                                                  section = nextPage.children.get(nextPage.childrenNames.get(m));
                                                  if (section.myType.equals("Sekcja"))
                                                  {
                                                     if (section.myGUIs.get(0).visible)
                                                     {
                                                        for (int n=0;n<section.childrenNames.size();n++)
                                                        {
                                                           field = section.children.get(section.childrenNames.get(n));
                                                           if (!field.myGUIs.isEmpty())
                                                           {
                                                              if ((field.myGUIs.get(0)).visible)
                                                              {
                                                                 mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                 if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                                 {
                                                                      ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                                 }
                                                                 else
                                                                 {
                                                                      ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                                 }
                                                                 foundVisible = true;
                                                                 break;
                                                              }
                                                           }
                                                        }
                                                        if (foundVisible) break;
                                                     }
                                                  }
                                                  else if (((MultiSekcja)section).myGUI.visible)
                                                  {
                                                     for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                     {
                                                        for (int n=0;n<section.childrenNames.size();n++)
                                                        {
                                                           field = section.children.get(section.childrenNames.get(n));
                                                           if (!field.myGUIs.isEmpty())
                                                           {
                                                              if ((field.myGUIs.get(x)).visible)
                                                              {
                                                                 mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                 if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                                 {
                                                                      ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                                 }
                                                                 else
                                                                 {
                                                                      ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                                 }
                                                                 foundVisible = true;
                                                                 break;
                                                              }
                                                           }
                                                        }
                                                        if (foundVisible) break;
                                                     }
                                                     if (foundVisible) break;
                                                  }
                                               }
                                               if (foundVisible) break;
                                            }
                                         }
                                      }
                                   }
                                }
                                // The breaks that follow leave the field, section and page loops
                                // once the caller is handled. The outer loop over top-level
                                // children then continues and compares the remaining children with
                                // the caller's page id.
                                break;
                             }
                          }
                          break;
                       }
                    }
                    break;
                 }
              }
           }
           else
           {
               // This is the top-level page case. The child itself is compared with the caller's
               // grandparent, and when it matches, each exit below returns from the method instead
               // of breaking.
               if (el.elementId.equals(caller.parent.parent.elementId))
               {
                  page = el;
                  for (int i=0;i<page.childrenNames.size();i++)
                  {
                     section = page.children.get(page.childrenNames.get(i));
                     if (section.elementId.equals(caller.parent.elementId))
                     {
                        for (int p=0; p<section.childrenNames.size();p++)
                        {
                           field = section.children.get(section.childrenNames.get(p));
                           if (field.elementId.equals(caller.elementId))
                           {
                              // Find next visible field
                              if (((p+1)<section.childrenNames.size())&&(!(nextField = (ReportElement)section.children.get((String)section.childrenNames.get(p+1))).myGUIs.isEmpty())&&((GUIObject)nextField.myGUIs.get(callerIndex)).visible)
                              {
                                 // A hit on the next field selects this page's tab, since the
                                 // field lies on the same page as the caller.
                                 mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                 if (((GUIObject)nextField.myGUIs.get(callerIndex)).componentHandle instanceof JPanel)
                                 {
                                     ((Container)((GUIObject)nextField.myGUIs.get(callerIndex)).componentHandle).getComponent(0).requestFocus();
                                 }
                                 else
                                 {
                                     ((Component)((GUIObject)nextField.myGUIs.get(callerIndex)).componentHandle).requestFocus();
                                 }
                                 foundVisible = true;
                              }
                              // The stages below match the range branch, except that a top-level
                              // page has no sibling pages within a range to search.
                              if (!foundVisible)
                              {
                                 // This is the same sibling scan as in the range branch, starting
                                 // at p+2 on the caller's row.
                                 for (int j=p+2;j<section.childrenNames.size();j++)
                                 {
                                    field = section.children.get(section.childrenNames.get(j));
                                    if (!field.myGUIs.isEmpty())
                                    {
                                       if ((field.myGUIs.get(callerIndex)).visible)
                                       {
                                          mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                          if (((GUIObject)field.myGUIs.get(callerIndex)).componentHandle instanceof JPanel)
                                          {
                                              ((Container)((GUIObject)field.myGUIs.get(callerIndex)).componentHandle).getComponent(0).requestFocus();
                                          }
                                          else
                                          {
                                              ((Component)((GUIObject)field.myGUIs.get(callerIndex)).componentHandle).requestFocus();
                                          }
                                          foundVisible = true;
                                          break;
                                       }
                                    }
                                 }
                                 // Go to the next repeat of the section (if such exists)
                                 if ((!foundVisible)&&(section.myType.equals("MultiSekcja")))
                                 {
                                    // Later repeats of a MultiSekcja are tried from callerIndex+1,
                                    // each one from its first field.
                                    for (int x=callerIndex+1;x<((MultiSekcja)section).currentNumOfSections;x++)
                                    {
                                       for (int y=0;y<section.childrenNames.size();y++)
                                       {
                                          field = section.children.get(section.childrenNames.get(y));
                                          if (!field.myGUIs.isEmpty())
                                          {
                                             if ((field.myGUIs.get(x)).visible)
                                             {
                                                mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                                if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                {
                                                    ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                             }
                                          }
                                       }
                                       if (foundVisible) break;
                                    }
                                 }
                                 // Go to the next section
                                 if (!foundVisible)
                                 {
                                    // Later sections of this page come next. After them the search
                                    // goes straight to later top-level children.
                                    for (int l=i+1;l<page.childrenNames.size();l++)
                                    {
                                       nextSection = page.children.get(page.childrenNames.get(l));
                                       if (nextSection.myType.equals("Sekcja"))
                                       {
                                          if (nextSection.myGUIs.get(0).visible)
                                          {
                                             for (int m=0;m<nextSection.childrenNames.size();m++)
                                             {
                                                field = nextSection.children.get(nextSection.childrenNames.get(m));
                                                if (!field.myGUIs.isEmpty())
                                                {
                                                   if ((field.myGUIs.get(0)).visible)
                                                   {
                                                      mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                                      if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                      {
                                                          ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                      }
                                                      else
                                                      {
                                                          ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                      }
                                                      foundVisible = true;
                                                      break;
                                                   }
                                                }
                                             }
                                             if (foundVisible) break;
                                          }
                                       }
                                       else
                                       {
                                          // A visible MultiSekcja is walked repeat by repeat, and
                                          // the first visible field in the lowest repeat receives
                                          // focus.
                                          if (((MultiSekcja)nextSection).myGUI.visible)
                                          {
                                             for (int x=0; x<((MultiSekcja)nextSection).currentNumOfSections;x++)
                                             {
                                                for (int m=0;m<nextSection.childrenNames.size();m++)
                                                {
                                                   field = nextSection.children.get(nextSection.childrenNames.get(m));
                                                   if (!field.myGUIs.isEmpty())
                                                   {
                                                      if ((field.myGUIs.get(x)).visible)
                                                      {
                                                         mainPane.setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                                                         if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                         {
                                                              ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                         }
                                                         else
                                                         {
                                                              ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                         }
                                                         foundVisible = true;
                                                         break;
                                                      }
                                                   }
                                                }
                                                if (foundVisible) break;
                                             }
                                             if (foundVisible) break;
                                          }
                                       }
                                    }
                                 }
                                 // Go to the next range
                                 if (!foundVisible)
                                 {
                                    // Later top-level children are searched from r+1. In this
                                    // branch a Zakres only needs to be visible, and
                                    // Utils.isElementInRange is not consulted.
                                    for (int s=r+1; s<this.childrenNames.size();s++)
                                    {
                                       el2 = this.children.get(this.childrenNames.get(s));
                                       if (el2.myType.equals("Zakres"))
                                       {
                                          // Within a visible range, only visible pages are
                                          // scanned, in the range's childrenNames order.
                                          if (el2.myGUIs.get(0).visible)
                                          {
                                             for (int t=0; t<el2.childrenNames.size();t++)
                                             {
                                                nextPage = el2.children.get(el2.childrenNames.get(t));
                                                if (nextPage.myGUIs.get(0).visible)
                                                {
                                                   for (int m=0; m<nextPage.childrenNames.size();m++)
                                                   {
                                                      section = nextPage.children.get(nextPage.childrenNames.get(m));
                                                      if (section.myType.equals("Sekcja"))
                                                      {
                                                         if (section.myGUIs.get(0).visible)
                                                         {
                                                            for (int n=0;n<section.childrenNames.size();n++)
                                                            {
                                                               field = section.children.get(section.childrenNames.get(n));
                                                               if (!field.myGUIs.isEmpty())
                                                               {
                                                                  if ((field.myGUIs.get(0)).visible)
                                                                  {
                                                                     mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                     if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                                     {
                                                                          ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                                     }
                                                                     else
                                                                     {
                                                                          ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                                     }
                                                                     foundVisible = true;
                                                                     break;
                                                                  }
                                                               }
                                                            }
                                                            if (foundVisible) break;
                                                         }
                                                      }
                                                      else if (((MultiSekcja)section).myGUI.visible)
                                                      {
                                                         for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                         {
                                                            for (int n=0;n<section.childrenNames.size();n++)
                                                            {
                                                               field = section.children.get(section.childrenNames.get(n));
                                                               if (!field.myGUIs.isEmpty())
                                                               {
                                                                  if ((field.myGUIs.get(x)).visible)
                                                                  {
                                                                     mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                     if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                                     {
                                                                          ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                                     }
                                                                     else
                                                                     {
                                                                          ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                                     }
                                                                     foundVisible = true;
                                                                     break;
                                                                  }
                                                               }
                                                            }
                                                            if (foundVisible) break;
                                                         }
                                                         if (foundVisible) break;
                                                      }
                                                   }
                                                   if (foundVisible) break;
                                                }
                                             }
                                             if (foundVisible) break;
                                          }
                                       }
                                       else
                                       {
                                          // Non-range children are scanned as pages, as in the
                                          // range branch.
                                          nextPage = el2;
                                          if (nextPage.myGUIs.get(0).visible)
                                          {
                                             for (int m=0; m<nextPage.childrenNames.size();m++)
                                             {
                                                section = nextPage.children.get(nextPage.childrenNames.get(m));
                                                if (section.myType.equals("Sekcja"))
                                                {
                                                   if (section.myGUIs.get(0).visible)
                                                   {
                                                      for (int n=0;n<section.childrenNames.size();n++)
                                                      {
                                                         field = section.children.get(section.childrenNames.get(n));
                                                         if (!field.myGUIs.isEmpty())
                                                         {
                                                            if ((field.myGUIs.get(0)).visible)
                                                            {
                                                               mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                               if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                               {
                                                                    ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                               }
                                                               else
                                                               {
                                                                    ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                               }
                                                               foundVisible = true;
                                                               break;
                                                            }
                                                         }
                                                      }
                                                      if (foundVisible) break;
                                                   }
                                                }
                                                else if (((MultiSekcja)section).myGUI.visible)
                                                {
                                                   for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                   {
                                                      for (int n=0;n<section.childrenNames.size();n++)
                                                      {
                                                         field = section.children.get(section.childrenNames.get(n));
                                                         if (!field.myGUIs.isEmpty())
                                                         {
                                                            if ((field.myGUIs.get(x)).visible)
                                                            {
                                                               mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                               if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                               {
                                                                    ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                               }
                                                               else
                                                               {
                                                                    ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                               }
                                                               foundVisible = true;
                                                               break;
                                                            }
                                                         }
                                                      }
                                                      if (foundVisible) break;
                                                   }
                                                   if (foundVisible) break;
                                                }
                                             }
                                             if (foundVisible) break;
                                          }
                                       }
                                    }
                                 }
                                 // Wrap around to the elements up to the current one
                                 if (!foundVisible)
                                 {
                                    // The wrap-around covers the first top-level child through r,
                                    // which includes the caller's own page, so its earlier
                                    // sections and fields can receive focus. If nothing visible is
                                    // found anywhere, no focus request is made.
                                    for (int s=0; s<r+1;s++)
                                    {
                                       el2 = this.children.get(this.childrenNames.get(s));
                                       if (el2.myType.equals("Zakres"))
                                       {
                                          // As in the previous stage, a range only needs to be
                                          // visible here before its pages are scanned.
                                          if (el2.myGUIs.get(0).visible)
                                          {
                                             for (int t=0; t<el2.childrenNames.size();t++)
                                             {
                                                nextPage = el2.children.get(el2.childrenNames.get(t));
                                                if (nextPage.myGUIs.get(0).visible)
                                                {
                                                   for (int m=0; m<nextPage.childrenNames.size();m++)
                                                   {
                                                      section = nextPage.children.get(nextPage.childrenNames.get(m));
                                                      if (section.myType.equals("Sekcja"))
                                                      {
                                                         if (section.myGUIs.get(0).visible)
                                                         {
                                                            for (int n=0;n<section.childrenNames.size();n++)
                                                            {
                                                               field = section.children.get(section.childrenNames.get(n));
                                                               if (!field.myGUIs.isEmpty())
                                                               {
                                                                  if ((field.myGUIs.get(0)).visible)
                                                                  {
                                                                     mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                     if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                                     {
                                                                          ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                                     }
                                                                     else
                                                                     {
                                                                          ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                                     }
                                                                     foundVisible = true;
                                                                     break;
                                                                  }
                                                               }
                                                            }
                                                            if (foundVisible) break;
                                                         }
                                                      }
                                                      else if (((MultiSekcja)section).myGUI.visible)
                                                      {
                                                         for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                         {
                                                            for (int n=0;n<section.childrenNames.size();n++)
                                                            {
                                                               field = section.children.get(section.childrenNames.get(n));
                                                               if (!field.myGUIs.isEmpty())
                                                               {
                                                                  if ((field.myGUIs.get(x)).visible)
                                                                  {
                                                                     mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                                     if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                                     {
                                                                          ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                                     }
                                                                     else
                                                                     {
                                                                          ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                                     }
                                                                     foundVisible = true;
                                                                     break;
                                                                  }
                                                               }
                                                            }
                                                            if (foundVisible) break;
                                                         }
                                                         if (foundVisible) break;
                                                      }
                                                   }
                                                   if (foundVisible) break;
                                                }
                                             }
                                             // A hit inside a range returns at once and ends the
                                             // whole method.
                                             if (foundVisible) return;
                                          }
                                       }
                                       else
                                       {
                                          nextPage = el2;
                                          if (nextPage.myGUIs.get(0).visible)
                                          {
                                             for (int m=0; m<nextPage.childrenNames.size();m++)
                                             {
                                                section = nextPage.children.get(nextPage.childrenNames.get(m));
                                                if (section.myType.equals("Sekcja"))
                                                {
                                                   if (section.myGUIs.get(0).visible)
                                                   {
                                                      for (int n=0;n<section.childrenNames.size();n++)
                                                      {
                                                         field = section.children.get(section.childrenNames.get(n));
                                                         if (!field.myGUIs.isEmpty())
                                                         {
                                                            if ((field.myGUIs.get(0)).visible)
                                                            {
                                                               mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                               if (((GUIObject)field.myGUIs.get(0)).componentHandle instanceof JPanel)
                                                               {
                                                                    ((Container)((GUIObject)field.myGUIs.get(0)).componentHandle).getComponent(0).requestFocus();
                                                               }
                                                               else
                                                               {
                                                                    ((Component)((GUIObject)field.myGUIs.get(0)).componentHandle).requestFocus();
                                                               }
                                                               foundVisible = true;
                                                               break;
                                                            }
                                                         }
                                                      }
                                                      if (foundVisible) break;
                                                   }
                                                }
                                                else if (((MultiSekcja)section).myGUI.visible)
                                                {
                                                   for (int x=0; x<((MultiSekcja)section).currentNumOfSections;x++)
                                                   {
                                                      for (int n=0;n<section.childrenNames.size();n++)
                                                      {
                                                         field = section.children.get(section.childrenNames.get(n));
                                                         if (!field.myGUIs.isEmpty())
                                                         {
                                                            if ((field.myGUIs.get(x)).visible)
                                                            {
                                                               mainPane.setSelectedComponent((Component)nextPage.myGUIs.get(0).guiHandle);
                                                               if (((GUIObject)field.myGUIs.get(x)).componentHandle instanceof JPanel)
                                                               {
                                                                    ((Container)((GUIObject)field.myGUIs.get(x)).componentHandle).getComponent(0).requestFocus();
                                                               }
                                                               else
                                                               {
                                                                    ((Component)((GUIObject)field.myGUIs.get(x)).componentHandle).requestFocus();
                                                               }
                                                               foundVisible = true;
                                                               break;
                                                            }
                                                         }
                                                      }
                                                      if (foundVisible) break;
                                                   }
                                                   if (foundVisible) break;
                                                }
                                             }
                                             // A hit on a top-level page also returns at once.
                                             if (foundVisible) return;
                                          }
                                       }
                                    }
                                 }
                              }
                              // Once the caller is handled, the method ends here whether or not
                              // any field received focus.
                              return;
                           }
                        }
                        // Reached when the caller's section held no field with the caller's id;
                        // the method still ends.
                        return;
                     }
                  }
                  // Reached when the caller's page held no section with the id of the caller's
                  // parent; the method ends without searching further.
                  return;
               }
           }
        }
    }
   
}
