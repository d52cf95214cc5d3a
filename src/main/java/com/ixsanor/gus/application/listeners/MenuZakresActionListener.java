/*
 * Switches the displayed range. The application view's selectedRangeName becomes "Sprawozdanie"
 * for the report element itself, or the Zakres element's id otherwise, and then the report's GUI
 * is rebuilt and the range is displayed.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.Zakres;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to be used by range menu items - regenerates and displays the selected range
 */
public class MenuZakresActionListener implements ActionListener {

    private ReportElement el;

    public MenuZakresActionListener(ReportElement el){
        this.el=el;
    }
    public void actionPerformed(ActionEvent e){
        if(el.myType.equals("Sprawozdanie")) ApplicationApp.getApplicationView().selectedRangeName="Sprawozdanie";
        else ApplicationApp.getApplicationView().selectedRangeName=((Zakres)el).elementId;
        ApplicationApp.getApplicationView().sprawozdanie.myGUIs.clear();
        // Generation runs in mode "R", and the mode is set back to "D" before the pane is
        // validated and the range is shown.
        ApplicationApp.getApplicationView().sprawozdanie.generationMode="R";
        ApplicationApp.getApplicationView().sprawozdanie.generateGUIObject();
        ApplicationApp.getApplicationView().sprawozdanie.generationMode="D";
        ApplicationApp.getApplicationView().getMainPane().validate();
        ApplicationApp.getApplicationView().sprawozdanie.displayRange();
    }
}
