package com.ixsanor.gus.application;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.security.Permission;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Exit asks for confirmation and writes currentState.xml, which the next start reads back (StartTest).
public class ExitTest extends AppTestBase {

    @BeforeClass
    public static void start() throws Exception {
        startApp();
    }

    @Test
    public void exitWritesTheCurrentState() throws Exception {
        type("uwagi", "na koniec");
        // the framework ends the JVM after the exit listeners: keep this test's JVM alive
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        // Deleted first, so the assertion below reads a file written by this exit.
        new File("currentState.xml").delete();
        clickMenu("Wyjście");
        assertTrue(dialogs.toString(), dialogs.toString().contains("Czy chcesz teraz wyjść"));
        assertTrue(read("currentState.xml").contains("wartosc=\"na koniec\""));
    }

    @AfterClass
    public static void letTheJvmEnd() {
        // Removes the manager so the JVM can end normally after this class.
        System.setSecurityManager(null);
    }
}
