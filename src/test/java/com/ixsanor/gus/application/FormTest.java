/*
 * Drives the form loaded at start through its Swing components. It types into fields and leaves
 * them, selects combo entries and check boxes, and uses the calendar, dictionary and info buttons
 * and the multi-section's buttons. It then checks the stored values, the error list and the field
 * backgrounds. All tests share the one program that start() launches, so what one test types stays
 * for the next. For that reason each test works on its own fields. The helpers find buttons and
 * windows by walking the component tree, and they filter the error list by field and row.
 */
package com.ixsanor.gus.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.utils.DisplayCalendar;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.InfoDisplay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

// The shipped form, driven through its Swing components as a user does: typing and leaving
// fields, the choice fields, the calendar, the dictionary, the info button and the multi-section's buttons.
public class FormTest extends AppTestBase {

    @BeforeClass
    public static void start() throws Exception {
        startApp();
    }

    /** The buttons beside a field: the calendar or dictionary button first, the info button last. */
    static List<AbstractButton> buttons(String id) {
        // Searches only the value panel of the field's first GUI, which is row 0. The buttons come
        // in layout order.
        return all(field(id).myGUIs.get(0).valuePanel, null);
    }

    /**
     * Walks depth-first in component order. A null text matches every button. A matching button is
     * added and not searched inside it. Any other container, a non-matching button included, is
     * searched recursively.
     */
    static List<AbstractButton> all(Container root, String text) {
        List<AbstractButton> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && (text == null || text.equals(((AbstractButton) c).getText()))) {
                found.add((AbstractButton) c);
            } else if (c instanceof Container) {
                found.addAll(all((Container) c, text));
            }
        }
        return found;
    }

    /**
     * Returns the first showing window of the type. It returns null if none is open, and then the
     * caller's next use fails.
     */
    static <T extends Window> T shown(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /** The messages in the error list about this field (in this row of its multi-section). */
    static List<String> errors(String id, int row) {
        // Compares each error's cause with the field by identity and its causeIndex with the row,
        // and keeps the messages in list order.
        List<String> texts = new ArrayList<>();
        for (Object e : view.errorList.model.toArray()) {
            if (((ValidationError) e).cause == field(id) && ((ValidationError) e).causeIndex == row) {
                texts.add(((ValidationError) e).message);
            }
        }
        return texts;
    }

    static List<String> errors(String id) {
        return errors(id, 0);
    }

    @Test
    public void typedValuesAreCheckedWhenLeftAndRecomputeFormulas() throws Exception {
        // Five digits fail both the length check and the check-digit check, and the field turns
        // errorBkColor. A valid nine-digit value clears both errors and restores the field's
        // default background.
        type("regon", 0, "12345");
        assertEquals(List.of("REGON musi składać się z 9 cyfr", "Numer REGON 12345 ma niepoprawną cyfrę kontrolną"), errors("regon"));
        assertEquals(ApplicationView.errorBkColor, comp("regon", 0).getBackground());
        type("regon", 0, "123456785");
        assertEquals("123456785", value("regon"));
        assertEquals(List.of(), errors("regon"));
        assertEquals(field("regon").myGUIs.get(0).defaultBkColor, comp("regon", 0).getBackground());

        // Leaving a2 recomputes suma as 5 + 7 = 12. Then a1k = 9, which is more than a1 = 5,
        // raises the row-01 error on a1k.
        type("a1", 0, "5");
        type("a2", 0, "7");
        assertEquals("12", value("suma"));
        type("a1k", 0, "9");
        assertEquals(List.of("W wierszu 01 liczba kobiet przekracza liczbę pracujących ogółem"), errors("a1k"));
    }

    @Test
    public void choiceFieldsAsComboAndCheckBoxes() throws Exception {
        JComboBox<?> combo = (JComboBox<?>) comp("forma", 0);
        // Sets the item on the event thread, and idle() waits for the change listeners to store
        // the value. The stored value is the code padded with spaces, then ": " and the label.
        edt(() -> combo.setSelectedItem("Spółka jawna"));
        idle();
        assertEquals("3       : Spółka jawna", value("forma"));

        // Both boxes checked store their values joined with "#". Unchecking the first leaves only
        // the second.
        List<AbstractButton> boxes = all(comp("rodz_dz", 0), null);
        click(boxes.get(0));
        click(boxes.get(1));
        assertEquals("P       : Produkcja#H       : Handel", value("rodz_dz"));
        click(boxes.get(0));
        assertEquals("H       : Handel", value("rodz_dz"));
    }

    @Test
    public void calendarWritesThePickedDayInTheFieldsFormat() throws Exception {
        // The calendar opens at the typed month. "<" steps back one month, and "29" picks that
        // day, which exists only because the typed year is a leap year. The picked day is then
        // written in the field's format.
        type("data_spr", 0, "2024-03-15");
        click(buttons("data_spr").get(0)); // opens at the field's month
        DisplayCalendar calendar = shown(DisplayCalendar.class);
        click(all(calendar, "<").get(0));
        click(all(calendar, "29").get(0));
        assertEquals("2024-02-29", value("data_spr"));
        assertEquals("2024-02-29", ((JTextComponent) comp("data_spr", 0)).getText());
    }

    @Test
    public void dictionaryFillsCodeAndDescription() throws Exception {
        // The answering thread gives this value to the selection dialog that the dictionary button
        // opens. The code goes into woj, and the description goes into woj_nazwa and woj_kontr.
        chosenValue = "14 - Mazowieckie";
        click(buttons("woj").get(0));
        assertEquals(List.of("14", "Mazowieckie", "Mazowieckie"), List.of(value("woj"), value("woj_nazwa"), value("woj_kontr")));
        // A code missing from the dictionary raises two errors and empties both dependent fields.
        // A known code fills them again.
        type("woj", 0, "99");
        assertEquals(List.of("Kod województwa 99 nie występuje w słowniku", "Wartość spoza słownika"), errors("woj"));
        assertEquals(List.of("", ""), List.of(value("woj_nazwa"), value("woj_kontr")));
        type("woj", 0, "02");
        assertEquals(List.of("Dolnośląskie", "Dolnośląskie"), List.of(value("woj_nazwa"), value("woj_kontr")));
    }

    @Test
    public void infoButtonShowsTheDescription() throws Exception {
        List<AbstractButton> b = buttons("regon");
        // The info button is the last one in the panel, after any calendar or dictionary button.
        click(b.get(b.size() - 1));
        assertEquals(field("regon").opis, find(shown(InfoDisplay.class), JTextComponent.class).getText());
    }

    static MultiSekcja ms() {
        return (MultiSekcja) view.sprawozdanie.multiMap.get("ms1");
    }

    static void clickMulti(String text) throws Exception {
        // Clicks the first button with this text in the multi-section's panel.
        click(all((Container) ms().myGUI.guiHandle, text).get(0));
    }

    static void selectRow(int i) throws Exception {
        // Component 1 of a row's panel is that row's selection toggle.
        click((AbstractButton) ((Container) ms().myGUIs.get(i).guiHandle).getComponent(1));
    }

    @Test
    public void multiSectionRows() throws Exception {
        // The one starting row plus two added rows gives the three rows filled below.
        clickMulti("Dodaj");
        clickMulti("Dodaj");
        String[] names = {"B", "C", "A"};
        for (int i = 0; i < 3; i++) {
            type("m_nazwa", i, names[i]);
            // i * 2 % 3 gives 0, 2 and 1, so row 0 gets the out-of-range 0.
            type("m_ilosc", i, String.valueOf(i * 2 % 3)); // 0 is an error
        }
        assertEquals("3", value("inw_ilosc"));
        String error = "Liczba obiektów musi być liczbą całkowitą od 1 do 9999 (wartość min)";
        assertEquals(List.of(error), errors("m_ilosc", 0));

        focus("m_nazwa", 0);
        // Sorting uses the field that holds the cursor, here m_nazwa. Each row's m_ilosc moves
        // with its name: A had 1, B had 0 and C had 2.
        clickMulti("Sortuj wg pola");
        clickMulti("Rosnąco"); // the rows' values move together
        assertEquals(List.of("A", "B", "C"), field("m_nazwa").theValues);
        assertEquals(List.of("1", "0", "2"), field("m_ilosc").theValues);
        clickMulti("Malejąco");
        assertEquals(List.of("C", "B", "A"), field("m_nazwa").theValues);
        clickMulti("Anuluj sortowanie");
        assertEquals(0, ms().sortList.getModel().getSize());

        // After the sort is cancelled the rows stay in C, B, A order. Inserting before the
        // selected row 1 puts an empty row before B.
        selectRow(1);
        clickMulti("Wstaw");
        assertEquals(List.of("C", "", "B", "A"), field("m_nazwa").theValues);
        // With all four rows selected, deleting would leave fewer than the minimum, so a dialog
        // refuses it and no row goes. Toggling again clears the selection, and rows 0 and 2 (C and
        // B) are then deleted.
        clickMulti("Zaznacz/Odznacz Wszystko");
        clickMulti("Usuń");
        assertEquals(4, ms().currentNumOfSections);
        assertTrue(dialogs.toString(), dialogs.contains("Informacja o usuwaniu wierszy multisekcji: Minimalna liczba wierszy multisekcji wynosi: 1"));
        clickMulti("Zaznacz/Odznacz Wszystko");
        selectRow(0);
        selectRow(2);
        clickMulti("Usuń");
        assertEquals(List.of("", "A"), field("m_nazwa").theValues);
        assertEquals("1", value("inw_ilosc"));
    }
}
