package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to be used by each Data wybor button
 */
public class DataButtonActionListener implements ActionListener {

    private PoleData pole=null;
    private int index=0;

    public DataButtonActionListener(PoleData pole, int index){
        this.pole=pole;
        this.index=index;
    }
    public void actionPerformed(ActionEvent e){
        // The previous value is saved before the calendar opens so it can be restored. The chosen
        // date is then read back from the GUI for this row.
        pole.theOldValues.set(index,pole.theValues.get(index));//Keep old value for possible data reversing
        pole.displayCalendar(index);
        pole.updateValueFromGUI(index);
    }
    /**
     * Lets the owner rebind this listener to another row index.
     */
    public void setIndex(int newIndex){
        index=newIndex;
    }
}
