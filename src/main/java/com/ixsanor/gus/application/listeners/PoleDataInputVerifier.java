package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleData;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**Walidator kontrolny wartości wpisanych do w/w kontrolki.
 * <br><br>
 * Poza stosowane podstawowej funkcjonalności, zlecanie walidacji.
 * Zawiera ona <b>dwa</b> mechanizmy specjalne służące podniesieniu
 * ergonomiki aplikacji użytkowej.</br>
 * <li>
 * <b>Mechanizm zwijania  / rozwijania</b> paska prezentującego komunikaty błędów.
 * Polega to na tym, że <i>dividerLocation</i> (bieżąca pozycja rozsadzenia formatki) jest <u>zwijana</u>
 * do <i>maximumDividerLocation+ dziekerSize </i> po pojawieniu się czystej listy błędów itp lub <u>rozwijana</u>
 * (przywrócenie locationDividera do <b>rozmiarów domyślnych</b>) w przeciwnym przypadku.
 * </li>
 * </br>
 * <li>
 * <b>Walidację lokalną / globalną.</b> Jeżeli pole nie jest poprawnie wypełnione, to przy wyjściu z niego
 * następuje walidacja kontekstowa (lokalna). Jest ona opcjonalna - użytkownik może wyjść z pola
 * także wtedy, gdy zawiera ono błędy.
 * </li>
*/
public class PoleDataInputVerifier extends InputVerifier
{
	private PoleData pole = null;
	private int index = 0;
	/**
	 * @param pole
	 */
	public PoleDataInputVerifier(PoleData pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}
	 /*=======================================================================*/
	public boolean verify(JComponent input)
	{
		// The old value is saved on every verification, including when triggerControl is "N".
		this.pole.theOldValues.set(this.index,this.pole.theValues.get(index));

		// "N" turns validation off; "W" and "A" pass their mode on, and any other value leaves
		// list null, which counts as valid.
		if(!pole.triggerControl.equals("N"))
		{
			pole.setDefaultBkColor(index);

			// Wyczyść błędy danego pola
			ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(this.pole, index, "PoleData");

			ArrayList<ValidationError> list = null;
			if(pole.triggerControl.equals("W"))
				list = pole.validateField(index, "W");
			else if(pole.triggerControl.equals("A"))
				list = pole.validateField(index,"A");

			// Collapsing needs the whole error list empty, not just this field; placing the
			// divider one divider size past its maximum hides the error pane.
			if (list ==null || list.size() == 0)
			{
				// Jeżeli pole jest poprawnie wypełnione i lista błędów jest pusta, zwiń przewijany pasek
				if (ApplicationApp.getApplicationView().errorList.model.getSize() == 0 &&
						ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() <
						ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())

					ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(
							ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()+
							ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
				return true;
			}
			else
			{
				// Dodaj do listy błędów błędy danego pola
				ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(this.pole, index, "PoleData", list);

				ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(this.pole,index);

				// Expand only when the pane is collapsed, so a size the user set is kept.
				if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >=
					ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())
						ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
				// Errors never block leaving the field: verify returns true on every path.
				return true;
			}
		}
		return true;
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
