/*
 * Checks a number field entry each time Swing asks whether focus may leave it, and shows or hides
 * the error list to match. It turns decimal commas into dots when grouping is off and snapshots
 * the current value. Unless triggerControl is "N", it then resets the colour, drops the entry's
 * old errors, runs validateField in mode "W" or "A" and posts any new errors. Every path returns
 * true, so a failed check never holds focus.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleLiczba;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

// PoleLiczbaInputVerifier - klasa implementująca metodę Verify z klasy InputVerifier
// dla pola liczbowego
public class PoleLiczbaInputVerifier extends InputVerifier {
  private PoleLiczba pole = null;
  private int index = 0;

// PoleLiczbaInputVerifier - konstruktor - przyjmuje pole liczbowe i index
  public PoleLiczbaInputVerifier(final PoleLiczba pole, final int index) {
    this.pole = pole;

    this.index = index;
  }

// Verify
// implementacja metody abstrakcyjnej InputVerifier
  public boolean verify(final JComponent input) {
    // zamiana przecinków na kropki dziesiętne
    if ( !this.pole.grupowanie) {

      // Without grouping, "12,5" becomes "12.5"; the handle must be a JTextField for the cast.
      final JComponent component = (JComponent) pole.myGUIs.get(index).componentHandle;

      ((JTextField) component).setText(((JTextField) component).getText().replaceAll(",", "."));
    }

    this.pole.theOldValues.set(this.index, this.pole.theValues.get(this.index));

    // triggerControl must be non-null, since equals is called on it.
    if ( !this.pole.triggerControl.equals("N")) {

      // resetuj kolory
      this.pole.setDefaultBkColor(this.index);

      // zresetuj wszystkie poprzednie błędy z listy błędów
      ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(this.pole, this.index, "PoleLiczba");

      // Stays null for any trigger other than "W" or "A", which counts as no errors below.
      ArrayList<ValidationError> list = null;
      if ( this.pole.triggerControl.equals("W")) {
        list = this.pole.validateField(this.index, "W");
      } else if ( this.pole.triggerControl.equals("A")) {
        list = this.pole.validateField(this.index, "A");
      }

      if ( null == list || 0 == list.size()) {
        // nie znaleziono błędu - ukryj pustą listę błędów
        if (( 0 == ApplicationApp.getApplicationView().errorList.model.getSize()) &&
                ( ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() < ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())) {

          // Places the divider past its maximum by one divider size, e.g. 600 + 8 = 608, hiding
          // the empty error pane; this runs only when no errors remain and the pane is still
          // showing.
          ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(
                  ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() +
                          ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
        }

        return true;
      }

      ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(this.pole, this.index, "PoleLiczba", list);

      ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(this.pole, this.index);

      // pokaż listę błędów, jeśli jest ukryta
      if ( ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
        // A divider at or past its maximum means the error pane is hidden; restoring preferred
        // sizes brings it back.
        ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
      }
    }

    return true;
  }

// setIndex
// ustaw nowy numer indeksu
  public void setIndex(final int newIndex) {
    this.index = newIndex;
  }
}
