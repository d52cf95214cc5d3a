/*
 * Runs a second copy of the program on a changed copy of the shipped definition. The suma formula
 * calls a function compiled into functions/classes before start. rodz_dz becomes single-choice
 * with no default. forma becomes check boxes with a default. The single-choice boxes can be
 * cleared only when the field has no default.
 */
package com.ixsanor.gus.application;

import static com.ixsanor.gus.application.FormTest.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsanor.gus.application.custom.FunctionInterface;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.AbstractButton;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

// Custom formula functions and the single-choice check boxes (MyButtonGroup), on a variant of the shipped definition:
// suma's formula calls a custom function compiled into functions/classes; rodz_dz is single-choice without
// a default, forma is shown as check boxes with a default.
public class FunctionsTest extends AppTestBase {

    @BeforeClass
    public static void start() throws Exception {
        // startup() scans functions/classes before the form loads
        beforeStart = () -> {
            // Writes the function source to a temporary directory. The function doubles the Double
            // value of the field it is named by.
            Path src = Files.createTempDirectory("fun").resolve("Podwoj.java");
            Files.writeString(src, "import com.ixsanor.gus.application.custom.*;\n"
                    + "@FunctionAnnotation(returnType = \"Double\", argsType = {\"String\"}, description = \"2 x pole\")\n"
                    + "public class Podwoj implements FunctionInterface {\n"
                    + "    public Object execute(Object[] args, FunctionRequest request) {\n"
                    + "        return 2 * (Double) request.getFieldValue((String) args[0]);\n"
                    + "    }\n}\n");
            // Compiles against the location that holds the program's classes and writes the class
            // file under functions/classes in the working directory. The Callable returns the
            // compiler's exit code, and startApp ignores it.
            String classes = Paths.get(FunctionInterface.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
            return ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classes,
                    "-d", Files.createDirectories(Paths.get("functions/classes")).toString(), src.toString());
        };
        // Overwrites the definition file with the changed copy. replace changes every
        // multiselect="true", and [^>]* keeps the forma default change inside the forma tag.
        startApp("Aplikacja.Sprawozdanie", read(System.getProperty("startFolder") + "/Aplikacja.Sprawozdanie")
                .replace("formulaWartosci=\"a1 + a2\"", "formulaWartosci='Podwoj(\"a1\") + a2'")
                .replace("multiselect=\"true\"", "multiselect=\"false\"")
                .replace("rodzaj=\"L\"", "rodzaj=\"R\"")
                .replaceFirst("(id=\"forma\"[^>]*)wartoscDomyslna=\"\"", "$1wartoscDomyslna=\"2: Spółka z o.o.\""));
    }

    @Test
    public void formulaCallsTheCustomFunction() throws Exception {
        // suma = Podwoj("a1") + a2 = 2 × 5 + 7 = 17.
        type("a1", 0, "5");
        type("a2", 0, "7");
        assertEquals("17", value("suma"));
    }

    @Test
    public void singleChoiceBoxCanBeUnselectedOnlyWithoutDefault() throws Exception {
        List<AbstractButton> rodzDz = all(comp("rodz_dz", 0), null);
        // Selecting the second box unselects the first. Clicking the selected box again clears the
        // field to "" because rodz_dz has no default.
        click(rodzDz.get(0));
        click(rodzDz.get(1));
        assertEquals("H       : Handel", value("rodz_dz"));
        click(rodzDz.get(1));
        assertEquals("", value("rodz_dz"));

        // forma starts with its default box selected, and clicking that box does not unselect it.
        List<AbstractButton> forma = all(comp("forma", 0), null);
        assertTrue(forma.get(1).isSelected());
        click(forma.get(1));
        assertTrue(forma.get(1).isSelected());
        assertEquals("2       : Spółka z o.o.", value("forma"));
    }
}
