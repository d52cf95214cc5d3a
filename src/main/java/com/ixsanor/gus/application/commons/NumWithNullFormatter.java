package com.ixsanor.gus.application.commons;

import java.text.ParseException;

import javax.swing.text.NumberFormatter;

/**
 * Klasa NumWithNullFormatter traktuje pusty tekst jako brak liczby (null).
 */
    
    public class NumWithNullFormatter extends NumberFormatter {
        @Override
        public Object stringToValue(String text) throws ParseException {
            if (text == null || text.length() == 0) {
                return null;
            } else {
                return super.stringToValue(text);
            }
        }
    }
