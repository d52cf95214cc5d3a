/*
 * Sends the report text accumulated in the view's reportBuff to the server through
 * StaticStubClient, together with the view's regon and adres. The user is told the outcome in a
 * dialog, and the task message shows progress before and after the call.
 */
package com.ixsanor.gus.application.tasks;

import com.ixsanor.gus.application.commons.StaticStubClient;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

import org.jdesktop.application.Task;

import pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError;

public class ReportSendingTask extends Task<Void, Void> {
    public ReportSendingTask(ApplicationApp app) {
        super(app);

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
        setMessage("Trwa próba wysłania sprawozdania do serwera GUS...");
        ArrayOfWalidacjaError errors = null;
        StaticStubClient client = new StaticStubClient();
        // The call runs on the background thread, so the interface stays responsive while the
        // request waits. adres is the value ReportLoadingTask read from the Serwer element of
        // config.xml.
        errors = client.sendReport(ApplicationApp.getApplicationView().reportBuff.toString(), ApplicationApp.getApplicationView().regon, ApplicationApp.getApplicationView().adres);
        setMessage("Próba wysłania Sprawozdania została zakończona.");
        // The outcome shown is decided by the static StaticStubClient.succeeded flag, which
        // therefore has to reflect this call. The failure dialog suggests checking the connection,
        // reinstalling Java, or sending through the portal.
        if (StaticStubClient.succeeded)
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), "<HTML><B>Plik sprawozdania został przesłany do serwera GUS.</B>",
                        "Informacja", JOptionPane.INFORMATION_MESSAGE);
        else
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), "<HTML><B>Nie udało się wysłać pliku do serwera!</B>" +
                    "<BR>1) Sprawdź połączenie internetowe i spróbuj ponownie." +
                    "<BR>2) Zainstaluj ponownie pełny pakiet Java JDK wersja >= 1.6" +
                    "<BR>3) Możesz również wysłać plik sprawozdania poprzez aplikację portalu GUS.",
                    "Błąd wysłania danych", JOptionPane.ERROR_MESSAGE);
        return null;
    }
}
