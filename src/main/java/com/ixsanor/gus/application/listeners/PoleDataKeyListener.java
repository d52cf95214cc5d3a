/*
 * On each key press, the field copy at index gets its default background back if it is editable
 * and its trigger control is not "N". Enter moves focus to the next component. Typed and released
 * keys are ignored.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleData;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**Obsługa klawiszy dla pola daty (KeyListener)
 * */
public class PoleDataKeyListener implements KeyListener{


	private PoleData pole = null;
	private int index = 0;
	/**
	 * @param pole
	 */
	public PoleDataKeyListener(PoleData pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}
	public void keyTyped(KeyEvent e)
	{
	}
	public void keyPressed(KeyEvent e)
	{
		if(this.pole.myGUIs.get(index).editable)
		{
            if(!pole.triggerControl.equals("N"))
			{
				pole.setDefaultBkColor(index);
			}
		}
		// Enter is turned into a focus move and inserts nothing.
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
		 	((Component)pole.myGUIs.get(index).componentHandle).transferFocus();
		}
	}


	 /*=======================================================================*/
	public void keyReleased(KeyEvent e)
	{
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
