/*
 * Handles focus for one GUI copy of a data field, the copy chosen by index. On the first focus
 * gain after a loss, it saves the current value as the old value and points the error list at the
 * field's first error. It then scrolls the field into view. If the field sits in a multisection,
 * it first scrolls the multisection's own scroll pane to the section row at index, then scrolls
 * the page's scroll pane. Otherwise it scrolls only the page. Losing focus writes the GUI value
 * back and re-arms the handler.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleData;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**Obsługa focusa dla pola danych
 * */
public class PoleDataFocusListener implements FocusListener
{
	private PoleData pole = null;
	/**
	 * Selects both the field's GUI copy and, inside a multisection, the section row; setIndex
	 * changes it.
	 */
	private int index = 0;
	// Tego potrzebujemy dla uniknięcia obsługi tego samego focusa dwa razy
	private boolean focusIndicated = false ;

	/**
	 * @param pole
	 */
	public PoleDataFocusListener(PoleData pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}


	 /*=======================================================================*/
	/** Metoda ustawia mechanizm <b>komunikacji błędów</b> na pierwszym błędzie danego pola
	 * i przewija widok tak, aby pole było widoczne.
	 * */
	public void focusGained(FocusEvent e)
	{
		// Repeated focus gains are ignored until focusLost clears the flag.
		if(!this.focusIndicated)
		{
			this.focusIndicated = true;
			// The value is saved before any editing, so it can be compared or restored later.
			pole.theOldValues.set(this.index,pole.theValues.get(this.index));

			ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(this.pole,index);


			Point p ;
			Rectangle viewRec, msecRec, effectiveRec;
			JScrollPane scroll, multiScroll;
			ReportElement page;

			// A null result means the field is on a plain page and takes the else branch.
			MultiSekcja multi = (MultiSekcja)this.pole.fieldInMultiSection(ApplicationApp.getApplicationView().sprawozdanie);

			if(multi != null)
			{
				//Skocz na komponent prezentujący zawartość multisekcji, ustaw się na odpowiednia stronę
				//Dokonywane jest to za pomocą SetViewPosition(...) dla tego komponentu, który zawiera interesujące nas
				//dane. Chodzi o to, aby był widoczny za oknem przesuwnym.

				multiScroll =(JScrollPane) ((JPanel)multi.myGUI.componentHandle).getParent().getParent();
				viewRec = multiScroll.getViewport().getViewRect();

				Rectangle compRec = ((Component)multi.myGUIs.get(this.index).guiHandle).getBounds();

				// If the view already starts at or below the row's top, y is reset to 0 and the
				// view rectangle is read again. For example, with view y 300 and row y 120, the
				// view jumps to 0, and scrolling then happens only if the row still lies outside.
				if (multiScroll.getViewport().getViewPosition().y >= compRec.y) {
					multiScroll.getViewport().setViewPosition(new Point(multiScroll.getViewport().getViewPosition().x, 0));
					viewRec = multiScroll.getViewport().getViewRect();
				}

				if(!viewRec.contains(compRec))
					multiScroll.getViewport().scrollRectToVisible(compRec);

				// The field's grandparent is the page, and the page's first GUI handle is its
				// scroll pane.
				page = this.pole.parent.parent;
				scroll =(JScrollPane) ((Component)page.myGUIs.get(0).guiHandle);

				viewRec = scroll.getViewport().getViewRect();

				// The value panel's position is summed up through nine parents. For example, a
				// panel at (5,10) inside a parent at (0,40) gives (5,50). The fixed count matches
				// the exact nesting of the multisection layout, so changing that nesting shifts
				// the result.
				Component c = this.pole.myGUIs.get(this.index).valuePanel;
				p = c.getLocation();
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

				// The multisection's bounds are added to turn the summed offset into page
				// coordinates.
				msecRec = new Rectangle(((Component)multi.myGUI.guiHandle).getBounds());
				effectiveRec = new Rectangle(msecRec.x+p.x,msecRec.y+p.y,c.getWidth(),c.getHeight());
				// If the view origin is at or past the field on either axis, the view is reset to
				// (0,0) so scrolling starts from the top-left.
				if(scroll.getViewport().getViewPosition().x >= effectiveRec.x || scroll.getViewport().getViewPosition().y >= effectiveRec.y ) {
					scroll.getViewport().setViewPosition(new Point(0,0));
					viewRec = scroll.getViewport().getViewRect();
				}
				if(!viewRec.contains(effectiveRec))
					scroll.getViewport().scrollRectToVisible(effectiveRec);
			}

			else
			{
				page = this.pole.parent.parent;
				scroll =(JScrollPane) ((Component)page.myGUIs.get(0).guiHandle);

				viewRec = scroll.getViewport().getViewRect();

				// Fields outside a multisection are nested four parents deep, so only four
				// locations are added here.
				Component c = this.pole.myGUIs.get(this.index).valuePanel;
				p = c.getLocation();
				Component c1 = c.getParent();
				p.translate(c1.getLocation().x, c1.getLocation().y);
				c1 = c1.getParent();
				p.translate(c1.getLocation().x, c1.getLocation().y);
				c1 = c1.getParent();
				p.translate(c1.getLocation().x, c1.getLocation().y);
				c1 = c1.getParent();
				p.translate(c1.getLocation().x, c1.getLocation().y);

				effectiveRec = new Rectangle(p.x,p.y,c.getWidth(),c.getHeight());
				if(scroll.getViewport().getViewPosition().x >= effectiveRec.x || scroll.getViewport().getViewPosition().y >= effectiveRec.y ) {
					scroll.getViewport().setViewPosition(new Point(0,0));
					viewRec = scroll.getViewport().getViewRect();
				}

				if(!viewRec.contains(effectiveRec))
					scroll.getViewport().scrollRectToVisible(effectiveRec);
			}
		}
	}

 /*=======================================================================*/
	public void focusLost(FocusEvent e)
	{
		// The value is written back before the flag is cleared, so the next focus gain is handled
		// again.
		pole.updateValueFromGUI(index);
		this.focusIndicated = false;
	}

	 /*=======================================================================*/
	/**Metoda służy ustalaniu bieżącego indeksu dla pola danych.
	 * @param newIndex
	 */
	public void setIndex(int newIndex)
	{
		this.index = newIndex;
	}

}
