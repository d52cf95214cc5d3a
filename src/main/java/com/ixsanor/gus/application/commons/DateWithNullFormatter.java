package com.ixsanor.gus.application.commons;

import java.text.DateFormat;
import java.text.ParseException;

import javax.swing.text.DateFormatter;

/**
 * Klasa DateWithNullFormatter traktuje pusty tekst jako brak daty (null).
 */
public class DateWithNullFormatter extends DateFormatter {

    public DateWithNullFormatter(DateFormat dateFormat){
        super(dateFormat);
    }

    
    @Override
    public Object stringToValue(String text) throws ParseException{

        if(text == null || text.length() == 0){

            return(null);
        }else{

            return(super.stringToValue(text));
        }
    }

}
