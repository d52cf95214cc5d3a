package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleSlownik;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the dictionary for one PoleSlownik slot. Before that, it records the old value of the slot
 * and of its description field.
 */
public class SlownikButtonActionListener implements ActionListener {
    private PoleSlownik pole = null;
    private int index = 0;

    public SlownikButtonActionListener(PoleSlownik pole,int index) {
        super();
        this.pole = pole;
        this.index = index;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Displays the dictionary modal for selecting the dictionary value for this field.
        // The old values of this field and of its description field (if any) are remembered first.
        pole.theOldValues.set(index, pole.theValues.get(index));
        // The description field is looked up among the parent's children by idPolaOpisu and uses
        // the same slot index. It must exist there when the id is not empty.
        if (!pole.idPolaOpisu.equals("")) {
            ReportElement descField = pole.parent.children.get(pole.idPolaOpisu);
            descField.theOldValues.set(index, descField.theValues.get(index));
        }

        pole.displayDictionary(index,"A");
    }

    public void setIndex(int newIndex) {
        index = newIndex;
    }
}
