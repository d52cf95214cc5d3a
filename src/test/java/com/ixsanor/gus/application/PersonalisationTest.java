/*
 * Turns personalisation on in config.xml. It checks that saving stays disabled until a well-formed
 * respondent data file is loaded through the Personalizacja menu.
 */
package com.ixsanor.gus.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

// Where config.xml asks for personalisation, the report's actions open only once the
// respondent's data file is loaded.
public class PersonalisationTest extends AppTestBase {

    @BeforeClass
    public static void start() throws Exception {
        String config = read(System.getProperty("startFolder") + "/config.xml");
        // extraFiles come in name and content pairs: the changed config.xml, a file that is not
        // XML, and a minimal data file with a REGON.
        startApp("config.xml", config.replace("personalizacja=\"false\"", "personalizacja=\"true\""),
                "zly.xml", "to nie jest XML",
                "dane.xml", "<Sprawozdanie><Elementy><Pole id=\"regon\" wartosc=\"123456785\"/></Elementy></Sprawozdanie>");
    }

    @Test
    public void personalisingUnlocksTheReportActions() throws Exception {
        // The answering thread has already closed the start-up notice that asks for
        // personalisation.
        assertTrue(dialogs.toString(), dialogs.toString().contains("należy dokonać"));
        assertFalse(menuItem("Zapisz dane do pliku XML").isEnabled());

        // A file that is not XML gives an error dialog, and saving stays locked.
        chosenFile = new File("zly.xml").getAbsoluteFile();
        clickMenu("Personalizacja");
        assertTrue(dialogs.toString(), dialogs.toString().contains("Błąd personalizacji"));
        assertFalse(menuItem("Zapisz dane do pliku XML").isEnabled());

        // A good file unlocks saving, loads its REGON into the form and records
        // isPersonalized=true in application.properties.
        chosenFile = new File("dane.xml").getAbsoluteFile();
        clickMenu("Personalizacja");
        assertTrue(menuItem("Zapisz dane do pliku XML").isEnabled());
        assertEquals("123456785", value("regon"));
        assertTrue(read("application.properties").contains("isPersonalized=true"));
    }
}
