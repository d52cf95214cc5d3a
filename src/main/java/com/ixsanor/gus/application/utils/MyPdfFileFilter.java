package com.ixsanor.gus.application.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// MyPdfFileFilter - filtr okna wyboru pliku: katalogi i pliki .pdf
public class MyPdfFileFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + Utils.pdf);
    }

    public String getDescription() {
        return "Pliki PDF (*.pdf)";
    }
}
