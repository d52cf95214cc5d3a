package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleWybor;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Runs on every selection in a PoleWybor slot. It validates the field (same modes as the text
 * verifier), then stores the selected value.
 */
public class PoleWyborActionListener implements ActionListener {
    private PoleWybor pole = null;
    private int index = 0;
    private String value = "";

    public PoleWyborActionListener(PoleWybor pole,int index,String value) {
        super();
        this.pole = pole;
        this.index = index;
        this.value = value;		// value to set in case the component on which it's listening is a JCheckBox (only when typ == R)
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The old value is recorded before validation and before the new selection is stored.
        pole.theOldValues.set(index, pole.theValues.get(index));
        if (!pole.triggerControl.equals("N")) {                             // slightly shortening the path of the execution - if no triggerControl, then no error
            pole.setDefaultBkColor(index);
            ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(pole, index, "PoleWybor");
            ArrayList<ValidationError> list = null;
            if (pole.triggerControl.equals("W"))
                list = pole.validateField(index, "W");
            else {
                if (pole.triggerControl.equals("A"))
                    list = pole.validateField(index, "A");
            }

            // errors have been found, add them to the list
            if ((list != null) && (list.size() != 0)) {
                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(pole, index, "PoleWybor", list);
                ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(pole, index);

                // if there are errors in the panel, reset the splitter and display the errors now
                if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())
                    ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
            } else {

                // if there are no errors in the panel, reset the splitter to maximum location
                if ((ApplicationApp.getApplicationView().errorList.model.getSize() == 0) && (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() < ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()))
                    ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() + ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
            }
        }

        // if typ == R need to take that into consideration - the checkbox was modified, so, triggered action, take it from it only
        // otherwise get the selected item
        if (pole.typ.equals("R")) {
            // For typ "R" the event source must be a JCheckBox. The value given at construction is
            // stored together with the box's selected state.
            pole.updateValueFromGUI(index,value,((JCheckBox)e.getSource()).isSelected());
        } else {
            // In case of pole wybor - there may be no selected value - case selected empty space
            if (!((String)((JComboBox)pole.myGUIs.get(index).componentHandle).getSelectedItem()).isEmpty()) {
                // Entries are matched on the text from two characters past the first ':'. For
                // example, "3: Inne" matches the shown item "Inne", and the whole entry is stored.
                // The first match wins. If nothing matches, no value is stored.
                for (int i=0;i<pole.valuesToChoose.size();i++) {
                    if (pole.valuesToChoose.get(i).substring(pole.valuesToChoose.get(i).indexOf(":") + 2).equals(((JComboBox)pole.myGUIs.get(index).componentHandle).getSelectedItem())) {
                        pole.updateValueFromGUI(index,pole.valuesToChoose.get(i),true);
                        return;
                    }
                }
            } else 		// just do an update of the value below, leave the value of the field empty
                pole.updateValueFromGUI(index,"",true);
        }
    }

    /**
     * Lets the owner re-point this listener when slots are renumbered.
     */
    public void setIndex(int newIndex) {
        index = newIndex;
    }
}
