/*
 * Renders the report currently held by the application view to PDF through the PdfPrinter
 * singleton on a background thread, then sets the status back to the ready message.
 */
package com.ixsanor.gus.application.tasks;

import com.ixsanor.gus.application.print.PdfPrinter;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.application.Task;

public class PrintToPDFTask extends Task<Void, Void> {

    public PrintToPDFTask(ApplicationApp app) {
        super(app);

        // Restores the main frame's default cursor when the task fires its done property.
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
        setMessage("Przygotowanie wydruku ...");
        // The report and frame are read from the view when the task runs, not when it is created.
        PdfPrinter.getInstance().print(ApplicationApp.getApplicationView().sprawozdanie,ApplicationApp.getApplicationView().getFrame());
        setMessage("Aplikacja gotowa do pracy.");


        return null;
    }

}
