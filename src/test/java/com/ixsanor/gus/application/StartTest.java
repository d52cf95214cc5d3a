package com.ixsanor.gus.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

// The program starts, lays out the form from the definition, restores currentState.xml
// and computes its formulas; the Widok menu switches between the whole report and a range (the pages
// outside any range stay in every view).
public class StartTest extends AppTestBase {

    /**
     * Collects exceptions thrown on any thread, the Swing event thread included, so a test can
     * assert that none happened.
     */
    private static final List<Throwable> thrown = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        // the last field of the page outside the ranges refreshes the report when it changes
        beforeStart = () -> Files.write(Paths.get("Aplikacja.Sprawozdanie"), read("Aplikacja.Sprawozdanie")
                .replaceFirst("(id=\"rodz_dz\"[^>]*)odswiez=\"false\"", "$1odswiez=\"true\"").getBytes(StandardCharsets.UTF_8));
        // Set before startApp so that errors thrown during start-up are collected too. It stays
        // set for the rest of the JVM.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        // The values a1=5 and a2=7 give suma = 12 in the first test.
        startApp("currentState.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Sprawozdanie formularzSymbol=\"SP-1\"><Elementy>"
                + "<Pole id=\"a1\" wartosc=\"5\" indeks=\"0\"/><Pole id=\"a2\" wartosc=\"7\" indeks=\"0\"/>"
                + "</Elementy></Sprawozdanie>");
    }

    /**
     * Tab titles in the order the pane shows them.
     */
    private static List<String> tabs() {
        JTabbedPane pane = view.getMainPane();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pane.getTabCount(); i++) {
            titles.add(pane.getTitleAt(i));
        }
        return titles;
    }

    @Test
    public void formIsLaidOutFromTheDefinitionWithRestoredValues() {
        assertEquals("Aplikacja gotowa do pracy.", statusText(view));
        assertEquals(List.of("Dane jednostki", "Pracujący", "Przychody i inwestycje", "Uwagi"), tabs());
        assertEquals("5", value("a1"));
        // suma is parsed as a number so that "12" and "12.0" both pass.
        assertEquals(12.0, Double.parseDouble(value("suma")), 0.0);
        assertTrue(dialogs.toString(), dialogs.isEmpty());
    }

    @Test
    public void widokShowsOnlyTheChosenRangesPages() throws Exception {
        clickMenu("Działalność jednostki");
        assertEquals(List.of("Dane jednostki", "Pracujący", "Przychody i inwestycje"), tabs());
        clickMenu("Uwagi");
        // "Dane jednostki" lies outside every range, so it stays next to the chosen range's pages.
        assertEquals(List.of("Dane jednostki", "Uwagi"), tabs());
        // the refresh looks for the next field on the pages shown only
        thrown.clear();
        // The click changes rodz_dz, which start() made refreshing, so the refresh runs while only
        // two pages are shown.
        click(FormTest.all(comp("rodz_dz", 0), null).get(0));
        assertEquals("P       : Produkcja", value("rodz_dz"));
        // Compared with an empty list so that a failure prints the collected exceptions.
        assertEquals(List.of(), thrown);
        clickMenu("Sprawozdanie");
        assertEquals(List.of("Dane jednostki", "Pracujący", "Przychody i inwestycje", "Uwagi"), tabs());
    }
}
