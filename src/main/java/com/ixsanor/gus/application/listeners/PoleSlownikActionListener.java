package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleSlownik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// PoleSlownikActionListener - klasa implementująca interfejs ActionListener
// który to przyjmuje parametrem pole, do którego się odnosi
public class PoleSlownikActionListener implements ActionListener {
  private PoleSlownik pole = null;
  private int index = 0;

// konstruktor PoleSlownikActionListener
// przyjmuje odniesienie do pola
  public PoleSlownikActionListener(final PoleSlownik pole, final int index) {
    this.pole = pole;

    this.index = index;
  }

// implementacja metody abstrakcyjnej ActionListener
  public void actionPerformed(ActionEvent e) {

    // On each action the current value is saved as old before updateValueFromGUI runs for the same
    // index.
    this.pole.theOldValues.set(this.index, this.pole.theValues.get(this.index));

    this.pole.updateValueFromGUI(this.index);
  }

// setIndex
// ustaw nowy index
  public void setIndex(final int newIndex) {
    this.index = newIndex;
  }
}
