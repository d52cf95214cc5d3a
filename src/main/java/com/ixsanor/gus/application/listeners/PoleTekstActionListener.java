package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleTekst;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// PoleTekstActionListener - klasa implementująca interfejs ActionListener
// który to przyjmuje parametrem pole, do którego się odnosi
public class PoleTekstActionListener implements ActionListener {
  private PoleTekst pole = null;
  private int index = 0;

// konstruktor PoleTekstActionListener przyjmujący odniesienie do pola
  public PoleTekstActionListener(final PoleTekst pole, final int index) {
    this.pole = pole;

    this.index = index;
  }

// implementacja metody actionPerformed z interfejsu ActionListener
  public void actionPerformed(ActionEvent ae) {

    // The current value is saved as old at the same index before updateValueFromGUI runs.
    this.pole.theOldValues.set(this.index, this.pole.theValues.get(this.index));

    this.pole.updateValueFromGUI(this.index);
  }

// setIndex - ustaw nowy index
  public void setIndex(final int newIndex) {
    this.index = newIndex;
  }
}
