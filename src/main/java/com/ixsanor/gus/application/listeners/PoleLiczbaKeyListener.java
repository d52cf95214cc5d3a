package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleLiczba;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

// PoleLiczbaKeyListener - obsługa klawiatury dla pola liczbowego
public class PoleLiczbaKeyListener implements KeyListener {
  private PoleLiczba pole = null;
  private int index = 0;

// konstruktor PoleLiczbaKeyListener przyjmuje pole liczby i index
  public PoleLiczbaKeyListener(final PoleLiczba pole, final int index) {
    this.pole = pole;

    this.index = index;
  }

// z interfejsu KeyListener
// przepuszcza tylko cyfry, przecinek, minus i kropkę
  public void keyTyped(KeyEvent e) {
    if (( e.getComponent() instanceof JTextField )) {
      final char c = e.getKeyChar();
      // Characters below ',' or above '9' are dropped, and so is '/'. That leaves ',', '-', '.'
      // and digits; a minus passes at any position.
      if (( c < ',' ) || c > '9' || c == '/') {
        e.consume();
      }
    }
  }

// from KeyListener interface
  public void keyPressed(KeyEvent e) {
    // Any key in an editable field whose triggerControl is not "N" restores the default
    // background.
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

// cleanField - wyczyść pole liczbowe
  private void cleanField(final JTextField field) {
    int pos = 0;
    int charCode = 0;
    String buffer = "";
    pos = field.getCaretPosition();

    // Keeps the same characters as keyTyped, but a minus only as the first character. The caret is
    // clamped to the new length. Example: "1-2a" becomes "12", and a caret at 4 moves to 2.
    for ( int i = 0; i < field.getText().length(); i++ ) {

      charCode = field.getText().charAt(i);

      // cyfry, przecinek i kropka; minus tylko na początku
      if (( charCode >= 0x2C && charCode <= 0x39 && charCode != 0x2D && charCode != 0x2F) ||
              ( charCode == 0x2D && i == 0)) {

        buffer += field.getText().charAt(i);
      }
    }

    field.setText(buffer);

    if ( pos > field.getText().length()) {
      pos = field.getText().length();
    }

    field.setCaretPosition(pos);
  }
}
