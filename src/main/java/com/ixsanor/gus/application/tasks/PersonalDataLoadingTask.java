/*
 * Imports personalizing data into the report on a background thread through ImportData.read with
 * its flag set to true. Afterwards it either reports the error left in ImportData.errorMsg or
 * marks the application as personalized. On success the flag is set on the view, persisted as the
 * isPersonalized property, and the menus are rebuilt to match.
 */
package com.ixsanor.gus.application.tasks;

import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.utils.ImportData;
import com.ixsanor.gus.application.view.AppProperties;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jdesktop.application.Task;

public class PersonalDataLoadingTask extends Task<Void, Void> {

    private ImportData impDat;
    private Sprawozdanie sprawozdanie;
    private JFrame frame;

    public PersonalDataLoadingTask(ApplicationApp app, ImportData  impDat, Sprawozdanie sprawozdanie, JFrame frame) {
        super(app);
        this.impDat = impDat;
        this.sprawozdanie = sprawozdanie;
        this.frame = frame;
        // Restores the main frame's default cursor once the task fires its done property.
        addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("done".equals(propertyName)) {
                    ApplicationApp.getApplicationView().getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });
    }


    @Override
    protected Void doInBackground() throws Exception {
        setMessage("Ładowanie danych personalizujących ...");
        // Cleared first so that an error left by an earlier import is not taken as a failure of
        // this one; this task detects failure only by a non-null message after read.
        impDat.errorMsg = null;
        impDat.read(sprawozdanie, frame, true);
        if (impDat.errorMsg != null) {
            // The no-file-name message is treated as a cancelled choice and gets only a status
            // line, while any other message also raises an error dialog. In both cases
            // personalization is not recorded.
            if (!impDat.errorMsg.equals("Brak nazwy pliku")) {
                JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(),
                            impDat.errorMsg, "Błąd personalizacji", JOptionPane.ERROR_MESSAGE);
                setMessage("Błąd ładowania danych personalizujących!");
            }
            else
                setMessage("Nie załadowano danych personalizujących.");
            return null;
        }
        ApplicationApp.getApplicationView().spersonalizowano = true;
        AppProperties.setProperty("isPersonalized","true");
        ApplicationApp.getApplicationView().configureMenus();
        setMessage("Dane personalizujące załadowane.");
        return null;
    }
}
