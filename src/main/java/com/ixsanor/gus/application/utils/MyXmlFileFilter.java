package com.ixsanor.gus.application.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// MyXmlFileFilter - filtr okna wyboru pliku: katalogi i pliki .xml
public class MyXmlFileFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + Utils.xml);
    }

    public String getDescription() {
        return "Pliki XML (*.xml)";
    }
}
