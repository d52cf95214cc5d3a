package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleTekst;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Validates one PoleTekst slot when focus leaves it. It always returns true, so errors are only
 * listed and never block the focus transfer.
 */
public class PoleTekstInputVerifier extends InputVerifier {
    private PoleTekst pole = null;
    private int index = 0;

    public PoleTekstInputVerifier(PoleTekst pole,int index) {
        super();
        this.pole = pole;
        this.index = index;
    }

    @Override
    // this method is called by swing on the input component when it loses focus
    // giving the opportunity to reject focus transfer and keep focus on the component
    // per contract, this method should be fast enough
    public boolean verify(JComponent input) {
        // The current value becomes the old value on every verify, whatever the trigger mode.
        pole.theOldValues.set(index, pole.theValues.get(index));
        // Only "W" and "A" run validation, each in its own mode. Any other non-"N" value leaves
        // the list null, which counts as no errors.
        if (!pole.triggerControl.equals("N")) {                             // slightly shortening the path of the execution - if no triggerControl, then no error
            pole.setDefaultBkColor(index);
            // it's enough to remove only field values
            ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(pole, index, "PoleTekst");
            ArrayList<ValidationError> list = null;
            if (pole.triggerControl.equals("W"))
                list = pole.validateField(index, "W");
            else {
                if (pole.triggerControl.equals("A"))
                    list = pole.validateField(index, "A");
            }
            // check whether errors have been found
            if ((list == null) || (list.size() == 0)) {
                // if there are no errors in the panel, reset the splitter to maximum location

                if ((ApplicationApp.getApplicationView().errorList.model.getSize() == 0) && (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() < ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()))
                    ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() + ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
                // The collapse above happens only when the whole error list is empty, not just
                // this slot's errors.
                return true;
            }
            else {
                // errors have been found, add them to the list
                ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(pole, index, "PoleTekst", list);
                // After adding the errors, focus in the list moves to this slot's first error. The
                // split pane is opened again only if it is currently collapsed.
                ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(pole, index);

                // if there are errors in the panel, reset the splitter and display the errors now
                if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())
                    ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
            }
        }
        return true;
    }

    public void setIndex(int newIndex) {
        index = newIndex;
    }
}
