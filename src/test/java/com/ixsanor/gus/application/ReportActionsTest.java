/*
 * Runs the report's menu actions through the chooser and option dialogs that the base class
 * answers. These are save and load, check, print to PDF and the help menu. All tests share one
 * program and one growing dialogs list, so only the last entry belongs to the action just run.
 */
package com.ixsanor.gus.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

// The report's menu actions as a user runs them.
public class ReportActionsTest extends AppTestBase {

    @BeforeClass
    public static void start() throws Exception {
        startApp();
    }

    /**
     * Throws if no dialog has been answered yet.
     */
    private static String lastDialog() {
        return dialogs.get(dialogs.size() - 1);
    }

    @Test
    public void saveThenLoadGivesTheSameValues() throws Exception {
        type("regon", "");
        type("uwagi", "pierwsza");
        // A null chosenFile keeps the chooser's proposed file, so the output name comes from the
        // report's file-name pattern.
        chosenFile = null;
        clickMenu("Zapisz dane do pliku XML");
        // the REGON field is empty, so nazwaPlikuRaportu SP_{regon}.xml becomes SP_REGON.xml
        File saved = new File("outputdata/SP_REGON.xml").getAbsoluteFile();
        assertTrue(read(saved.getPath()).contains("wartosc=\"pierwsza\""));

        type("uwagi", "druga");
        // Loading the saved file replaces the typed "druga" with the saved value.
        chosenFile = saved;
        clickMenu("Wczytaj dane z pliku XML");
        assertEquals("pierwsza", value("uwagi"));
    }

    @Test
    public void loadingAFileThatIsNotXmlKeepsTheFormAndItsValues() throws Exception {
        // Non-XML input gives a syntax-error dialog. config.xml is well-formed XML but not report
        // data. Each time the typed value and the form stay as they were.
        Files.write(Paths.get("zly.xml"), "to nie jest XML".getBytes(StandardCharsets.UTF_8));
        type("uwagi", "bez zmian");
        chosenFile = new File("zly.xml").getAbsoluteFile();
        clickMenu("Wczytaj dane z pliku XML");
        assertTrue(lastDialog(), lastDialog().contains("niepoprawną składnię"));
        assertEquals("bez zmian", value("uwagi"));
        assertTrue(view.getMainPane().isVisible());
        chosenFile = new File("config.xml").getAbsoluteFile();
        clickMenu("Wczytaj dane z pliku XML");
        assertEquals("bez zmian", value("uwagi"));
        assertTrue(view.getMainPane().isVisible());
    }

    @Test
    public void checkPutsAWrongValueIntoTheErrorList() throws Exception {
        // A two-digit REGON makes the check dialog report errors and puts the length message into
        // the error list.
        type("regon", "12");
        clickMenu("Sprawdź sprawozdanie");
        assertTrue(lastDialog(), lastDialog().contains("zawiera błędy"));
        assertTrue(view.errorList.model.toString(), view.errorList.model.toString().contains("REGON musi składać się z 9 cyfr"));
    }

    /**
     * Joins every page's raw content stream, with pages numbered from 1. ISO-8859-1 maps each byte
     * to one char, so two PDFs can be compared byte for byte.
     */
    private static String printedPages(File pdf) throws Exception {
        chosenFile = pdf;
        clickMenu("Drukuj do pliku PDF");
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder pages = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            pages.append(new String(reader.getPageContent(page), StandardCharsets.ISO_8859_1));
        }
        return pages.toString();
    }

    @Test
    public void printWritesAPdfOfTheFormWithTheFieldsValue() throws Exception {
        type("nazwa_j", "Zakład A");
        String first = printedPages(new File("a.pdf").getAbsoluteFile());
        // The text layer of page 1 carries the report's name, while the field values are compared
        // through the drawn content.
        assertTrue(new PdfTextExtractor(new PdfReader("a.pdf")).getTextFromPage(1).contains(view.sprawozdanie.nazwa));
        // the form is drawn as shapes: another value gives another drawing
        type("nazwa_j", "Zakład B");
        assertTrue(!first.equals(printedPages(new File("b.pdf").getAbsoluteFile())));
    }

    @Test
    public void helpMenuOffersTheInstructionsConfigSwitchesOn() throws Exception {
        // Instrukcja and Objaśnienia sit in the same popup, and that popup holds exactly these two
        // items.
        JMenuItem instrukcja = menuItem("Instrukcja wypełniania");
        assertTrue(instrukcja.getParent() == menuItem("Objaśnienia").getParent());
        assertEquals(2, ((javax.swing.JPopupMenu) instrukcja.getParent()).getComponentCount());
        // With objasnienia.html gone from the working directory, the menu action shows a dialog
        // naming the missing file.
        Files.delete(Paths.get("objasnienia.html"));
        clickMenu("Objaśnienia");
        assertTrue(lastDialog(), lastDialog().contains("objasnienia.html"));
    }
}
