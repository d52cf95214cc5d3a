package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.PoleFormula;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Walidator kontrolny wartości wpisanych do kontrolki. Poza stosowaniem podstawowej
 * funkcjonalności (zlecaniem walidacji) zawiera dwa mechanizmy specjalne służące podniesieniu
 * ergonomiki aplikacji użytkowej.
 * <br><br>
 * <b>Mechanizm zwijania / rozwijania</b> paska prezentującego komunikaty błędów.
 * Polega to na tym, że <i>dividerLocation</i> (bieżąca pozycja rozsadzenia formatki) jest <u>zwijana</u>
 * do <i>maximumDividerLocation+ dziekerSize </i> po pojawieniu się czystej listy błędów itp lub <u>rozwijana</u>
 * (przywrócenie locationDividera do <b>rozmiarów domyślnych</b>) w przeciwnym przypadku.
 * <br><br>
 * Drugi mechanizm to <b>walidacja lokalna / globalna.</b> Jeżeli pole nie jest
 * poprawnie wypełnione, to przy wyjściu z niego następuje walidacja kontekstowa (lokalna).
 * Jest ona opcjonalna - użytkownik może wyjść z pola także wtedy, gdy zawiera ono błędy.
 */
public class PoleFormulaInputVerifier extends InputVerifier
{
	private PoleFormula pole = null;
	private int index = 0;



	/**
	 * Konstruktor
	 * @param pole Referencja do obiektu pola formuły <code>PoleFormula</code>
	 * @param index Indeks pola danych
	 */
	public PoleFormulaInputVerifier(PoleFormula pole, int index)
	{
		this.pole = pole;
		this.index = index;
	}



	/**
	 * Metoda wykonująca weryfikację wejścia danych na danym komponencie
	 * @param input Obiekt pola tekstowego dla którego jest zlecana walidacja lokalna/globalna
	 * @return zawsze <code>true</code> - wyjście z pola nie jest blokowane
	 */
	public boolean verify(JComponent input)
	{
		// Commas are rewritten before the old value is saved and before validation, even when
		// triggerControl is "N"; "3,75" becomes "3.75".
		if(pole.typDomyslny.equals("PoleLiczbowe") && !pole.grupowanie)
		{
			// Zamień przecinki dziesiętne na kropki, zanim zlecona zostanie
			// walidacja wartości po stronie modelu

			JComponent component = (JComponent)pole.myGUIs.get(this.index).componentHandle;
			((JTextField)component).setText(
				((JTextField)component).getText().replaceAll(",","."));
		}

		// The old value is saved on every call, whatever triggerControl says.
		this.pole.theOldValues.set(this.index,this.pole.theValues.get(index));

		// "N" turns validation off; "W" and "A" pass their mode on, and any other value leaves
		// list null, which counts as valid.
		if(!this.pole.triggerControl.equals("N"))
		{

			this.pole.setDefaultBkColor(this.index);

			// Wyczyść błędy danego pola
			ApplicationApp.getApplicationView().errorList.removeFieldValidationErrors(this.pole, index, "PoleFormula");

			ArrayList<ValidationError> list = null;

			if(pole.triggerControl.equals("W"))
				list = pole.validateField(index, "W");
			else if(pole.triggerControl.equals("A"))
				list = pole.validateField(index, "A");
			// Collapsing needs the whole error list empty, not just this field; placing the
			// divider one divider size past its maximum hides the error pane.
			if (list ==null || list.size() == 0)
			{
				// Jeżeli pole jest poprawnie wypełnione i lista błędów jest pusta, zwiń przewijany pasek
				if (ApplicationApp.getApplicationView().errorList.model.getSize() == 0 &&
						ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() <
						ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()
						)


					ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(
							ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()+
							ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
				return true;
			}
			else
			{
				// Dodaj do listy błędów błędy danego pola
				ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(this.pole, index, "PoleFormula", list);

				ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(this.pole,index);

				// Expand only when the pane is collapsed, so a size the user set is kept.
				if (ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >=
					ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation())

						ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
				// verify returns true on every path, so invalid input never keeps focus in the
				// field; errors only go to the error list.
				return true;
			}
		}

		return	true;
	}

	 /*=======================================================================*/
	/**Metoda służy ustalaniu bieżącego indeksu dla pola formuly
	 * @param newIndex Indeks pola danych
	 */
	public void setIndex(int newIndex)
	{
		this.index = newIndex;
	}
}
