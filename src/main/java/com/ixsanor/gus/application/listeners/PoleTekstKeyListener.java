package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleTekst;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// listens for key events coming from the component on screen (editing the field value)

public class PoleTekstKeyListener implements KeyListener {
    private PoleTekst pole = null;
    private int index = 0;

    public PoleTekstKeyListener(PoleTekst pole,int index) {
        super();
        this.pole = pole;
        this.index = index;
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {
        // remove the color, mark the field as changed
        if (pole.myGUIs.get(index).editable && !pole.triggerControl.equals("N")) {
            // Any key pressed in an editable, validated slot clears its error colour.
            pole.setDefaultBkColor(index);
        }
        // Enter moves focus on to the next component, as Tab does.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ((Component)pole.myGUIs.get(index).componentHandle).transferFocus();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {

    }

    public void setIndex(int newIndex) {
        index = newIndex;
    }
}
