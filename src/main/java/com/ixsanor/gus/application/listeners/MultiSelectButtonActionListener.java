/*
 * Toggles the selection check box of every current row of a multisection, after committing the
 * focused child field's value from the GUI. The on flag remembers the last action: it starts
 * false, so the first click selects every row, the second clears them, and so on.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JCheckBox;

/**
 * Listener toggling the selection of all rows in a Multisection
 */
public class MultiSelectButtonActionListener implements ActionListener {

    private MultiSekcja multi=null;
    private boolean on;

    public MultiSelectButtonActionListener(MultiSekcja multi){
        this.multi=multi;
        this.on=false;
    }
    public void actionPerformed(ActionEvent e){
        Component c=KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        ReportElement field;
        boolean found=false;
        int i,j;
        Iterator ite;
        for (j=0;j<multi.currentNumOfSections;j++){
            ite=multi.childrenNames.iterator();
            i=0;
            while(ite.hasNext()){
                i++;
                field=multi.children.get((String)ite.next());
                if(field.myGUIs.get(j).componentHandle.equals(c)){
                    found=true;
                    multi.focusReposition=false;
                    field.updateValueFromGUI(j);
                    multi.focusReposition=true;
                    break;
                }
            }
            if(found)break;
        }
        // Each row's check box must be the last component of that row's guiHandle container; any
        // other component type there makes the cast fail.
        if(on){
            for (int index=0;index<multi.currentNumOfSections;index++){
                Container cont=(Container)multi.myGUIs.get(index).guiHandle;
                ((JCheckBox)cont.getComponent(cont.getComponentCount()-1)).setSelected(false);
            }
        }
        else{
            for (int index=0;index<multi.currentNumOfSections;index++){
                Container cont=(Container)multi.myGUIs.get(index).guiHandle;
                ((JCheckBox)cont.getComponent(cont.getComponentCount()-1)).setSelected(true);
            }
        }
        // The flag flips after each click whatever boxes the user changed by hand, so a mixed
        // selection is fully selected or fully cleared according to the flag alone.
        on=!on;
    }
}
