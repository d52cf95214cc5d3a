/*
 * Shows read-only plain text in a scrolling frame of preferred size 400 by 250. setInfoText can
 * replace the text later and moves the caret to 0, so the view starts at the top.
 */
package com.ixsanor.gus.application.view;

import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

// InfoDisplay - okno z opisem pola
public class InfoDisplay extends JFrame {

    private JEditorPane infoPane = new JEditorPane("text/plain", "");

    public InfoDisplay(String infoText, String title) {
        super(title);
        infoPane.setEditable(false);
        setInfoText(infoText);
        getContentPane().add(new JScrollPane(infoPane));
        setPreferredSize(new Dimension(400, 250));
        pack();
    }

    public void setInfoText(String infoText) {
        infoPane.setText(infoText);
        infoPane.setCaretPosition(0);
    }
}
