/*
 * When the sort button is pressed, this listener first looks for the multisection field control
 * that holds keyboard focus. It writes that control's value back into the field while focus
 * repositioning is turned off, so the value still being typed is stored before sorting. It then
 * sorts the multisection's sections if the sort list has any entries. If no field control has
 * focus, it sorts without writing anything back.
 */
package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**Listener dla przycisku <b>sortowania</b> multisekcji
   */
public class MultiSortButtonActionListener implements ActionListener
{
	private MultiSekcja multi = null;

	/**
	 * @param multi
	 */
	public MultiSortButtonActionListener(MultiSekcja multi)
	{
		this.multi = multi;
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		Component c;
		Iterator ite;
		int i, j;
		boolean found;

		// Znajdz kontrolkę, która posiada fokusa
		c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		found = false;
		// For each section index j, the code checks every named field's j-th GUI copy against the
		// focus owner.
		for(j=0; j < this.multi.currentNumOfSections; j++)
		{
			ite = this.multi.childrenNames.iterator();
			for(i=0; ite.hasNext(); i++)
			{
				//Pobierz kolejny element
				ReportElement field1 = this.multi.children.get((String) ite.next());

				if(field1.myGUIs.get(j).componentHandle.equals(c))
				{
					found = true;

					// Na czas aktualizacji wartości pola wyłączamy przepozycjonowanie fokusa
					this.multi.focusReposition = false;

					//Uruchom jego procedurę updateValueFromGUI
					field1.updateValueFromGUI(j);

					this.multi.focusReposition = true;

					break;
				}
			}
			// The inner break only leaves the field loop, so the found flag stops the section loop
			// as well.
			if(found)
				break;
		}
		if(this.multi.sortList.getModel().getSize() > 0)
			this.multi.sortSections(true);
	}

}
