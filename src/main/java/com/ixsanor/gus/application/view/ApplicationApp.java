/*
 * Starts the Swing desktop application and holds its single main view in a static field for other
 * code to reach. startup asks for confirmation before exit and exports the current state on exit.
 * It also builds the view, runs the function scan, shows the window and widens the split pane. The
 * framework then calls ready, which loads configuration into the view that is already built.
 */
package com.ixsanor.gus.application.view;

import com.ixsanor.gus.application.dynamiccode.FunctionScaner;

import java.awt.Component;
import java.awt.Window;
import java.util.EventObject;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class ApplicationApp extends SingleFrameApplication {
    
    private static ApplicationView applicationView;
    
    public static ApplicationView getApplicationView(){
        return applicationView;
    }
    
    
    @Override 
    protected void startup(){
        this.addExitListener(new ExitListener(){
            public boolean canExit(EventObject e){
                boolean bOkToExit = false;
                Component source = (Component)e.getSource();
                Object[] options = {"TAK", "NIE"};
                // Index 0 is the first option, so only choosing it allows exit; closing the dialog
                // returns -1 and keeps the application open.
                bOkToExit = (JOptionPane.showOptionDialog(source, "<HTML><B>Przed wyjściem z aplikacji pamiętaj o zapisaniu danych do pliku.</B><BR>Czy chcesz teraz wyjść z aplikacji?","Wyjście z aplikacji", 
        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,null,options,options[0])==0?true:false);
               
                return bOkToExit;
            }
            public void willExit(EventObject event){
                ApplicationApp.getApplicationView().exportCurrentStateFile();
            }
        });
	// create and show the main view from the application
        applicationView = new ApplicationView(this);
        try{
            // Scan failures of any kind are ignored so the window still opens.
            FunctionScaner.getInstance().scan();
        } catch (Exception e){
        }
	show(applicationView);
        // If the divider sits short of its maximum, it is pushed to the maximum plus one divider
        // width.
        if (getApplicationView().getSplitPane().getDividerLocation() < getApplicationView().getSplitPane().getMaximumDividerLocation()){
            getApplicationView().getSplitPane().setDividerLocation(getApplicationView().getSplitPane().getMaximumDividerLocation() + getApplicationView().getSplitPane().getDividerSize());
        }
    }
                
     @Override 
    protected void configureWindow(Window root){   
    }
                
    public static ApplicationApp getApplication(){
       return Application.getInstance(ApplicationApp.class);
    }
        
    @Override 
     protected void ready(){
         applicationView.loadConfiguration();
     }
        
    
        
    public void startDemo(){
	show(applicationView);
    }
        
    public static void main(String[] args) {
	launch(ApplicationApp.class, args);
    }
}
