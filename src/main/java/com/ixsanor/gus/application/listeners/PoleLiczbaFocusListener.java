/*
 * Keeps one entry of a number field in view while it has focus, and commits its edited value when
 * focus leaves. On the first focusGained it copies the current value into theOldValues and lets
 * the error list focus that entry's first error. It then scrolls: for an entry inside a
 * multi-section it first scrolls the multi-section's own scroll pane to the row, then scrolls the
 * report page to the entry's location summed over its parent containers. The focusIndicated flag
 * pairs each focusGained with a focusLost, so the snapshot and scrolling run once until focus is
 * lost.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleLiczba;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

// PoleLiczbaFocusListener - klasa implementująca interfejs FocusListener
// która jako parametr przyjmuje odniesienie do pola liczbowego
public class PoleLiczbaFocusListener implements FocusListener {
  private PoleLiczba pole = null;
  /**
   * Position of the served entry in the field's lists theValues, theOldValues and myGUIs, and in
   * the multi-section's myGUIs; setIndex may change it, and it must stay a valid index into each
   * of them.
   */
  private int index = 0;

  // zapobiega ponownej obsłudze uzyskania fokusu przed jego utratą
  private boolean focusIndicated = false;

// PoleLiczbaFocusListener - konstruktor
// przyjmuje pole liczbowe i index
  public PoleLiczbaFocusListener(final PoleLiczba pole, final int index) {
    this.pole = pole;
    this.index = index;
  }

// implementacja metody FocusGained z interfejsu FocusListener
// przewija widok tak, aby pole było widoczne
  public void focusGained(FocusEvent e) {
    if ( !this.focusIndicated ) {
      this.focusIndicated = true;

      // Keeps the value from before editing; focusLost later reads the GUI back into theValues.
      this.pole.theOldValues.set(this.index, this.pole.theValues.get(this.index));

      ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(this.pole, this.index);

      // czy pole Liczba znajduje się w multisekcji
      final MultiSekcja multi = pole.fieldInMultiSection(ApplicationApp.getApplicationView().sprawozdanie);

      // jak znajduje to procedura działa inaczej
      if ( null != multi) {
        // najpierw przewiń samą multisekcję
        final JScrollPane multiScroll = (JScrollPane) ((JPanel) multi.myGUI.componentHandle).getParent().getParent();

        Rectangle viewRec = multiScroll.getViewport().getViewRect();
        final Rectangle compRec = ((Component) multi.myGUIs.get(index).guiHandle).getBounds();

        // When the view's top is at or below the row's top, the view jumps to y 0 keeping x, and
        // viewRec is read again because it is a copy; e.g. a view at y 300 and a row at y 120 give
        // 300 >= 120, so the view resets.
        if ( multiScroll.getViewport().getViewPosition().y >= compRec.y) {
          multiScroll.getViewport().setViewPosition(new Point(multiScroll.getViewport().getViewPosition().x, 0));
          viewRec = multiScroll.getViewport().getViewRect();
        }

        // Scrolls only when the row is not already wholly visible, so a visible row does not move.
        if ( !viewRec.contains(compRec)) {
          multiScroll.getViewport().scrollRectToVisible(compRec);
        }

        // strona raportu zawierająca pole
        final ReportElement page =  this.pole.parent.parent;

        // The page's first GUI handle must be its JScrollPane, otherwise the cast throws
        // ClassCastException.
        final JScrollPane scroll = (JScrollPane) page.myGUIs.get(0).guiHandle;

        // aktualnie wyświetlany prostokąt
        viewRec = scroll.getViewport().getViewRect();

        final Component c = (Component) this.pole.myGUIs.get(index).valuePanel;

        // położenie sumaryczne względem kolejnych rodziców
        Point p = c.getLocation();
        // Adds the locations of nine ancestors to the entry's own location; the count matches how
        // deeply an entry is nested inside a multi-section.
        Component c1 = c.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);

        final Rectangle msecRec = new Rectangle(((Component) multi.myGUI.guiHandle).getBounds());

        // Shifts the point by the multi-section's bounds and takes the entry's size; e.g. bounds
        // at (10, 400) and p at (20, 35) give a rectangle at (30, 435).
        final Rectangle effectiveRec = new Rectangle(msecRec.x + p.x, msecRec.y + p.y, c.getWidth(), c.getHeight());

        // If the page view starts at or past the entry on either axis, it resets to (0, 0) before
        // the containment test; e.g. a view at (0, 500) and an entry at (30, 435) reset.
        if (( scroll.getViewport().getViewPosition().x >= effectiveRec.x) ||
                ( scroll.getViewport().getViewPosition().y >= effectiveRec.y)) {

          scroll.getViewport().setViewPosition(new Point(0, 0));
          viewRec = scroll.getViewport().getViewRect();

        }

        if ( !viewRec.contains(effectiveRec)) {

          scroll.getViewport().scrollRectToVisible(effectiveRec);

        }

      } else {
        // strona raportu zawierająca pole
        final ReportElement page =  this.pole.parent.parent;

        final JScrollPane scroll = (JScrollPane) page.myGUIs.get(0).guiHandle;

        // aktualnie wyświetlany prostokąt
        Rectangle viewRec = scroll.getViewport().getViewRect();

        final Component c = (Component) this.pole.myGUIs.get(index).valuePanel;

        // położenie sumaryczne względem kolejnych rodziców
        Point p = c.getLocation();
        // Outside a multi-section only four ancestors are summed, matching the shallower nesting
        // of a plain field.
        Component c1 = c.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        c1 = c1.getParent();
        p.translate(c1.getLocation().x, c1.getLocation().y);
        final Rectangle effectiveRec = new Rectangle(p.x, p.y, c.getWidth(), c.getHeight());

        if (( scroll.getViewport().getViewPosition().x >= effectiveRec.x) ||
                ( scroll.getViewport().getViewPosition().y >= effectiveRec.y)) {

          scroll.getViewport().setViewPosition(new Point(0, 0));
          viewRec = scroll.getViewport().getViewRect();

        }

        if ( !viewRec.contains(effectiveRec)) {

          scroll.getViewport().scrollRectToVisible(effectiveRec);

        }
      }
    }
  }

// implementacja metody FocusLost z interfejsu FocusListener
  public void focusLost(FocusEvent e) {

    // Commits the GUI text into theValues for this entry; clearing the flag afterwards lets the
    // next focusGained snapshot and scroll again.
    this.pole.updateValueFromGUI(this.index);

    this.focusIndicated = false;
  }

// setIndex
// ustaw nowy numer indeksu
  public void setIndex(final int newIndex) {
    this.index = newIndex;
  }
}
