/*
 * Adds a column to a multisection's sort list. It finds the focused component among the child
 * fields of each row, commits that field's value and appends the field's 1-based position in
 * childrenNames as a string.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;

/**
 * Listener to be used by each asc button in Multisection sorting pane
 */
public class MultiASortButtonActionListener implements ActionListener {

    private MultiSekcja multi=null;

    public MultiASortButtonActionListener(MultiSekcja multi){
        this.multi=multi;
    }
    public void actionPerformed(ActionEvent e){
        Component c=KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        ReportElement field;
        boolean found=false;
        int i=0,j;
        Iterator ite;
        for (j=0;j<multi.currentNumOfSections;j++){
            ite=multi.childrenNames.iterator();
            i=0;
            // Rows are scanned first, then fields, and i counts fields: focus in the third field
            // of row 2 gives j=1 and i=3, so "3" is added.
            while(ite.hasNext()){
                i++;
                field=multi.children.get((String)ite.next());
                if(field.myGUIs.get(j).componentHandle.equals(c)){
                    found=true;
                    field.updateValueFromGUI(j);
                    break;
                }
            }
            if(found)break;
        }
        // Nothing is added when no field of any current row holds the focus.
        if(found){
            String toAdd=Integer.toString(i);
            found=false;
            DefaultListModel model=(DefaultListModel)multi.sortList.getModel();
            int len=model.getSize();
            // The list holds at most four entries: a fifth choice clears it and starts over with
            // the new entry; otherwise a number already present is not added again.
            if(len==4) model.removeAllElements();
            else if(len>0){//if sorting element is already in sorting list - do not add it again
                for(int k=0;k<len;k++){
                    if (multi.sortList.getModel().getElementAt(k).equals(toAdd)) {
                        found=true;
                        break;
                    }
                }
            }
            if(!found) model.addElement(toAdd);
        }
    }
}
