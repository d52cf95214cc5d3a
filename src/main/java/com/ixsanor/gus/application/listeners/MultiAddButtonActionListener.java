/*
 * Adds a row to a multisection. If the focused component belongs to a child field in any current
 * row, that field's value is first committed from the GUI; addNextRow then runs whether or not a
 * field was found.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * Listener to be used by each "Add row" button in MultiSection
 */
public class MultiAddButtonActionListener implements ActionListener {

    private MultiSekcja multi=null;

    public MultiAddButtonActionListener(MultiSekcja multi){
        this.multi=multi;
    }
    public void actionPerformed(ActionEvent e){
        Component c=KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        ReportElement field;
        boolean found=false;
        int i,j;
        Iterator ite;
        // Each child needs a GUI entry for every current section, because myGUIs.get(j) is read
        // for each j below currentNumOfSections.
        for (j=0;j<multi.currentNumOfSections;j++){
            ite=multi.childrenNames.iterator();
            i=0;
            while(ite.hasNext()){
                i++;
                field=multi.children.get((String)ite.next());
                if(field.myGUIs.get(j).componentHandle.equals(c)){
                    found=true;
                    // focusReposition is false only while the value is committed and is set to
                    // true again before the row is added.
                    multi.focusReposition=false;
                    field.updateValueFromGUI(j);
                    multi.focusReposition=true;
                    break;
                }
            }
            if(found)break;
        }
        multi.addNextRow();


    }
}
