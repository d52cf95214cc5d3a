package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleFormula;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Obsługa zdarzenia zmiany FOCUSa na danym polu sprawozdania
 */
public class PoleFormulaFocusListener implements FocusListener
{
	private PoleFormula pole = null;
	private int index = 0;
	// Tego potrzebujemy dla uniknięcia obsługi tego samego focusa dwa razy
	private boolean focusIndicated = false ;


	/**
	 * Konstruktor
	 */
	public PoleFormulaFocusListener(PoleFormula pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}



	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	/**
	 * Obsługa zdarzenia zmiany FOCUSa na danym polu sprawozdania
	 * @param e Zdarzenie AWT (mysz, klawisz itp.)
	 */
	public void focusGained(FocusEvent e)
	{
		// Focus can arrive repeatedly before it is lost; only the first focusGained after a
		// focusLost saves the value and scrolls.
		if(!focusIndicated)
		{
			focusIndicated = true;
			pole.theOldValues.set(this.index, pole.theValues.get(this.index));

			ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(this.pole,index);

			Point p ;
			Rectangle viewRec, msecRec, effectiveRec;
			JScrollPane scroll, multiScroll;
			ReportElement page;

			// Null when the field is not inside a multisection; the else branch then handles it.
			MultiSekcja multi = (MultiSekcja)this.pole.fieldInMultiSection(ApplicationApp.getApplicationView().sprawozdanie);

			if(multi != null)
			{
				// 1. Skocz na komponent prezentujący zawartość multisekcji, ustaw się na odpowiednią stronę
				// Dokonywane jest to za pomocą SetViewPosition(...) dla tego komponentu, który zawiera
				// interesujące nas dane. Chodzi o to, aby był widoczny za oknem przesuwnym.
				multiScroll =(JScrollPane) ((JPanel)multi.myGUI.componentHandle).getParent().getParent();
				viewRec = multiScroll.getViewport().getViewRect();

				// Bounds of section row index in the multisection panel's coordinates; the
				// listener's index must match that row.
				Rectangle compRec = ((Component)multi.myGUIs.get(index).guiHandle).getBounds();

				// When the view sits at or below the row's top, it is first moved to y=0 and the
				// visible rectangle is read again; e.g. view y=400 and row y=150 jumps to 0, then
				// scrolls forward only if still hidden.
				if (multiScroll.getViewport().getViewPosition().y >= compRec.y) {
					multiScroll.getViewport().setViewPosition(new Point(multiScroll.getViewport().getViewPosition().x, 0));
					viewRec = multiScroll.getViewport().getViewRect();
				}

				if(!viewRec.contains(compRec))
					multiScroll.getViewport().scrollRectToVisible(compRec);

				// -----------------------------------------------------------------------------------------
				// 2. Przejdź na stronę zawierającą multisekcję
				page = this.pole.parent.parent;
				scroll =(JScrollPane) ((Component)page.myGUIs.get(0).guiHandle);

				viewRec = scroll.getViewport().getViewRect();

				// -----------------------------------------------------------------------------------------
				// 3. Oblicz położenie komponentu na stronie, sumując położenia kolejnych rodziców

				Component c = this.pole.myGUIs.get(this.index).valuePanel;
				// The nine ancestors added here must match the real nesting between the value
				// panel and the multisection; a change in containers shifts the result without any
				// error.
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

				// Adding the multisection's own bounds turns the offset into page coordinates.
				msecRec = new Rectangle(((Component)multi.myGUI.guiHandle).getBounds());
				effectiveRec = new Rectangle(msecRec.x+p.x,msecRec.y+p.y,c.getWidth(),c.getHeight());
				// -----------------------------------------------------------------------------------------
				// 4. Jeżeli pole nie jest widoczne, przewiń "viewport" do obliczonej pozycji
				if(scroll.getViewport().getViewPosition().x >= effectiveRec.x || scroll.getViewport().getViewPosition().y >= effectiveRec.y ) {
					scroll.getViewport().setViewPosition(new Point(0,0));
					viewRec = scroll.getViewport().getViewRect();
				}
				if(!viewRec.contains(effectiveRec))
					scroll.getViewport().scrollRectToVisible(effectiveRec);

			}
			else
			{
				// -----------------------------------------------------------------------------------------
				// PRZYPADEK PÓL NIE UMIEJSCOWIONYCH W MULTISEKCJACH

				// 1. Przejdź na stronę zawierającą pole
				page = this.pole.parent.parent;
				scroll =(JScrollPane) ((Component)page.myGUIs.get(0).guiHandle);

				viewRec = scroll.getViewport().getViewRect();

				// -----------------------------------------------------------------------------------------
				// 2. Oblicz położenie komponentu na stronie, sumując położenia kolejnych rodziców

				Component c = this.pole.myGUIs.get(this.index).valuePanel;
				// Outside a multisection four ancestor levels are summed; this depth is likewise
				// fixed.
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
				// -----------------------------------------------------------------------------------------
				// 3. Jeżeli pole nie jest widoczne, przewiń "viewport" do obliczonej pozycji
				if(scroll.getViewport().getViewPosition().x >= effectiveRec.x || scroll.getViewport().getViewPosition().y >= effectiveRec.y ) {
					scroll.getViewport().setViewPosition(new Point(0,0));
					viewRec = scroll.getViewport().getViewRect();
				}
				if(!viewRec.contains(effectiveRec))
					scroll.getViewport().scrollRectToVisible(effectiveRec);

			}

		}
	}



	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	/**
	 * Metoda określająca zachowanie w momencie gdy komponent traci FOCUS
	 * @param e Zdarzenie AWT (mysz, klawisz itp.)
	 */
	public void focusLost(FocusEvent e)
	{
		// The model is updated on every focus loss, even without a prior focusGained; the flag is
		// cleared afterwards so the next gain is handled.
		pole.updateValueFromGUI(index);
		this.focusIndicated = false;
	}



	/**
	 * Metoda służy ustalaniu bieżącego indeksu dla pola danych.
	 * @param newIndex Indeks pola danych
	 */
	public void setIndex(int newIndex)
	{
		this.index = newIndex;
	}

}
