package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleLiczba;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * ActionListener obsługi zdarzeń na danym polu liczbowym sprawozdania
 */
public class PoleLiczbaActionListener implements ActionListener
{
	private PoleLiczba pole = null;
	private int index = 0;




	/**
	 * Konstruktor
	 * @param pole Referencja do obiektu pola liczbowego <code>PoleLiczba</code>
	 * @param index Indeks pola danych
	 */
	public PoleLiczbaActionListener(PoleLiczba pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}




	/**
	 * Metoda obsługi zdarzenia na komponencie kontrolnym (np. jTextField)
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The old value is saved before the text is rewritten.
		pole.theOldValues.set(index,pole.theValues.get(index));
		// Unlike the formula listener, every number field without grouping is rewritten; all
		// commas become dots, so "1,5" becomes "1.5" before updateValueFromGUI reads the text.
		if(!pole.grupowanie)
		{
			// Zamień przecinki dziesiętne na kropki, zanim wartość zostanie
			// przekazana do modelu

			JComponent component = (JComponent)pole.myGUIs.get(this.index).componentHandle;
			((JTextField)component).setText(
				((JTextField)component).getText().replaceAll(",","."));
		}
		pole.updateValueFromGUI(index);
	}






	/**
	 * Metoda ustalająca bieżący indeks pola danych
	 * @param newIndex
	 */
	public void setIndex(int newIndex)
	{
		this.index = newIndex;
	}
}
