package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleFormula;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * ActionListener obsługi walidacji zdarzenia w danym polu formuły
 */
public class PoleFormulaActionListener implements ActionListener
{
	private PoleFormula pole = null;
	private int index = 0;



	/**
	 * Konstruktor
	 */
	public PoleFormulaActionListener(PoleFormula pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}



	/**
	 * Obsługa zdarzenia dla danego komponentu (np. jTextField)
	 * @param e Zdarzenie AWT (mysz, klawisz itp.)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The old value is saved before the text is rewritten and pushed to the model.
		pole.theOldValues.set(this.index,pole.theValues.get(index));

		// Only numeric formulas without grouping get commas replaced; every comma becomes a dot,
		// e.g. "12,5" becomes "12.5" and "1,2,3" becomes "1.2.3".
		if(pole.typDomyslny.equals("PoleLiczbowe") && !pole.grupowanie)
		{
			// Zamień przecinki dziesiętne na kropki, zanim wartość zostanie
			// przekazana do modelu

			JComponent component = (JComponent)pole.myGUIs.get(this.index).componentHandle;
			((JTextField)component).setText(
				((JTextField)component).getText().replaceAll(",","."));

		}
		pole.updateValueFromGUI(index);
	}

	/**Metoda służy ustalaniu bieżącego indeksu dla pola danych.
	 * @param newIndex
	 */
	public void setIndex(int newIndex)
	{
		this.index = newIndex;
	}
}
