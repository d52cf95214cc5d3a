/*
 * Fills a Swing JList, passed in from outside, with ValidationError entries and keeps fields and
 * the report's error flags in step with that list. addFieldNewErrorList appends one field
 * instance's errors, colors the field's background and sets the report's hasBeenError and
 * hasBeenWarning flags. removeFieldValidationErrors takes a field instance's entries out again,
 * and clears both flags once the list is empty. A double click jumps to the field's page, focuses
 * the field and scrolls to it. Every bulk change detaches the selection listener while it runs and
 * reattaches it afterwards.
 */
package com.ixsanor.gus.application.validation;

import com.ixsanor.gus.application.elements.PoleData;
import com.ixsanor.gus.application.elements.PoleFormula;
import com.ixsanor.gus.application.elements.PoleLiczba;
import com.ixsanor.gus.application.elements.PoleSlownik;
import com.ixsanor.gus.application.elements.PoleTekst;
import com.ixsanor.gus.application.elements.PoleWybor;
import com.ixsanor.gus.application.utils.Utils;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ValidationErrorNewList{
    /**
     * Backing model of the list; every element must be a ValidationError, since the renderer and
     * the handlers cast without checking.
     */
    public DefaultListModel model = new DefaultListModel();
    /**
     * The same handler instance is removed and re-added around bulk changes, so it must stay this
     * one object.
     */
    ErrorListSelectionHandler selectionListener = new ErrorListSelectionHandler();
    JList jList1;

    /**
     * The given list is taken over: its model, colors, renderer and listeners are replaced or
     * added here, so it should not be shared with another model.
     */
    public ValidationErrorNewList(JList theList){
            jList1 = theList;
            jList1.setModel(model);
            jList1.setBackground(new Color(255, 255, 255));
            jList1.setForeground(new Color(0, 0, 0));
            jList1.setSelectionBackground(new Color(10, 36, 106));
            jList1.setSelectionForeground(new Color(255, 255, 255));
            // Single selection lets the handler and removal code treat the minimum selected index
            // as the one selected row.
            jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jList1.getSelectionModel().addListSelectionListener(selectionListener);
            jList1.setCellRenderer(new ErrorListCellRenderer());
            jList1.addMouseListener(mouseListener);
    }

    /**
     * A single label is reused for every cell; all of its state is set on each call so no cell
     * keeps another cell's colors or icon.
     */
    class ErrorListCellRenderer extends JLabel implements ListCellRenderer{

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            ValidationError error= ((ValidationError)value);
            setIcon(error.getIcon());
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // The "<HTML>" prefix makes the label render the bold tags and line content that
            // ValidationError.toString produces.
            setText("<HTML>"+error.toString());
            setEnabled(list.isEnabled());
            setFont(list.getFont());
            // JLabel is not opaque by default, so without this the selection background would not
            // be painted.
            setOpaque(true);
            return this;
        }
    }

    class ErrorListSelectionHandler implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e) {
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            // Events fired while the selection is still changing are skipped, so only the settled
            // selection is looked up.
            if(!lsm.getValueIsAdjusting()){
                // With single selection this is the selected row, or -1 when nothing is selected.
                int selectIndex = lsm.getMinSelectionIndex();
                if(selectIndex>=0){
                    ValidationError error = ((ValidationError)model.getElementAt(selectIndex));
                }
            }
        }
    }

      // Double click selects the field's page, focuses the field and scrolls to it
      MouseListener mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
              // Only a double click navigates; single clicks just change the selection.
              if (e.getClickCount() == 2) {
                int i = jList1.locationToIndex(e.getPoint());
                ValidationError error =  ((ValidationError)model.getElementAt(i));
                ReportElement el=error.cause;
                int index = error.causeIndex;
                // One branch per field kind; the branches differ only in the cast used for
                // setDefaultBkColor. A cause of any other kind is ignored.
                if(el.myType.equals(Utils.PoleTekst)){
                    // The page is taken as the field's grandparent. The guiHandle of its first GUI
                    // is both the tab selected in the main pane and a JScrollPane.
                    ReportElement page=el.parent.parent;
                    // The tab is switched before requestFocus so the field component is on the
                    // showing page when it asks for focus.
                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                    ((PoleTekst)el).setDefaultBkColor(index);
                    ((Component)(el.myGUIs.get(index).componentHandle)).requestFocus();

                    // The same guiHandle is cast to a JScrollPane here, so a page whose first GUI
                    // handle is not a scroll pane would fail with a ClassCastException.
                    JScrollPane scroll=(JScrollPane)((Component)(page.myGUIs.get(0).guiHandle));
                    Component c=(Component)(el.myGUIs.get(index).componentHandle);
                    Component d=el.myGUIs.get(index).valuePanel;
                    // The value panel's fourth ancestor is taken as the row whose y position is
                    // measured inside the scrolled view.
                    int yPos=d.getParent().getParent().getParent().getParent().getY();
                     // For example, with minimum 0, yPos 400 and a component height of 21, the
                     // scrollbar is set to 0+400+10 = 410 (integer division).
                     scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMinimum()+yPos+c.getBounds().height/2);
                }else if(el.myType.equals(Utils.PoleLiczba)){
                    ReportElement page=el.parent.parent;
                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                    ((PoleLiczba)el).setDefaultBkColor(index);
                    ((Component)(el.myGUIs.get(index).componentHandle)).requestFocus();
                     JScrollPane scroll=(JScrollPane)((Component)(page.myGUIs.get(0).guiHandle));
                    Component c=(Component)(el.myGUIs.get(index).componentHandle);
                    Component d=el.myGUIs.get(index).valuePanel;
                    int yPos=d.getParent().getParent().getParent().getParent().getY();
                     scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMinimum()+yPos+c.getBounds().height/2);
                }else if(el.myType.equals(Utils.PoleFormula)){
                    ReportElement page=el.parent.parent;
                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                    ((PoleFormula)el).setDefaultBkColor(index);
                    ((Component)(el.myGUIs.get(index).componentHandle)).requestFocus();
                     JScrollPane scroll=(JScrollPane)((Component)(page.myGUIs.get(0).guiHandle));
                    Component c=(Component)(el.myGUIs.get(index).componentHandle);
                    Component d=el.myGUIs.get(index).valuePanel;
                    int yPos=d.getParent().getParent().getParent().getParent().getY();
                     scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMinimum()+yPos+c.getBounds().height/2);
                }else if(el.myType.equals(Utils.PoleWybor)){
                    ReportElement page=el.parent.parent;
                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                    ((PoleWybor)el).setDefaultBkColor(index);
                    ((Component)(el.myGUIs.get(index).componentHandle)).requestFocus();
                     JScrollPane scroll=(JScrollPane)((Component)(page.myGUIs.get(0).guiHandle));
                    Component c=(Component)(el.myGUIs.get(index).componentHandle);
                    Component d=el.myGUIs.get(index).valuePanel;
                    int yPos=d.getParent().getParent().getParent().getParent().getY();
                     scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMinimum()+yPos+c.getBounds().height/2);
                }else if(el.myType.equals(Utils.PoleSlownik)){
                    ReportElement page=el.parent.parent;
                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                    ((PoleSlownik)el).setDefaultBkColor(index);
                    ((Component)(el.myGUIs.get(index).componentHandle)).requestFocus();
                     JScrollPane scroll=(JScrollPane)((Component)(page.myGUIs.get(0).guiHandle));
                    Component c=(Component)(el.myGUIs.get(index).componentHandle);
                    Component d=el.myGUIs.get(index).valuePanel;
                    int yPos=d.getParent().getParent().getParent().getParent().getY();
                     scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMinimum()+yPos+c.getBounds().height/2);
                }else if(el.myType.equals(Utils.PoleData)){
                    ReportElement page=el.parent.parent;
                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component)page.myGUIs.get(0).guiHandle);
                    ((PoleData)el).setDefaultBkColor(index);
                    ((Component)(el.myGUIs.get(index).componentHandle)).requestFocus();
                     JScrollPane scroll=(JScrollPane)((Component)(page.myGUIs.get(0).guiHandle));
                    Component c=(Component)(el.myGUIs.get(index).componentHandle);
                    Component d=el.myGUIs.get(index).valuePanel;
                    int yPos=d.getParent().getParent().getParent().getParent().getY();
                     scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMinimum()+yPos+c.getBounds().height/2);
                }
              }
            }
      };


    public JList getErrorList(){
        return jList1;
    }

    /**
     * The listener is detached so that emptying the model does not call the selection handler for
     * entries being removed.
     */
    public void clearErrorList(){
        jList1.getSelectionModel().removeListSelectionListener(selectionListener);
        model.clear();
        jList1.getSelectionModel().addListSelectionListener(selectionListener);
    }

    /**
     * Matches entries by the cause's elementId and by causeIndex, not by object identity. Every
     * error for that field instance goes, whatever its severity. The type argument only chooses
     * the cast used to reset the background; for an unknown type nothing is removed. For example,
     * with entries (A,0), (A,0) and (A,1), removing A at index 0 leaves only (A,1).
     */
    public void removeFieldValidationErrors(ReportElement pole,int index,String type){
        jList1.getSelectionModel().removeListSelectionListener(selectionListener);
        ArrayList<ValidationError> itemsToDelete = new ArrayList<ValidationError>();
        if(type.equals(Utils.PoleTekst)){
            // Matches are collected first and removed afterwards, because removing from the model
            // while indexing it would shift later entries and skip some.
            for(int i=0;i<model.getSize();i++){
                ValidationError error = (ValidationError)model.getElementAt(i);
                if(((error.cause).elementId).equals(pole.elementId)&&(error.causeIndex==index)){
                    ((PoleTekst)pole).setDefaultBkColor(index);
                    itemsToDelete.add(error);
                }
            }
        }else if(type.equals(Utils.PoleLiczba)){
            for(int i=0;i<model.getSize();i++){
                ValidationError error = (ValidationError)model.getElementAt(i);
                if(((error.cause).elementId).equals(pole.elementId)&&(error.causeIndex==index)){
                    ((PoleLiczba)pole).setDefaultBkColor(index);
                    itemsToDelete.add(error);
                }
            }
        }else if(type.equals(Utils.PoleFormula)){
            for(int i=0;i<model.getSize();i++){
                ValidationError error = (ValidationError)model.getElementAt(i);
                if(((error.cause).elementId).equals(pole.elementId)&&(error.causeIndex==index)){
                    ((PoleFormula)pole).setDefaultBkColor(index);
                    itemsToDelete.add(error);
                }
            }
        }else if(type.equals(Utils.PoleWybor)){
            for(int i=0;i<model.getSize();i++){
                ValidationError error = (ValidationError)model.getElementAt(i);
                if(((error.cause).elementId).equals(pole.elementId)&&(error.causeIndex==index)){
                    ((PoleWybor)pole).setDefaultBkColor(index);
                    itemsToDelete.add(error);
                }
            }
        }else if(type.equals(Utils.PoleSlownik)){
            for(int i=0;i<model.getSize();i++){
                ValidationError error = (ValidationError)model.getElementAt(i);
                if(((error.cause).elementId).equals(pole.elementId)&&(error.causeIndex==index)){
                    ((PoleSlownik)pole).setDefaultBkColor(index);
                    itemsToDelete.add(error);
                }
            }
        }else if(type.equals(Utils.PoleData)){
            for(int i=0;i<model.getSize();i++){
                ValidationError error = (ValidationError)model.getElementAt(i);
                if(((error.cause).elementId).equals(pole.elementId)&&(error.causeIndex==index)){
                    ((PoleData)pole).setDefaultBkColor(index);
                    itemsToDelete.add(error);
                }
            }
        }
        // A selected entry is deselected before removal so the list does not keep a selection on a
        // row that is gone.
        for(int i=0;i<itemsToDelete.size();i++){
          if(itemsToDelete.get(i)==jList1.getSelectedValue())
              jList1.setSelectedIndex(-1);
          // removeElement drops the first occurrence equal to this object, which is the collected
          // entry itself since ValidationError does not override equals.
          model.removeElement(itemsToDelete.get(i));
        }
        jList1.getSelectionModel().addListSelectionListener(selectionListener);
        // The report flags are cleared only when no entries remain; while any entry is left they
        // keep their current values even if only warnings remain.
        if(model.isEmpty()){
            ApplicationApp.getApplicationView().sprawozdanie.hasBeenError=false;
            ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning=false;
        }
    }

    /**
     * Selects the first entry for this field instance and scrolls it into view, or clears the
     * selection when there is none. The selection listener stays attached here, so the handler
     * runs for the change.
     */
    public void setFocusOnFieldFirstError(ReportElement pole,int index){
        for(int i=0;i<model.size();i++){
            ValidationError error = (ValidationError)model.getElementAt(i);
            if(((error.cause).elementId).equals(pole.elementId)&&(error.causeIndex==index)){
                getErrorList().setSelectedValue(getErrorList().getModel().getElementAt(i),true);
                return;
            }
        }
        getErrorList().clearSelection();
    }

    /**
     * Appends entries after the existing ones without removing earlier entries for the same field.
     * Here type is the field kind and chooses the cast, while each error's own type is its
     * severity. For an unknown field kind no error is added.
     */
    public void addFieldNewErrorList(ReportElement pole,int index,String type,ArrayList<ValidationError> errorList){
        jList1.getSelectionModel().removeListSelectionListener(selectionListener);
        Iterator<ValidationError> iter = errorList.iterator();
        // Local to this call and separate from the report's hasBeenError; it only stops a later
        // warning from overriding an error color.
        boolean hasBeenError = false;
            if(type.equals(Utils.PoleTekst)){
                hasBeenError = false;
                while(iter.hasNext()){
                    ValidationError error = iter.next();
                    if(error.type.equals("B")){
                        hasBeenError = true;
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError=true;
                        ((PoleTekst)pole).setErrorBkColor(index);
                    }
                    else if(error.type.equals("U")){
                        // Order matters. For the list [B, U] the field keeps the error color,
                        // while for [U, B] it is painted warning and then error, so an error
                        // always wins.
                        if(!hasBeenError)((PoleTekst)pole).setWarningBkColor(index);
                         ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning=true;
                    }
                // Every error is added whatever its severity. Codes other than "B" and "U" are
                // listed without changing the color or any report flag.
                model.addElement(error);
                }
            }else if(type.equals(Utils.PoleLiczba)){
                hasBeenError = false;
                while(iter.hasNext()){
                    ValidationError error = iter.next();
                    if(error.type.equals("B")){
                        hasBeenError = true;
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError=true;
                        ((PoleLiczba)pole).setErrorBkColor(index);
                    }
                    else if(error.type.equals("U")){
                        if(!hasBeenError)((PoleLiczba)pole).setWarningBkColor(index);
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning=true;
                    }
                model.addElement(error);
                }
            }else if(type.equals(Utils.PoleFormula)){
                hasBeenError = false;
                while(iter.hasNext()){
                    ValidationError error = iter.next();
                    if(error.type.equals("B")){
                        hasBeenError = true;
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError=true;
                        ((PoleFormula)pole).setErrorBkColor(index);
                    }
                    else if(error.type.equals("U")){
                        if(!hasBeenError)((PoleFormula)pole).setWarningBkColor(index);
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning=true;
                    }
                model.addElement(error);
                }
            }else if(type.equals(Utils.PoleWybor)){
                hasBeenError = false;
                while(iter.hasNext()){
                    ValidationError error = iter.next();
                    if(error.type.equals("B")){
                        hasBeenError = true;
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError=true;
                        ((PoleWybor)pole).setErrorBkColor(index);
                    }
                    else if(error.type.equals("U")){
                        if(!hasBeenError)((PoleWybor)pole).setWarningBkColor(index);
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning=true;
                    }
                model.addElement(error);
                }
            }else if(type.equals(Utils.PoleSlownik)){
                hasBeenError = false;
                while(iter.hasNext()){
                    ValidationError error = iter.next();
                    if(error.type.equals("B")){
                        hasBeenError = true;
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError=true;
                        ((PoleSlownik)pole).setErrorBkColor(index);
                    }
                    else if(error.type.equals("U")){
                        if(!hasBeenError)((PoleSlownik)pole).setWarningBkColor(index);
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning=true;
                    }
                model.addElement(error);
                }
            }else if(type.equals(Utils.PoleData)){
                hasBeenError = false;
                while(iter.hasNext()){
                    ValidationError error = iter.next();
                    if(error.type.equals("B")){
                        hasBeenError = true;
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenError=true;
                        ((PoleData)pole).setErrorBkColor(index);
                    }
                    else if(error.type.equals("U")){
                        if(!hasBeenError)((PoleData)pole).setWarningBkColor(index);
                        ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning=true;
                    }
                model.addElement(error);
                }
            }
        // Reattached only after all entries are in, so adding them fires no selection handling.
        jList1.getSelectionModel().addListSelectionListener(selectionListener);
    }



}
