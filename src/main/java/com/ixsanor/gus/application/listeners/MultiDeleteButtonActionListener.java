package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to be used by each "Delete rows" button under Multisection table
 */
public class MultiDeleteButtonActionListener implements ActionListener {

    private MultiSekcja multi=null;

    public MultiDeleteButtonActionListener(MultiSekcja multi){
        this.multi=multi;
    }
    public void actionPerformed(ActionEvent e){
        // Deletes the selected rows, delegating entirely to the multi-section.
        multi.removeSelectedRows(true);
    }
}
