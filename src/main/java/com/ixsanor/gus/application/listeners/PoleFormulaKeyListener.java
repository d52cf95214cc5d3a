package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleFormula;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Obsługa klawiatury w danym polu sprawozdania
 */
public class PoleFormulaKeyListener implements KeyListener
{
	private PoleFormula pole = null;
	private int index = 0;




	/**
	 * Konstruktor
	 * @param pole
	 * @param index
	 */
	public PoleFormulaKeyListener(PoleFormula pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}




	/**
	 * Metoda obsługi zdarzenia wpisania znaku
	 */
	public void keyTyped(KeyEvent e)
	{
		// Filtering applies only to text fields of numeric formulas; other types accept any
		// character.
		if(e.getComponent() instanceof JTextField && this.pole.typDomyslny.equals("PoleLiczbowe"))
		{
			char c =  e.getKeyChar();
			// Codes 44 to 57 are ',', '-', '.', '/' and the digits, and '/' is then excluded too.
			// A minus is accepted at any position here.
			if( (c < 44 || c > 57) || c == '/')
				e.consume();
		}
	}




	/**
	 * Metoda obsługi zdarzenia naciśnięcia dowolnego klawisza
	 */
	public void keyPressed(KeyEvent e)
	{
		if(this.pole.myGUIs.get(index).editable)
		{
			if(!pole.triggerControl.equals("N"))
			{
				pole.setDefaultBkColor(index);
			}
		}
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
		 	((Component)pole.myGUIs.get(index).componentHandle).transferFocus();
		}
	}




	/**
	 * Metoda wykonywana przy zwolnieniu klawisza
	 */
	public void keyReleased(KeyEvent e)
	{
	}




	/**
	 * Metoda ustalająca bieżący indeks pola
	 * @param newIndex Indeks pola danych
	 */
	public void setIndex(int newIndex)
	{
		this.index = newIndex;
	}




	/**
	 * Metoda porządkująca zawartość pola tekstowego jTextField - usuwa wszystkie znaki
	 * za wyjątkiem cyfr, separatorów (kropka i przecinek) oraz minusa na początku
	 * @param field Obiekt pola tekstowego
	 */
	private void cleanField(JTextField field)
	{
		int pos=0, charCode=0;
		String buffer="";

		pos = field.getCaretPosition();

		for(int i=0; i<field.getText().length() ; i++)
		{
			charCode = (int)field.getText().charAt(i);
			// Keeps digits, ',' and '.', and '-' only at index 0; e.g. "-1-2/3" becomes "-123".
			if( (charCode >=44 && charCode <= 57 && charCode != '-' && charCode !='/') || (charCode =='-' && i == 0))
				buffer +=field.getText().charAt(i);
		}

		field.setText(buffer);

		// The caret is clamped to the shorter text; a caret at 6 in "-1-2/3" moves to 4.
		if(pos > field.getText().length())
			pos = field.getText().length();

		field.setCaretPosition(pos);
	}

}
