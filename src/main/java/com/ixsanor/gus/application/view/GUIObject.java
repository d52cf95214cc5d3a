/*
 * Links one report value to its Swing pieces: the generic handles, the number, name and value
 * panels, and the background colour to restore.
 */
package com.ixsanor.gus.application.view;

import java.awt.Color;

import javax.swing.JPanel;

public class GUIObject {
   public Object guiHandle = null;
   public Object componentHandle = null;
   public JPanel valuePanel = null;
   public JPanel namePanel = null;
   public JPanel numPanel = null;
   public Color defaultBkColor = null;
   public boolean editable = true;
   public boolean visible = true;

    public GUIObject(Object gui, Object component, JPanel name, JPanel num, JPanel value, Color defaultBk){
        guiHandle = gui;
        componentHandle = component;
        valuePanel = value;
        namePanel = name;
        numPanel = num;
        defaultBkColor = defaultBk;

    }

    /**
     * With this constructor the panels and the default colour stay null.
     */
    public GUIObject(Object gui, Object component){
        guiHandle = gui;
        componentHandle = component;
    }

}
