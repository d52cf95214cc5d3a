package com.ixsanor.gus.application;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

// Starts the program as main() does, in the working directory that surefire gives each test class
// (a fresh copy of the start folder), and answers its modal dialogs the way a user would.
public abstract class AppTestBase {

    /** The dialogs' texts (titles and messages) answered so far. */
    protected static final List<String> dialogs = new ArrayList<>();
    /** The file the next file chooser picks; null keeps the one it proposes. */
    protected static volatile File chosenFile = null;
    /** The value the next selection dialog picks. */
    protected static volatile Object chosenValue = null;
    /** The texts typed, in order, into the text boxes of the next dialog that has some. */
    protected static volatile String[] typed = null;

    protected static ApplicationView view;
    /** Runs in the prepared working directory just before the program starts. */
    protected static Callable<?> beforeStart = null;

    /**
     * extraFiles are name/content pairs, so an odd count fails on the missing content. The working
     * directory is emptied first, so files left by an earlier start cannot leak into this one.
     */
    protected static void startApp(String... extraFiles) throws Exception {
        Path here = Paths.get("").toAbsolutePath();
        try (Stream<Path> old = Files.list(here)) {
            for (Path p : (Iterable<Path>) old::iterator) {
                try (Stream<Path> tree = Files.walk(p)) {
                    // Reverse order deletes children before their directory, because File.delete
                    // leaves a non-empty directory in place.
                    tree.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
        // The startFolder system property must be set. Files.copy copies only the top level, and a
        // directory arrives empty.
        Path start = Paths.get(System.getProperty("startFolder"));
        try (Stream<Path> files = Files.list(start)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, here.resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Written after the copy, so an extra file replaces a copied file of the same name.
        for (int i = 0; i < extraFiles.length; i += 2) {
            Files.write(here.resolve(extraFiles[i]), extraFiles[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // Runs after all files are in place and before main, so it can add files the program reads
        // at startup.
        if (beforeStart != null) {
            beforeStart.call();
        }
        // Started before main because the program can open a modal dialog while starting. As a
        // daemon thread it does not keep the JVM alive.
        Thread closer = new Thread(AppTestBase::answerDialogs);
        closer.setDaemon(true);
        closer.start();
        ApplicationApp.main(new String[0]);
        // The view can exist before startup has finished; only this status text marks the form as
        // ready.
        waitFor(() -> ApplicationApp.getApplicationView() != null
                && "Aplikacja gotowa do pracy.".equals(statusText(ApplicationApp.getApplicationView())));
        view = ApplicationApp.getApplicationView();
        idle();
    }

    protected static String statusText(ApplicationView v) {
        for (Component c : ((Container) v.getStatusBar()).getComponents()) {
            if (c instanceof JLabel) {
                return ((JLabel) c).getText();
            }
        }
        return null;
    }

    private static void answerDialogs() {
        while (true) {
            try {
                Thread.sleep(100);
                // Dialogs are inspected and answered on the event thread. Any exception, an
                // interrupt included, ends the loop for good.
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            answer((JDialog) w);
                        }
                    }
                });
            } catch (Exception e) {
                return;
            }
        }
    }

    private static void answer(JDialog dialog) {
        // The file chooser is checked first. Its proposed file is logged before chosenFile
        // replaces it.
        JFileChooser chooser = find(dialog, JFileChooser.class);
        if (chooser != null) {
            dialogs.add(dialog.getTitle() + ": " + chooser.getSelectedFile());
            if (chosenFile != null) {
                chooser.setSelectedFile(chosenFile);
            }
            chooser.approveSelection();
            return;
        }
        JOptionPane pane = find(dialog, JOptionPane.class);
        if (pane != null) {
            dialogs.add(dialog.getTitle() + ": " + pane.getMessage());
            // Only selection dialogs have selection values; for them chosenValue becomes the
            // input.
            if (pane.getSelectionValues() != null) {
                pane.setInputValue(chosenValue);
            }
            // Assumes the message is a panel of alternating label and text field: typed[i] goes to
            // component 2i+1, so typed[1] goes to component 3.
            for (int i = 0; typed != null && pane.getMessage() instanceof Container && i < typed.length; i++) {
                ((JTextField) ((Container) pane.getMessage()).getComponent(2 * i + 1)).setText(typed[i]);
            }
            Object[] options = pane.getOptions();
            // Answers with the first custom option, or OK when the pane has only standard buttons.
            // Setting the value closes the dialog.
            pane.setValue(options != null ? options[0] : Integer.valueOf(JOptionPane.OK_OPTION));
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return (T) c;
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the condition holds, at most 30 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 300 tries 100 ms apart give the 30 s limit.
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timed out");
    }

    /** Waits until no task runs and the event queue is empty. */
    protected static void idle() throws Exception {
        // Gives work started just before the call time to appear as a task or dialog before the
        // check.
        Thread.sleep(300);
        waitFor(() -> ApplicationApp.getApplication().getContext().getTaskService().getTasks().isEmpty()
                && Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof JDialog && w.isShowing()));
        // Flushes the events queued before this point.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Clicks the menu item with this text, as a user would, and waits until its work is done. */
    protected static void clickMenu(String text) throws Exception {
        JMenuItem item = menuItem(text);
        // The assertion makes a disabled item fail the test instead of being clicked with no
        // effect.
        assertTrue(text + " enabled", item.isEnabled());
        click(item);
    }

    /** Clicks the button and waits until its action, with the dialogs it opens, and its tasks are done. */
    protected static void click(AbstractButton button) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // invokeLater, because doClick does not return while a modal dialog it opens is showing.
        // The test thread waits on done instead, which finally sets even if the action throws.
        SwingUtilities.invokeLater(() -> {
            try {
                button.doClick();
            } finally {
                done.set(true);
            }
        });
        waitFor(done::get);
        idle();
    }

    protected static JMenuItem menuItem(String text) {
        // Searches only the direct items of top-level menus; an item inside a submenu, or a text
        // that matches nothing, gives null.
        for (int i = 0; i < view.getMenuBar().getMenuCount(); i++) {
            JMenu menu = view.getMenuBar().getMenu(i);
            for (Component c : menu.getMenuComponents()) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    return (JMenuItem) c;
                }
            }
        }
        return null;
    }

    protected static ReportElement field(String id) {
        return (ReportElement) view.sprawozdanie.fieldMap.get(id);
    }

    protected static String value(String id) {
        // Only the first row's value.
        return field(id).theValues.get(0);
    }

    protected static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    protected static JComponent comp(String id, int i) {
        return (JComponent) field(id).myGUIs.get(i).componentHandle;
    }

    /** Opens the field's page and puts the cursor into the field. */
    protected static void focus(String id, int i) throws Exception {
        // Selects the tab holding the field first, since a field on a hidden tab cannot take the
        // focus. Focus arrives later, so the request is repeated until it holds.
        edt(() -> view.getMainPane().setSelectedComponent((Component) field(id).parent.parent.myGUIs.get(0).guiHandle));
        waitFor(() -> {
            edt(comp(id, i)::requestFocus);
            return comp(id, i).isFocusOwner();
        });
    }

    /** Types the text into the field and leaves it (its input verifier and focus listener run). */
    protected static void type(String id, int i, String text) throws Exception {
        focus(id, i);
        edt(() -> {
            ((JTextComponent) comp(id, i)).setText(text);
            // Moving the focus away makes the field's input verifier and focus listener run; idle
            // then waits for their work.
            comp(id, i).transferFocus();
        });
        idle();
    }

    protected static void type(String id, String text) throws Exception {
        type(id, 0, text);
    }

    protected static String read(String fileName) throws IOException {
        return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
    }
}
