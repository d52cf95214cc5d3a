/*
 * Stores settings in application.properties in the working directory through one static table that
 * both methods share: reads reload the file into it, writes rewrite the file from it.
 */
package com.ixsanor.gus.application.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class AppProperties {

    private static final File PROPERTIES_FILE = new File("./application.properties");
    private static Properties properties = new Properties();

    public static void setProperty(String key, String value) {
        try {
            // Opening the stream empties the file, and then the whole table is stored, so keys on
            // disk are kept only if an earlier getProperty loaded them.
            FileOutputStream os = new FileOutputStream(PROPERTIES_FILE);
            properties.setProperty(key, value);
            properties.store(os, null);
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
    }

    public static String getProperty(String key) {
        String value = "";
        try {
            FileInputStream is = new FileInputStream(PROPERTIES_FILE);
            properties.load(is);
            if (properties.getProperty(key) == null) {
                setProperty(key, "");
            }
            value = properties.getProperty(key);
        } catch (FileNotFoundException ex) {
            return value;
        } catch (IOException ex) {
            return value;
        } finally {
            // Returning from finally overrides the catches, so any failure, including a missing
            // file, yields "" and creates nothing.
            return value;
        }
    }
}
