package com.ixsanor.gus.application.commons;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleData;
import com.ixsanor.gus.application.elements.PoleFormula;
import com.ixsanor.gus.application.view.ReportElement;

import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SectionComparator implements Comparator {

    private MultiSekcja multi;
    private Collator collator;

    public SectionComparator(MultiSekcja m) {
        multi = m;

        collator = Collator.getInstance(new Locale("pl","PL"));
    }

    @Override
    public int compare(Object o1, Object o2) {

        int i = ((Integer)o1).intValue();
        int j = ((Integer)o2).intValue();

        int numOfCriteria = multi.sortList.getModel().getSize();

        int column = Integer.parseInt((String)multi.sortList.getModel().getElementAt(0))-1;
        ReportElement field = multi.children.get(multi.childrenNames.get(column));

        if (numOfCriteria == 1) {

            return compareFieldValues(field, i, j);

        }else if (numOfCriteria == 2) {
            int result = compareFieldValues(field, i, j);

            if (result != 0) {
                return result;
            }

            column = Integer.parseInt((String)multi.sortList.getModel().getElementAt(1))-1;
            field = multi.children.get(multi.childrenNames.get(column));
            return compareFieldValues(field, i, j);
        } else if (numOfCriteria == 3) {
            int result = compareFieldValues(field, i, j);
            if (result != 0) {
                return result;
            }

            column = Integer.parseInt((String)multi.sortList.getModel().getElementAt(1))-1;
            field = multi.children.get(multi.childrenNames.get(column));
            result = compareFieldValues(field, i, j);
            if (result != 0) {
                return result;
            }

            column = Integer.parseInt((String)multi.sortList.getModel().getElementAt(2))-1;
            field = multi.children.get(multi.childrenNames.get(column));
            return compareFieldValues(field, i, j);
        } else {

            int result = compareFieldValues(field, i, j);
            if (result != 0) {
                return result;
            }

            column = Integer.parseInt((String)multi.sortList.getModel().getElementAt(1))-1;
            field = multi.children.get(multi.childrenNames.get(column));
            result = compareFieldValues(field, i, j);
            if (result != 0) {
                return result;
            }

            column = Integer.parseInt((String)multi.sortList.getModel().getElementAt(2))-1;
            field = multi.children.get(multi.childrenNames.get(column));
            result = compareFieldValues(field, i, j);
            if (result != 0) {
                return result;
            }

            column = Integer.parseInt((String)multi.sortList.getModel().getElementAt(3))-1;
            field = multi.children.get(multi.childrenNames.get(column));
            return compareFieldValues(field, i, j);
        }
    }

    private int compareFieldValues(ReportElement field, int i, int j) {
        String s1, s2;
        s1 = field.theValues.get(i);
        s2 = field.theValues.get(j);

        if (field.myType.equals("PoleLiczba") || (field.myType.equals("PoleFormula") && ((PoleFormula)field).typDomyslny.equals("PoleLiczbowe"))) {

            Double d1 = 0.0;
            Double d2 = 0.0;
            if (s1.length()>0) {
                try {
                    d1 = Double.parseDouble(s1);
                }catch (NumberFormatException ex) {
                    Logger.getLogger(SectionComparator.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (s2.length()>0) {
                try {
                    d2 = Double.parseDouble(s2);
                }catch (NumberFormatException ex) {
                    Logger.getLogger(SectionComparator.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return(d1.compareTo(d2));

        }else if (field.myType.equals("PoleData")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(((PoleData)field).format);
            Date d1 = new Date(Long.MIN_VALUE);
            Date d2 = new Date(Long.MIN_VALUE);
            
            if (s1.length()>0) {
                try{
                    d1 = dateFormat.parse(s1);
                }catch (ParseException ex) {
                    Logger.getLogger(SectionComparator.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (s2.length()>0) {
                try {
                    d2 = dateFormat.parse(s2);
                }catch (ParseException ex) {
                    Logger.getLogger(SectionComparator.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            return(d1.compareTo(d2));
        }else{
            return(collator.compare(s1, s2));
        }
    }
}
