/*
 * Saves the report's data on a background thread. It passes the stored ExportData, report and
 * frame to ExportData.write with its flag set to false, and posts a status message before and
 * after the write.
 */
package com.ixsanor.gus.application.tasks;

import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.utils.ExportData;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

import org.jdesktop.application.Task;

public class DataSavingTask extends Task<Void, Void> {

    private ExportData expDat;
    private Sprawozdanie sprawozdanie;
    private JFrame frame;

    public DataSavingTask(ApplicationApp app, ExportData expDat, Sprawozdanie sprawozdanie, JFrame frame) {
        super(app);
        this.expDat = expDat;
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


    @Override
    protected Void doInBackground() throws Exception {
        setMessage("Zapisywanie danych sprawozdania ...");
        expDat.write(sprawozdanie, frame, false);
        setMessage("Dane sprawozdanie zapisane.");
        return null;
    }

}
