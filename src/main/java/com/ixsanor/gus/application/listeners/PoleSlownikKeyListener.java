package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleSlownik;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// PoleSlownikKeyListener - obsługa klawiatury dla pola słownikowego
public class PoleSlownikKeyListener implements KeyListener {
  private PoleSlownik pole = null;
  private int index = 0;

// konstruktor PoleSlownikKeyListener przyjmuje pole słownikowe i index
  public PoleSlownikKeyListener(final PoleSlownik pole, final int index) {
    this.pole = pole;

    this.index = index;
  }

// z interfejsu KeyListener
  public void keyTyped(KeyEvent e) {

  }

// from KeyListener interface
  public void keyPressed(KeyEvent e) {

    // In an editable field whose triggerControl is not "N", any key restores the default
    // background. No characters are filtered here.
    if (this.pole.myGUIs.get(this.index).editable && !this.pole.triggerControl.equals("N")) {

      this.pole.setDefaultBkColor(this.index);
    }

    // ENTER przenosi fokus dalej
    if ( e.getKeyCode() == KeyEvent.VK_ENTER) {
      ((Component) this.pole.myGUIs.get(index).componentHandle).transferFocus();
    }
  }

  public void keyReleased(KeyEvent e) {

  }

// setIndex - ustaw nowy index dla tego pola
  public void setIndex(final int newIndex) {
    this.index = newIndex;
  }

}
