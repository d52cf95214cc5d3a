/*
 * Shows a field's opis text in an InfoDisplay window placed 20 pixels right of and below the
 * on-screen position of the element's GUI component at the stored index. One window per element is
 * kept in el.myInfoDisplay: the first click creates and stores it, and later clicks reuse it,
 * refresh its text and restore it from a minimized state.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.view.InfoDisplay;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Listener to be used by each information button
 */
public class InfoButtonActionListener implements ActionListener {

    private ReportElement el;
    private int index;

    public InfoButtonActionListener(ReportElement el, int index){
        this.el=el;
        this.index=index;
    }
    InfoDisplay display=null;
    public void actionPerformed(ActionEvent e){
        if(el.myInfoDisplay==null){
            display=new InfoDisplay(el.opis,"Informacja dla pola: "+el.elementId);
            el.myInfoDisplay=display;
            Point p=new Point(((Component)el.myGUIs.get(index).componentHandle).getLocationOnScreen());
            p.y+=20;
            p.x+=20;
            display.setLocation(p);
            display.setVisible(true);
        }else{
            // The text is reloaded on each reuse, so any change to opis since the window was
            // created is shown.
            display=el.myInfoDisplay;
            display.setInfoText(el.opis);
            Point p=new Point(((Component)el.myGUIs.get(index).componentHandle).getLocationOnScreen());
            p.y+=20;
            p.x+=20;
            display.setLocation(p);
            display.setExtendedState(JFrame.NORMAL);
            display.setVisible(true);
        }
    }
    public void setIndex(int newIndex){
        index=newIndex;
    }
}
