/*
 * Reacts to key presses in one entry of a choice field, chosen by index. A press on an editable
 * entry resets its background colour unless triggerControl is "N". Enter passes focus to the next
 * component.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleWybor;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class PoleWyborKeyListener implements KeyListener {
    private PoleWybor pole = null;
    /**
     * Position in the field's per-entry lists, such as myGUIs, that this listener reads on every
     * key press.
     */
    private int index = 0;
    private String value = "";

    public PoleWyborKeyListener(PoleWybor pole,int index,String value) {
        super();
        this.pole = pole;
        this.index = index;
        this.value = value;
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {
        // remove the color, mark the field as changed
        if (pole.myGUIs.get(index).editable && !pole.triggerControl.equals("N")) {
            pole.setDefaultBkColor(index);
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // For typ "R" focus moves on from the component that raised the event; otherwise from
            // the component handle stored for this entry.
            if (pole.typ.equals("R"))
                ((Component) e.getSource()).transferFocus();
            else
                ((Component)pole.myGUIs.get(index).componentHandle).transferFocus();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {

    }

    /**
     * The field's lists must hold an element at newIndex, or the next keyPressed call throws on
     * get.
     */
    public void setIndex(int newIndex) {
        index = newIndex;
    }
}
