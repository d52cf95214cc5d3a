/*
 * Holds the constants and static helpers that the report code shares. The string constants name
 * file extensions and field, validator and element kinds. A MathContext is provided for decimal
 * arithmetic. The helpers look up a file's extension, test whether a class can be loaded, test
 * whether a character code counts as a letter, save a dom4j document as pretty-printed XML, and
 * decide whether a report element lies in the range currently selected in the application view.
 */
package com.ixsanor.gus.application.utils;

import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.elements.Strona;
import com.ixsanor.gus.application.elements.Zakres;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.math.MathContext;

import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class Utils {
//STALE  
    public final static String xml="xml";
    public final static String xls="xls";
    public final static String png="png";
    public final static String pdf="pdf";
    public final static String bat="bat";

    /**
     * Field kind names; the validation list compares these strings with an element's myType to
     * choose which field class to cast to.
     */
    public final static String PoleLiczba="PoleLiczba";
    public final static String PoleFormula="PoleFormula";
    public final static String PoleData="PoleData";
    public final static String PoleNapis="PoleNapis";
    public final static String PoleSlownik="PoleSlownik";
    public final static String PoleTekst="PoleTekst";
    public final static String PoleWybor="PoleWybor";

    /**
     * Validator kind names, kept as plain strings like the field kinds.
     */
    public final static String WalidatorDataCzas="WalidatorDataCzas";
    public final static String WalidatorDlugosc="WalidatorDlugosc";
    public final static String WalidatorEmail="WalidatorEmail";
    public final static String WalidatorFormula="WalidatorFormula";
    public final static String WalidatorLiczba="WalidatorLiczba";
    public final static String WalidatorLiczbaNU="WalidatorLiczbaNU";
    public final static String WalidatorMaska="WalidatorMaska";
    public final static String WalidatorNiestandardowy="WalidatorNiestandardowy";
    public final static String WalidatorWymagany="WalidatorWymagany";

    /**
     * Element kind names; isElementInRange compares the selected range name with Sprawozdanie to
     * mean the whole report.
     */
    public final static String Sekcja="Sekcja";
    public final static String MultiSekcja="MultiSekcja";
    public final static String Strona="Strona";
    public final static String Zakres="Zakres";
    public final static String Sprawozdanie="Sprawozdanie";

    public final static Integer BD_SCALE = 18;
    /**
     * MathContext with a precision of 18 significant digits (precision, not digits after the
     * point), for BigDecimal operations that pass mc.
     */
    public final static MathContext mc = new MathContext(BD_SCALE);

    /**
     * Returns the text after the last dot, in its original case, or null when there is none. For
     * example "a.b.pdf" gives "pdf", while ".hidden" (dot at index 0) and "file." (dot at the end)
     * both give null.
     */
    public static String getExtension(File f) {
    String ext = null;
    String s = f.getName();
    int i = s.lastIndexOf('.');

    if (i > 0 &&  i < s.length() - 1) {
        ext = s.substring(i+1);
    }
    return ext;
    }

    /**
     * Instance method, unlike the others, so it needs a Utils object. Class.forName also
     * initializes the class when it loads it. Any failure other than ClassNotFoundException
     * propagates instead of returning false.
     */
    public boolean exist(String className) {

        try{
            Class c=Class.forName(className);
            return true;
        }catch (ClassNotFoundException ex){
        return false;
        }
    }

    // Polish diacritic letters, underscore and ASCII letters
    public static boolean toLitera(Integer i){
        // A null argument throws on unboxing. A value in this first list returns true at once;
        // otherwise only 95 and the ranges 97–122 and 65–90 pass. Any other value, such as 48,
        // returns false.
        if(!(i==260||i==261||i==262||i==263||i==280||i==281||i==323||i==324||i==321||i==322||i==211||i==243||i==346||i==347||i==377||i==378||i==379||i==380))
            if((!(i==95||(i>=97&&i<=122)||(i>=65&&i<=90))))
                return false;
        return true;
    }

    /**
     * Returns true only when the whole document was written. Any exception, including a bad path,
     * is reported through a beep and a modal error dialog that includes the exception message, and
     * the method then returns false.
     */
    public static boolean writeDocument(Document document,String outFileName){
            boolean result = false;
		OutputFormat format = OutputFormat.createPrettyPrint();
        try {
            FileOutputStream outstr = new FileOutputStream(outFileName);

            XMLWriter streamwriter = new XMLWriter(outstr,format);

            streamwriter.write(document);
            streamwriter.close();
            result = true;
        } catch (Exception ex) {
            Toolkit.getDefaultToolkit().beep();
            javax.swing.JOptionPane.showMessageDialog(null,"<HTML>Zapis pliku nie powiódł się. <br>"+ex.getMessage(),"Błąd zapisu pliku", JOptionPane.ERROR_MESSAGE);
        }
        return result;
    }

    /**
     * The walk goes upward through parents until one of three cases settles it. A Zakres that does
     * not match gives false without looking further up. So an element counts as in range exactly
     * when its nearest Zakres or top-level Strona ancestor satisfies the test.
     */
    public static boolean isElementInRange(ReportElement el){
        boolean ret = false;
        // Read from the shared application view, so the result follows whatever range is selected
        // at call time.
        String currentRange = ApplicationApp.getApplicationView().selectedRangeName;
         if(currentRange.equals(Utils.Sprawozdanie))
             ret = true;
         else
        if(el instanceof Zakres){
            if(((Zakres)el).elementId.equals(currentRange))
                 ret = true;
        }else
         if(el instanceof Strona && el.parent instanceof Sprawozdanie){
            ret = true;
        }else
         {
             // Recursion ends only at a Zakres or at a Strona whose parent is a Sprawozdanie, so
             // elements passed here must sit below one of these.
             ret = isElementInRange(el.getParent());
         }
        return ret;
    }

}
