/*
 * Loads saved report data into a Sprawozdanie on a background thread. It hands the stored
 * ImportData, report and frame to ImportData.read with its flag set to false, and posts a status
 * message before and after the call.
 */
package com.ixsanor.gus.application.tasks;

import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.utils.ImportData;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

import org.jdesktop.application.Task;

public class DataLoadingTask extends Task<Void, Void> {

    private ImportData impDat;
    private Sprawozdanie sprawozdanie;
    private JFrame frame;

    public DataLoadingTask(ApplicationApp app, ImportData  impDat, Sprawozdanie sprawozdanie, JFrame frame) {
        super(app);
        this.impDat = impDat;
        this.sprawozdanie = sprawozdanie;
        this.frame = frame;
        // When the task fires its done property, the main application frame gets its default
        // cursor back, so the cursor is reset however the background work ended.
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

    @Override protected Void doInBackground() throws Exception {
        setMessage("Ładowanie danych sprawozdania ...");
        impDat.read(sprawozdanie, frame, false);
        setMessage("Dane sprawozdanie załadowane.");
        return null;
    }
}
