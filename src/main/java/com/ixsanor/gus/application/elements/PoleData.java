/*
 * Implements a date-entry field of a report form. It reads its definition and child validators
 * from XML, builds one Swing panel per instance index (name label, number label, formatted date
 * text field, calendar button and an optional info button), and keeps each instance's text in
 * theValues next to theOldValues. The panel's layout comes from the parent Sekcja or MultiSekcja,
 * whose layout code and FieldProps/ColumnProps vectors decide sizes and which labels appear. Edits
 * reach the model through updateValueFromGUI, which update also calls after a date is picked in
 * the shared DisplayCalendar window. A changed value can trigger recalculation and redisplay at
 * section, page or report level. generateGUIObject must run for an index before display,
 * validation or the value methods use it.
 */
package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.commons.DateWithNullFormatter;
import com.ixsanor.gus.application.listeners.DataButtonActionListener;
import com.ixsanor.gus.application.listeners.InfoButtonActionListener;
import com.ixsanor.gus.application.listeners.PoleDataActionListener;
import com.ixsanor.gus.application.listeners.PoleDataFocusListener;
import com.ixsanor.gus.application.listeners.PoleDataInputVerifier;
import com.ixsanor.gus.application.listeners.PoleDataKeyListener;
import com.ixsanor.gus.application.utils.ColumnProps;
import com.ixsanor.gus.application.utils.DisplayCalendar;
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
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

/**
 * Registers itself as an Observer of the DisplayCalendar's observable, so a date chosen in the
 * calendar window arrives through update together with the instance index that opened it.
 */
public class PoleData extends ReportElement implements Observer{
    /**
     * Text of the name label, prefixed with "<HTML>" in generateGUIObject so the JLabel renders it
     * as HTML and can wrap it.
     */
    public String nazwa = "";
    public String numer = "";
    /**
     * Visibility formula; the exact string "true" skips the parser in display, and any other text
     * is evaluated as a BOOLEAN formula.
     */
    public String formulaWidocznosci = "true";
    /**
     * Editability formula; display treats the exact strings "true" and "false" as constants and
     * parses anything else.
     */
    public String formulaEdycji = "true";
    /**
     * SimpleDateFormat pattern used to parse and format every stored value; its length also sets
     * the text field's column count, e.g. 10 for the default pattern.
     */
    public String format = "dd-MM-yyyy";
    /**
     * Last formatted date string, written by update and updateValueFromGUI; displayCalendar
     * preselects it ahead of defaultValue.
     */
    public String data = "";
    public String dlugosc = "";
    
    public GUIObject myGUI = null;   
    /**
     * Calendar window created lazily on the first displayCalendar call and reused afterwards; it
     * is held as Object and cast to DisplayCalendar at each use.
     */
    public Object dispCalendar=null;
    /**
     * "D" makes generateGUIObject start the field from defaultValue and insert defaultValue into
     * both value lists; any other mode shows the value already stored in theValues at that index.
     */
    public String generationMode = "D";
    /**
     * Kept as a string; importXML sets it to "false" when the attribute is absent.
     */
    public String automatyczne = "false";
    
    public PoleData(String id, String tName, String tTip, ResourceMap resourceMap){
        elementId = id;
        toolTip = tTip;
        // The field length is initialised from the resource map key DefaultFieldLength.
        dlugosc = resourceMap.getString("DefaultFieldLength");
    }  
    
    /**
     * Opens the calendar for instance index. The date preselected is data when non-empty,
     * otherwise defaultValue, otherwise today. The index is stored as the observable's user object
     * so update can write the picked date back to the right field.
     */
    public void displayCalendar(int index){
        try {
            // The observer is added only when the window is created, so repeated openings don't
            // register this element twice and don't deliver duplicate updates.
            if(dispCalendar==null){
                dispCalendar = new DisplayCalendar();
                ((DisplayCalendar) dispCalendar).getObservable().addObserver(this);
                ((DisplayCalendar) dispCalendar).setLocationByPlatform(true);
            }       
            // Built from the current format on each call, so a pattern changed by a later import
            // is honoured.
            DateFormat formatter = new SimpleDateFormat(format);
            new DateWithNullFormatter(formatter);      
            if(data!=null && data.length()>0){
                ((DisplayCalendar) dispCalendar).select(formatter.parse(data));
            } else if(defaultValue!=null && defaultValue.length()>0){
                ((DisplayCalendar) dispCalendar).select(formatter.parse(defaultValue));
            } else {
                ((DisplayCalendar) dispCalendar).select(new Date());
            }        
            ((DisplayCalendar) dispCalendar).getObservable().setUserObject(new Integer(index));
            ((DisplayCalendar) dispCalendar).setExtendedState(Frame.NORMAL);
            ((DisplayCalendar) dispCalendar).setVisible(true);                 
        } catch (ParseException ex) {
            // A stored string that doesn't match format throws before setVisible, so the calendar
            // stays hidden and only this console message appears.
            System.out.println("Podano niepoprawny format daty");
        }
    }      

