package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**Obsługa akcji pola daty
 * */
public class PoleDataActionListener implements ActionListener
{
	private PoleData pole = null;
	private int index = 0;


	/**
	 * @param pole
	 */
	public PoleDataActionListener(PoleData pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	 public void actionPerformed(ActionEvent e)
	 {
		// The previous value must be copied before updateValueFromGUI overwrites theValues at the
		// same index.
		pole.theOldValues.set(this.index,pole.theValues.get(index));
		pole.updateValueFromGUI(index);
	 }
	 /*=======================================================================*/
	/**Metoda służy ustalaniu bieżącego indeksu dla pola danych.
	 * @param newIndex
	 */
	public void setIndex(int newIndex)
	{
		// index selects the entry in theValues, theOldValues and myGUIs, so it has to follow the
		// row this listener serves.
		this.index = newIndex;
	}
}