    /**
     * Called by the calendar's observable with the picked Date. The date is formatted into data,
     * put into the field of the instance recorded in the observable, and then sent through
     * updateValueFromGUI so the same change check and triggers apply as for typed input.
     */
    public void update(Observable obs, Object obj){
        DateFormat formatter = new SimpleDateFormat(format);
        data = formatter.format((Date)obj);
        // obs must be a DisplayCalendar.ObservableDate whose user object is an Integer, as set by
        // displayCalendar.
        int index = (Integer)((DisplayCalendar.ObservableDate)obs).getUserObject();
        ((JFormattedTextField)myGUIs.get(index).componentHandle).setValue((Date)obj);
        updateValueFromGUI(index);
    }    
    
    /**
     * Loads attributes and validators from either a PoleData element or a wrapper element with
     * typ="PoleData". It also reconciles the external identifier idOut with the report's
     * externalFieldMap before reading the remaining attributes.
     */
    public void importXML(Element current){
        String s;
        Element el;
        
        if(current.getName().equals("PoleData")){
            el = current;
        }
        else
            if(current.attributeValue("typ")!=null && current.attributeValue("typ").equals("PoleData")){
                // With the wrapper form, the attributes are read from its PoleData child rather
                // than from the wrapper itself.
                el = current.element("PoleData");
            }
            else
            {
                // Any other element gets an error dialog with a single OK option and returns
                // before any field is changed.
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(null,
                    "Oczekiwano pliku z definicj\u0105 elementu typu: PoleData",
                    "B\u0142\u0105d formatu pliku importowanego",
                    JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
                    null, options, null);
                return;
            }   
        
        Sprawozdanie root = ApplicationApp.getApplicationView().sprawozdanie;
        // A missing idOut is treated as the internal elementId.
        String newId = el.attributeValue("idOut");
        if(newId==null) newId = elementId;
        // The map is only touched when the requested identifier differs from the current id.
        if(!newId.equals(id)){
            // Going back to the internal id drops the previous alias from externalFieldMap, unless
            // the previous id was empty or already the internal one.
            if(newId.equals(elementId)){
                if(!id.equals("") && !id.equals(elementId)){
                    root.externalFieldMap.remove(id);
                }
                id = newId;                  
            } else if(root.externalFieldMap.containsKey(newId) || root.fieldList.contains(newId)){
                //TODO: blad - taka nazwa juz istnieje
                id = elementId;
            } else {
                // A free new alias is mapped to elementId before the old alias is removed.
                // Example: id "A1" and idOut "B2" leave the map with B2 pointing to elementId, A1
                // removed, and id set to "B2".
                root.externalFieldMap.put(newId,elementId);
                if(!id.equals("") && !id.equals(elementId)){
                    root.externalFieldMap.remove(id);
                }
                id = newId;                    
            }
        }           
        
        nazwa = el.attributeValue("nazwa");
        numer = el.attributeValue("numer");       
        s = el.attributeValue("opis");
        // A literal backslash-n in the attribute becomes a real newline. opis, formulaWidocznosci
        // and formulaEdycji must be present, because replace is called on them directly.
        opis = s.replace("\\n", "\n");
        format = el.attributeValue("format");
        s = el.attributeValue("formulaWidocznosci");
        formulaWidocznosci = s.replace("\\n", "\n");       
        s = el.attributeValue("formulaEdycji");
        formulaEdycji = s.replace("\\n", "\n");
        defaultValue = el.attributeValue("wartoscDomyslna");
        status = el.attributeValue("status");
        // parseBoolean yields false for a missing attribute or any text other than "true"
        // (case-insensitive).
        triggerDisplay = Boolean.parseBoolean(el.attributeValue("odswiez"));
        triggerCalculate = Boolean.parseBoolean(el.attributeValue("przelicz"));
        triggerRange = el.attributeValue("zakres");
        triggerControl = el.attributeValue("walidacja");
        automatyczne = el.attributeValue("automatyczne");
        
        // An absent status defaults to "Edition".
        if(status==null) status = "Edition";
        if(automatyczne==null) automatyczne = "false";
        
        // The Walidatory block is optional; without it the element gets no validator children from
        // this import.
        Element walidatory = el.element("Walidatory");
        //czytamy walidatory, o ile takowe istnieja
        if(walidatory!=null){
          //odczytaj liste elementów podrzędnych
          Iterator i = walidatory.elementIterator();
          // Child elements are processed in document order, and each one gets the next child
          // number, so validators keep the order in which the file lists them.
          while(i.hasNext()){
            Element walidator = (Element)i.next();
            String number;
            String walidatorId;
            
            String s1 = walidator.getName();
            walidator.attributeValue("opis");
            
            //okreslenie identyfikatora elementu podrzednego
            number = super.getNextChildNumber();
            // Child ids are elementId, a colon and the child number; e.g. elementId "P5" with
            // number "2" gives "P5:2".
            walidatorId = elementId.concat(":").concat(number);
            
            // Dispatch is on the element name; names not matched by any branch are skipped without
            // creating a child.
            if(s1.equals("WalidatorFormula"))
            {
              // Each branch follows the same sequence: construct with the view's resource map, add
              // as child, derive elementNum, set myType, then let the child import its own
              // element.
              WalidatorFormula newWalidator = new WalidatorFormula(walidatorId,"WalidatorFormula ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
              super.addChild(newWalidator);
              // elementNum is the child's position in childrenNames as text; addChild must come
              // first, or indexOf would return -1.
              newWalidator.elementNum = ((Integer)super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
              // myType drives the dispatch in validateField, so it must match the type names
              // tested there.
              newWalidator.myType = "WalidatorFormula";
              newWalidator.importXML(walidator);
            }
            else
            if(s1.equals("WalidatorMaska"))
            {
              // validateField has no branch for this type, so importing it does not make it run
              // during field validation.
              WalidatorMaska newWalidator = new WalidatorMaska(walidatorId,"WalidatorMaska ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
              super.addChild(newWalidator);
              newWalidator.elementNum = ((Integer)super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
              newWalidator.myType = "WalidatorMaska";
              newWalidator.importXML(walidator);
            }
            else
            if(s1.equals("WalidatorNiestandardowy"))
            {
              // Like WalidatorMaska, this type is imported but is not run by validateField.
              WalidatorNiestandardowy newWalidator = new WalidatorNiestandardowy(walidatorId,"WalidatorNiestandardowy ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
              super.addChild(newWalidator);
              newWalidator.elementNum = ((Integer)super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
              newWalidator.myType = "WalidatorNiestandardowy";
              newWalidator.importXML(walidator);
            }
            else
            if(s1.equals("WalidatorWymagany"))
            {
              // Run by validateField in every mode.
              WalidatorWymagany newWalidator = new WalidatorWymagany(walidatorId,"WalidatorWymagany ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
              super.addChild(newWalidator);
              newWalidator.elementNum = ((Integer)super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
              newWalidator.myType = "WalidatorWymagany";
              newWalidator.importXML(walidator);
            }
            else
            if(s1.equals("WalidatorDataCzas"))
            {
              // Run by validateField in every mode.
              WalidatorDataCzas newWalidator = new WalidatorDataCzas(walidatorId,"WalidatorDataCzas ","",Application.getInstance().getContext().getResourceMap(ApplicationView.class));
              super.addChild(newWalidator);
              newWalidator.elementNum = ((Integer)super.getChildrenNames().indexOf(newWalidator.elementId)).toString();
              newWalidator.myType = "WalidatorDataCzas";
              newWalidator.importXML(walidator);
            }  
          }
        }   
    }

    /**
     * Reads a definition file from a local path and passes its root element to importXML.
     */
    public void importDef(String inFileName){
        SAXReader reader = new SAXReader();
        Document document;
        String file;
        
        // The path is given a file URL prefix so the reader can open it through URL.
        file = "file:\\".concat(inFileName);
        try {
          // The three features keep the reader from fetching external entities or external DTDs
          // the file refers to, so parsing uses only the file's own content.
          reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
          reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          //pobierz dokument
          document = reader.read(new URL(file));
          //właściwe przetwarzanie
          Element docRoot = document.getRootElement();
          importXML(docRoot);

        } catch (MalformedURLException ex) {
            // Read and parse failures are only logged; the element keeps its current definition.
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SAXException ex) {
            Logger.getLogger(WalidatorDlugosc.class.getName()).log(Level.SEVERE, null, ex);
        }
    }     
        
    /**
     * Builds and stores the GUI for instance index and returns it. It returns null, storing
     * nothing, when an "S" or "P" layout has no slot for this field. The name and number labels
     * are placed before the value panel in a horizontal box, with sizes taken from the parent's
     * FieldProps ("S") or ColumnProps ("P", "T").
     */
    public GUIObject generateGUIObject(Integer index) {
        // Only Sekcja and MultiSekcja parents supply layout data; for any other parent layout
        // stays empty, no layout branch runs, and only the value panel is shown at its natural
        // size.
        String parentType = parent.myType;
        String layout = "";
        Boolean isHeader = true;
        String rowHeight = "";
        String cols = "";
        String rows = "";
        int width = 0, height = 0;
        Vector colVec = null;
        int columVecPoz = 0;
        Vector fieldVec = null;
        int fieldVecPoz = 0;
        String header = "";
        int valueWidth = 0, nameWidth = 0, numWidth = 0;
        JPanel valuePanel = null;
        JPanel namePanel = null;
        JPanel numPanel = null;
        // X-axis BoxLayout places the panels left to right in the order they are added: name,
        // number, value.
        JPanel fPanel = new JPanel();          
        JPanel hPanel = null;
        int nRow = 0, nCol = 0;
        boolean name = false, num = false;
        
        if(parentType.equals("Sekcja")){
            layout = ((Sekcja)parent).layout; 
            isHeader = ((Sekcja)parent).isHeader;
            rowHeight = ((Sekcja)parent).rowHeight;
            cols = ((Sekcja)parent).cols;
            rows = ((Sekcja)parent).rows;   
            colVec = ((Sekcja)parent).colProps;
            fieldVec = ((Sekcja)parent).fieldProps;
        } else if(parentType.equals("MultiSekcja")){
            layout = ((MultiSekcja)parent).layout;  
            isHeader = ((MultiSekcja)parent).isHeader;
            rowHeight = ((MultiSekcja)parent).rowHeight;
            cols = ((MultiSekcja)parent).cols;
            rows = ((MultiSekcja)parent).rows;                 
            colVec = ((MultiSekcja)parent).colProps;
            fieldVec = ((MultiSekcja)parent).fieldProps;
        }  

        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
        valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

        JFormattedTextField jFormattedField = new JFormattedTextField();
        // Sized from the pattern, e.g. "dd-MM-yyyy" gives 10 columns.
        jFormattedField.setColumns(format.length());
        // The four listeners carry the index; resetListenersIndexValues and
        // removeListenersForIndex find them as the last listener of each kind, so they must stay
        // registered last on the field.
        jFormattedField.addActionListener(new PoleDataActionListener(this, index));        
        jFormattedField.addFocusListener(new PoleDataFocusListener(this,index));
        jFormattedField.setInputVerifier(new PoleDataInputVerifier(this,index));
        jFormattedField.addKeyListener(new PoleDataKeyListener(this,index));  
        // The same pattern drives display and parsing, so typed text must match format to be
        // committed.
        DateWithNullFormatter df = new DateWithNullFormatter(new SimpleDateFormat(format));
        jFormattedField.setFormatterFactory(new DefaultFormatterFactory(df));
        // This sets raw text; it is not committed to the field's value until the formatter accepts
        // an edit.
        if(generationMode.equals("D")){
            jFormattedField.setText(defaultValue);
        } else {
            jFormattedField.setText(theValues.get(index));
        }
        valuePanel.add(jFormattedField);

        // The calendar button must stay at index 1 of valuePanel, after the text field at 0,
        // because the listener renumbering and removal methods fetch it by that position.
        JButton jButton = new JButton(ApplicationApp.getApplicationView().dictIcon);
        jButton.setPreferredSize(new Dimension(20,20));
        jButton.addActionListener(new DataButtonActionListener(this,index));
        // A non-focusable button leaves focus on the text field when clicked.
        jButton.setFocusable(false);
        valuePanel.add(jButton);

        myInfoDisplay = null;

        // The info button is added last, and only when opis is non-empty; the listener methods use
        // the same test to find it as the last component.
        if(opis.length()>0){
            JButton infoButton = new JButton(ApplicationApp.getApplicationView().infoIcon);
            infoButton.setPreferredSize(new Dimension(20,20));
            valuePanel.add(infoButton);
            infoButton.addActionListener(new InfoButtonActionListener(this,index));
            infoButton.setFocusable(false);
        }    

        // "S" layout: the field occupies the idx-th FieldProps slot that is not marked skip, where
        // idx is its position among the parent's children. The skipped slots just before it may
        // supply its name and number labels.
        if(layout.equals("S")){
            int idx = parent.childrenNames.indexOf(elementId);
            int counter = 0;
            int poz = 0;
            int skipCounter = 0;
            boolean nameIncluded=false;
            boolean numIncluded=false;
            boolean within=false;
            // Trace with skip flags [false, true, true, false] and idx 1: slot 0 counts as child
            // 0; slots 1 and 2 raise skipCounter to 2; slot 3 matches, so poz = 3 and skipCounter
            // = 2.
            for(poz=0; poz<fieldVec.size(); poz++){
                if(!(((FieldProps)fieldVec.get(poz)).skip)){
                    if(counter==idx){
                        within=true;
                        break;
                    }
                    // skipCounter is reset at each non-skipped slot, so it counts only the skipped
                    // slots directly before the field's own slot.
                    skipCounter=0;
                    counter++;
                } else skipCounter++;
            }
            // More children than non-skipped slots leaves this field without a place, so no GUI is
            // built or stored.
            if(!within) return null;
            //wyswietlamy nazwe i numer, jesli wyznaczone w strukturze
            for(int pp=poz-skipCounter; pp<poz; pp++){
                nRow = pp/Integer.parseInt(cols);
                nameWidth = ((FieldProps)fieldVec.get(pp)).nameWidth;
                numWidth = ((FieldProps)fieldVec.get(pp)).numWidth;
                height = ((FieldProps)fieldVec.get(pp)).fieldHeight;

                if(nameWidth>0 && ((FieldProps)fieldVec.get(pp)).nameYes && !nameIncluded){
                    namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                    // The name panel height comes from the slot's fieldHeight, while the number
                    // panel below uses the parent's rowHeight.
                    namePanel.setPreferredSize(new Dimension(nameWidth, height));
                    JLabel label = new JLabel("<HTML>"+nazwa);
                    namePanel.add(label);   
                    fPanel.add(namePanel);
                    nameIncluded=true;
                }  

                if(numWidth>0 && ((FieldProps)fieldVec.get(pp)).numYes && !numIncluded){
                    numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                    numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                    JLabel label = new JLabel("<HTML>"+numer);
                    numPanel.add(label);   
                    fPanel.add(numPanel); 
                    numIncluded=true;
                }
            }
            // Row and column come from the slot position; e.g. cols 3 and poz 7 give row 2, column
            // 1, and fieldVecPoz works back to 7.
            nRow = poz/Integer.parseInt(cols);
            nCol = poz-nRow*Integer.parseInt(cols);
            // A slot in a row at or beyond rows is outside the grid, so null is returned.
            if(nRow>=Integer.parseInt(rows)) return null;
            fieldVecPoz = nRow*Integer.parseInt(cols)+nCol;
            
            //wyswietlamy nazwe i numer, jesli wyznaczone w strukturze
            nameWidth = ((FieldProps)fieldVec.get(fieldVecPoz)).nameWidth;
            numWidth = ((FieldProps)fieldVec.get(fieldVecPoz)).numWidth;
            height = ((FieldProps)fieldVec.get(fieldVecPoz)).fieldHeight;
            // The field's own slot adds a label when its width is positive and no preceding
            // skipped slot already supplied one; nameYes and numYes are not consulted here.
            if(nameWidth>0 && !nameIncluded){
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                namePanel.setPreferredSize(new Dimension(nameWidth, height));
                JLabel label = new JLabel("<HTML>"+nazwa);
                namePanel.add(label);   
                fPanel.add(namePanel);
            }  

            if(numWidth>0 && !numIncluded){
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                numPanel.setPreferredSize(new Dimension(numWidth, height));
                JLabel label = new JLabel("<HTML>"+numer);
                numPanel.add(label);   
                fPanel.add(numPanel); 
            }  

            // The value panel takes the slot's fieldWidth and fieldHeight.
            valueWidth = ((FieldProps)fieldVec.get(fieldVecPoz)).fieldWidth;
            valuePanel.setPreferredSize(new Dimension(valueWidth, height)); 
        
        } else if(layout.equals("P")){       
            int idx = parent.childrenNames.indexOf(elementId);
            int counter = 0;
            int poz = 0;
            int skipCounter = 0;
            boolean nameIncluded=false;
            boolean numIncluded=false;
            boolean within=false;
            for(poz=0; poz<fieldVec.size(); poz++){
                if(!(((FieldProps)fieldVec.get(poz)).skip)){
                    if(counter==idx){
                        within=true;
                        break;
                    }
                    skipCounter=0;
                    counter++;
                } else skipCounter++;
            }
            if(!within) return null;
            //wyswietlamy nazwe lub numer, jesli wyznaczone w strukturze
            for(int pp=poz-skipCounter; pp<poz; pp++){
                nRow = pp/Integer.parseInt(cols);
                // Each skipped slot is mapped to its column; e.g. cols 4 and pp 6 give row 1,
                // column 2, so colVec[2] is read.
                nCol = pp-nRow*Integer.parseInt(cols);
                columVecPoz = nCol;
                
                // A label from a skipped slot needs both the slot's nameYes or numYes flag and the
                // matching column flag.
                if(((FieldProps)fieldVec.get(pp)).nameYes){
                    name = ((ColumnProps)colVec.get(columVecPoz)).name;
                    if(name && !nameIncluded){
                        nameWidth = ((ColumnProps)colVec.get(columVecPoz)).nameWidth;
                        namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                        namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                        namePanel.setBorder(new EtchedBorder());            
                        JLabel label = new JLabel("<HTML>"+nazwa);
                        namePanel.add(label);   
                        fPanel.add(namePanel); 
                        nameIncluded=true;
                    }
                }
                if(((FieldProps)fieldVec.get(pp)).numYes){
                    num = ((ColumnProps)colVec.get(columVecPoz)).num;
                    if(num && !numIncluded){
                        numWidth = ((ColumnProps)colVec.get(columVecPoz)).numWidth;
                        numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                        numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                        numPanel.setBorder(new EtchedBorder());            
                        JLabel label = new JLabel("<HTML>"+numer);
                        numPanel.add(label);   
                        fPanel.add(numPanel); 
                        numIncluded=true;
                    }
                }                
            }    

            // The field's own column then decides its remaining labels and the width of its value
            // panel.
            nRow = poz/Integer.parseInt(cols);
            nCol = poz-nRow*Integer.parseInt(cols);
            columVecPoz = nCol;

            valuePanel.setBorder(new EtchedBorder());

            //wyswietlamy nazwe lub numer, jesli wyznaczone w strukturze
            name = ((ColumnProps)colVec.get(columVecPoz)).name;
            num = ((ColumnProps)colVec.get(columVecPoz)).num;
            if(name && !nameIncluded){
                nameWidth = ((ColumnProps)colVec.get(columVecPoz)).nameWidth;
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                namePanel.setBorder(new EtchedBorder());            
                JLabel label = new JLabel("<HTML>"+nazwa);
                namePanel.add(label);   
                fPanel.add(namePanel);   
            }

            if(num && !numIncluded){
                numWidth = ((ColumnProps)colVec.get(columVecPoz)).numWidth;
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                numPanel.setBorder(new EtchedBorder());            
                JLabel label = new JLabel("<HTML>"+numer);
                numPanel.add(label);   
                fPanel.add(numPanel);  
            }

            // Without name or number labels the value panel takes the column's full width;
            // otherwise it takes the column's valueWidth. Both flags here are the field's own
            // column flags, even when a label came from a skipped slot.
            if(!name && !num){
                width = ((ColumnProps)colVec.get(columVecPoz)).width;
                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            } else {
                valueWidth = ((ColumnProps)colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));                    
            }
            
        } else if(layout.equals("T")){            
            // "T" layout: the position comes straight from the child index, with no skip handling
            // and no null return. E.g. cols 3 and index 4 give row 1, column 1, so colVec[1] sets
            // the labels and widths.
            nRow = parent.childrenNames.indexOf(elementId)/Integer.parseInt(cols);
            nCol = parent.childrenNames.indexOf(elementId)-nRow*Integer.parseInt(cols);
            columVecPoz = nCol;
            
            valuePanel.setBorder(new EtchedBorder());

            //wyswietlamy nazwe lub numer, jesli wyznaczone w strukturze
            name = ((ColumnProps)colVec.get(columVecPoz)).name;
            num = ((ColumnProps)colVec.get(columVecPoz)).num;
            if(name){
                nameWidth = ((ColumnProps)colVec.get(columVecPoz)).nameWidth;
                namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                namePanel.setPreferredSize(new Dimension(nameWidth, Integer.parseInt(rowHeight)));
                namePanel.setBorder(new EtchedBorder());            
                JLabel label = new JLabel("<HTML>"+nazwa);
                namePanel.add(label);   
                fPanel.add(namePanel);   
            }

            if(num){
                numWidth = ((ColumnProps)colVec.get(columVecPoz)).numWidth;
                numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                numPanel.setPreferredSize(new Dimension(numWidth, Integer.parseInt(rowHeight)));
                numPanel.setBorder(new EtchedBorder());            
                JLabel label = new JLabel("<HTML>"+numer);
                numPanel.add(label);   
                fPanel.add(numPanel);  
            }

            if(!name && !num){
                width = ((ColumnProps)colVec.get(columVecPoz)).width;
                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
            } else {
                valueWidth = ((ColumnProps)colVec.get(columVecPoz)).valueWidth;
                valuePanel.setPreferredSize(new Dimension(valueWidth, Integer.parseInt(rowHeight)));                    
            }        
            
        }
            
        // Added last so the value sits to the right of any labels.
        fPanel.add(valuePanel);
        // The GUIObject keeps the field's starting background so setDefaultBkColor can restore it
        // later.
        myGUIs.add(index.intValue(), new GUIObject(fPanel,jFormattedField,namePanel,numPanel,valuePanel,jFormattedField.getBackground()));        
        
        // In "D" mode both lists start equal, so updateValueFromGUI sees no change and fires no
        // triggers until the user edits the value.
        if(generationMode.equals("D")){
            theValues.add(index.intValue(),defaultValue);
            theOldValues.add(index.intValue(),defaultValue);
        }
        return myGUIs.get(index);
    }      
    
    /**
     * Replaces the main pane with a test view of instance 0 alone; generateGUIObject must already
     * have built index 0. It also empties and disables the Widok menu, sets the window title and
     * clears the error list.
     */
    public void demo(){
        ApplicationApp.getApplicationView().getMainPane().removeAll(); 
        ApplicationApp.getApplicationView().getMenuWidok().removeAll();
        ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);
        ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: Test Pola Data "+nazwa);
        ApplicationApp.getApplicationView().errorList.clearErrorList(); 

        JPanel tempDispPanel = new JPanel();
        tempDispPanel.add((Component)myGUIs.get(0).guiHandle);
        JScrollPane tempScrollPane = new JScrollPane(tempDispPanel);
        tempScrollPane.setName("Test pola: ".concat(elementId));
        tempScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tempScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);        
        // The main pane is validated after the demo is started so the newly added scroll pane is
        // laid out.
        ApplicationApp.getApplicationView().getMainPane().add(tempScrollPane);            
        
        ApplicationApp.getApplication().startDemo();            
        ApplicationApp.getApplicationView().getMainPane().validate();
    } 
    
    /**
     * Applies the visibility and editability formulas to instance index. The index goes to the
     * parser as indexMultiSekcji, so a formula is evaluated for that instance.
     */
    public void display(int index){
        GUIObject gui = myGUIs.get(index);
        if(formulaWidocznosci.equals("true")){
            gui.visible=true;
        } else {
            NewParser parserW = new NewParser();
            parserW.indexMultiSekcji = index;
            parserW.parseFormula(formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie,"APPLICATION", "BOOLEAN", 0);
            gui.visible = parserW.wynik.wartoscB;
        }
        
        // Editability is only computed for visible fields, so a hidden field keeps its last
        // editable flag, and the background colour methods use that flag.
        if(gui.visible){
            ((Component)gui.guiHandle).setVisible(true);
            // The constants "true" and "false" avoid creating a parser.
            if(formulaEdycji.equals("true")){
                gui.editable=true;
            } else if(formulaEdycji.equals("false")){
                gui.editable=false;
            } else {
                NewParser parserE = new NewParser();
                parserE.indexMultiSekcji = index;
                parserE.parseFormula(formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie,"APPLICATION", "BOOLEAN", 0);
                gui.editable = parserE.wynik.wartoscB;
            }
            if(gui.editable){
                ((JFormattedTextField)gui.componentHandle).setEditable(true);
            } else {
                ((JFormattedTextField)gui.componentHandle).setEditable(false);
            }
        } else {
            ((Component)gui.guiHandle).setVisible(false);
            // Validation errors recorded for a hidden instance are removed from the error list, so
            // they no longer appear there.
            ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(this,index,"PoleData");
        }
    }    

    /**
     * Moves the field's text into theValues at index and then, if the value differs from
     * theOldValues, runs the recalculation and redisplay chosen by the trigger flags and
     * triggerRange.
     */
    @Override
    public void updateValueFromGUI(int index){        
        JFormattedTextField ftf = (JFormattedTextField)myGUIs.get(index).componentHandle;
        Object obj = null;
        try {
            // Text the formatter can't parse is not committed, so the last committed value is the
            // one stored.
            if(ftf.isEditValid()){ 
                ftf.commitEdit();
            }
            // The committed value is turned back into text through the same formatter, so
            // theValues holds dates in format.
            obj = ftf.getFormatter().valueToString(ftf.getValue());
        } catch (ParseException ex) {
            
        }
        // When conversion throws, obj stays null, an empty string is stored, and data keeps its
        // previous content.
        if (obj != null) { 
            theValues.set(index, obj.toString());
            this.data = obj.toString();
        } else {
            theValues.set(index, "");    
        }
        
        // An unchanged value returns early, skipping recalculation and redisplay.
        if(theOldValues.get(index).equals(theValues.get(index))){
            //nie ma zmiany wartości w polu więc nie przeliczamy i nie odświeżamy
            return;
        } 
        
        // Scope of recalculation: "S" recalculates the parent Sekcja, "P" the Strona two levels
        // up, and any other range the whole report.
        if(triggerCalculate){
            if(triggerRange.equals("S")){
                ((Sekcja)parent).recalculate();
            }else if(triggerRange.equals("P")){
                ((Strona)parent.parent).recalculate();
            }else{
                ApplicationApp.getApplicationView().sprawozdanie.recalculate();
            }      
        }
        
        // In "Pole" display mode only this field is redisplayed; otherwise the scope depends on
        // triggerRange and the current display mode.
        if(triggerDisplay){
            if(ApplicationApp.getApplicationView().displayMode.equals("Pole")){
                display(index);
            }else{
                // "R" redraws whatever the current display mode shows, found by walking up the
                // parents: section at one level, Strona at two, Zakres at three, report at three
                // or four.
                if(triggerRange.equals("R")){
                    if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")){
                        ((Sekcja)parent).redisplay(this,index);
                    }
                    else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")){
                        ((MultiSekcja)parent).redisplay(this,index);
                    }
                    else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")){
                        ((Strona)parent.parent).redisplay(this,index);
                    }
                    else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")){
                        ((Zakres)parent.parent.parent).redisplay(this,index);
                    }
                    else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")){
                        // The report is the third ancestor when that ancestor is a Sprawozdanie;
                        // otherwise the fourth ancestor is cast.
                        if(parent.parent.parent.myType.equals("Sprawozdanie")){
                            ((Sprawozdanie)parent.parent.parent).redisplay(this,index);
                        }else{
                            ((Sprawozdanie)parent.parent.parent.parent).redisplay(this,index);
                        }
                    }
                }else if(triggerRange.equals("P")){
                    // "P" redraws the parent section in section modes, and the Strona two levels
                    // up in the Strona, Zakres and Sprawozdanie modes.
                    if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")){
                        ((Sekcja)parent).redisplay(this,index);
                    }
                    else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")){
                        ((MultiSekcja)parent).redisplay(this,index);
                    }
                    else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")){
                        ((Strona)parent.parent).redisplay(this,index);
                    }
                    else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")){
                        ((Strona)parent.parent).redisplay(this,index);
                    }
                    else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")){
                        ((Strona)parent.parent).redisplay(this,index);
                    }
                }else{
                    // Any other range redraws only the parent, cast by its type to Sekcja or
                    // otherwise to MultiSekcja.
                    if(parent.myType.equals("Sekcja")){
                        ((Sekcja)parent).redisplay(this,index);
                    }
                    else{
                        ((MultiSekcja)parent).redisplay(this,index);
                    }
                }  
            }            
        }          
    }    

    /**
     * Pushes the stored string for index back into the field by parsing it with format; an empty
     * string clears the text instead.
     */
    @Override
    public void updateGUIFromValue(int index){
        try {
            DateFormat formatter = new SimpleDateFormat(format);
            // theValues at index must be non-null; a string that doesn't match format prints a
            // console message and leaves the field unchanged.
            if(!theValues.get(index).isEmpty()){
                ((JFormattedTextField)myGUIs.get(index).componentHandle).setValue(formatter.parse(theValues.get(index)));
            } else {
                ((JFormattedTextField)myGUIs.get(index).componentHandle).setText("");
            }
        } catch (ParseException e) {
            System.out.println("Podano niepoprawny format daty");
        }       
    }    

    /**
     * The background follows the editable flag set by display: an editable field gets the colour
     * captured in generateGUIObject, a read-only one the view's disabled colour.
     */
    public void setDefaultBkColor(int index){
        if (myGUIs.get(index).editable){
            ((JFormattedTextField)myGUIs.get(index).componentHandle).setBackground(myGUIs.get(index).defaultBkColor);
        } else {
            ((JFormattedTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledBkColor);
        }        
    }

    /**
     * Error colour, with a separate shade for read-only fields.
     */
    public void setErrorBkColor(int index){
        if (myGUIs.get(index).editable){
            ((JFormattedTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.errorBkColor);
        } else {
            ((JFormattedTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledErrorBkColor);
        }        
    }

    /**
     * Warning colour, with a separate shade for read-only fields.
     */
    public void setWarningBkColor(int index){
        if (myGUIs.get(index).editable){
            ((JFormattedTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.warningBkColor);
        } else {
            ((JFormattedTextField)myGUIs.get(index).componentHandle).setBackground(ApplicationView.disabledWarningBkColor);
        }        
    }
    
    /**
     * Validates instance index against its validator children and returns their errors, which is
     * an empty list when none fail. WalidatorWymagany and WalidatorDataCzas always run,
     * WalidatorFormula only in mode "A", and other validator types are not run.
     */
    public ArrayList<ValidationError> validateField(int index, String mode) {
        ArrayList<ValidationError> errorList = new ArrayList<ValidationError>();
        ValidationError error = null;
        
        String sValue = "";
        JFormattedTextField ftf = (JFormattedTextField)myGUIs.get(index).componentHandle;
        Object obj = null;
        try {
            // Text the formatter can't parse is replaced by the stored value before validation, so
            // an unparsable entry is discarded rather than validated.
            if(ftf.isEditValid()){ 
                ftf.commitEdit();
            }else{
                updateGUIFromValue(index);
            }
            obj = ftf.getFormatter().valueToString(ftf.getValue());
        } catch (ParseException ex) {
            
        }
        // A failed conversion leaves sValue empty, and validators then see an empty field.
        if (obj != null) sValue = obj.toString();  
        
        theValues.set(index, sValue);
        // Validators run in childrenNames order, which is also the order of the returned errors.
        Iterator<String> it = this.childrenNames.iterator();
        while(it.hasNext()){
            String valName = it.next();
            ReportElement validator = children.get(valName);
            if(validator.myType.equals("WalidatorWymagany")){
                error = ((WalidatorWymagany)validator).executeValidator(this,sValue,index);
                if(error!=null){
                    errorList.add(error);
                }
            }else if(mode.equals("A") && validator.myType.equals("WalidatorFormula")){
                error = ((WalidatorFormula)validator).executeValidator(this,sValue,index);
                if(error!=null){
                    errorList.add(error);
                }
            }else if(validator.myType.equals("WalidatorDataCzas")){
                error = ((WalidatorDataCzas)validator).executeValidator(this,sValue,index);
                if(error!=null){
                    errorList.add(error);
                }
            }
        }
        return errorList;
    }            

    /**
     * After instances are added or removed, renumbers each instance's listeners, verifier and
     * button listeners to its current position 0 to currentNumOfSections-1. Each lookup takes the
     * last listener of its kind, relying on generateGUIObject registering this element's listeners
     * last.
     */
    @Override
    public void resetListenersIndexValues(int currentNumOfSections){
        for(int index=0; index<currentNumOfSections; index++){
            Component comp = (Component)myGUIs.get(index).componentHandle;
            FocusListener[] fl = comp.getListeners(FocusListener.class);
            ((PoleDataFocusListener)fl[fl.length-1]).setIndex(index);  
            ((PoleDataInputVerifier)((JTextComponent) comp).getInputVerifier()).setIndex(index);  
            KeyListener[] kl = comp.getListeners(KeyListener.class);
            ((PoleDataKeyListener)kl[kl.length-1]).setIndex(index); 
            ActionListener[] al = comp.getListeners(ActionListener.class);
            ((PoleDataActionListener)al[al.length-1]).setIndex(index);             
            JPanel valuePanel = (JPanel)myGUIs.get(index).valuePanel;
            // Component 1 of valuePanel is the calendar button, as placed by generateGUIObject.
            JButton btn = (JButton)valuePanel.getComponent(1);
            ActionListener[] bl = btn.getListeners(ActionListener.class);
            ((DataButtonActionListener)bl[bl.length-1]).setIndex(index); 
            // opis must not have changed since the GUI was built; otherwise the last component
            // might not be the info button and the cast would fail.
            if(opis.length()>0){
                btn = (JButton)valuePanel.getComponent(valuePanel.getComponentCount()-1);
                bl = btn.getListeners(ActionListener.class);
                ((InfoButtonActionListener)bl[bl.length-1]).setIndex(index); 
            }
        }
    }   
    
    /**
     * Detaches the index-carrying listeners and the input verifier from one instance's components,
     * using the same positional lookups as resetListenersIndexValues.
     */
    @Override
    public void removeListenersForIndex(int index){
        Component comp = (Component)myGUIs.get(index).componentHandle;
        FocusListener[] fl = comp.getListeners(FocusListener.class);
        // Only the last focus listener is removed, which is the one generateGUIObject added.
        comp.removeFocusListener(fl[fl.length-1]);  
        ((JTextComponent) comp).setInputVerifier(null);          
        KeyListener[] kl = comp.getListeners(KeyListener.class);
        comp.removeKeyListener(kl[kl.length-1]); 
        ActionListener[] al = comp.getListeners(ActionListener.class);
        ((JTextField)comp).removeActionListener(al[al.length-1]);            
        JPanel valuePanel = (JPanel)myGUIs.get(index).valuePanel;
        JButton btn = (JButton)valuePanel.getComponent(1);
        ActionListener[] bl = btn.getListeners(ActionListener.class);
        btn.removeActionListener(bl[bl.length-1]); 
        // The info button is handled only when opis is non-empty, matching how generateGUIObject
        // created it.
        if(opis.length()>0){
            btn = (JButton)valuePanel.getComponent(valuePanel.getComponentCount()-1);
            bl = btn.getListeners(ActionListener.class);
            btn.removeActionListener(bl[bl.length-1]); 
        }
    }    
}
