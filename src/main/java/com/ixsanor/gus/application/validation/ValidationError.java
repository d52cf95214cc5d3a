/*
 * Represents one validation message tied to a field element and to the index of that field's
 * instance. Its type code chooses both the icon and the text shown: "B" uses the error icon, "U"
 * uses the warning icon, and any other code uses the runtime icon. For any other code the text
 * also gets a bold technical-error prefix and details read from the field. The list code renders
 * toString as HTML.
 */
package com.ixsanor.gus.application.validation;

import com.ixsanor.gus.application.elements.PoleData;
import com.ixsanor.gus.application.elements.PoleFormula;
import com.ixsanor.gus.application.elements.PoleLiczba;
import com.ixsanor.gus.application.elements.PoleSlownik;
import com.ixsanor.gus.application.elements.PoleTekst;
import com.ixsanor.gus.application.elements.PoleWybor;
import com.ixsanor.gus.application.view.ReportElement;

import javax.swing.ImageIcon;

public class ValidationError {
    public String message = null;
    public ReportElement cause = null;
    public int causeIndex = 0;
    /**
     * Severity code: "B" for error and "U" for warning; any other value is shown as a technical
     * error. The constructor always overwrites this default.
     */
    public String type = "B";
    /**
     * Icons are loaded once from the classpath when the class initializes and are shared by every
     * instance.
     */
    private static final ImageIcon warningIcon = new ImageIcon(ValidationError.class.getResource("/com/ixsanor/gus/application/validation/resources/warning_16x16.png"));
    private static final ImageIcon errorIcon = new ImageIcon(ValidationError.class.getResource("/com/ixsanor/gus/application/validation/resources/error_16x16.png"));
    private static final ImageIcon runtimeIcon = new ImageIcon(ValidationError.class.getResource("/com/ixsanor/gus/application/validation/resources/runtime_16x16.png"));

    /**
     * The cause must not be null, because toString reads cause.myType before anything else.
     */
    public ValidationError(ReportElement cause, int causeIndex, String message, String type) {
        this.message = message;
        this.cause = cause;
        this.type = type;
        this.causeIndex = causeIndex;
    }
    @Override
    public String toString(){
        String id="";
        String nazwa="";
        String numer="";

        // The field kind is chosen by comparing the cause's myType with the six field names, then
        // id, nazwa and numer are read through the matching cast. For any other myType the three
        // stay empty strings.
        if(cause.myType.equals("PoleTekst")){
            id=((PoleTekst)cause).id;
            nazwa=((PoleTekst)cause).nazwa;
            numer=((PoleTekst)cause).numer;
        }else if(cause.myType.equals("PoleLiczba")){
            id=((PoleLiczba)cause).id;
            nazwa=((PoleLiczba)cause).nazwa;
            numer=((PoleLiczba)cause).numer;
        }else if(cause.myType.equals("PoleFormula")){
            id=((PoleFormula)cause).id;
            nazwa=((PoleFormula)cause).nazwa;
            numer=((PoleFormula)cause).numer;
        }else if(cause.myType.equals("PoleWybor")){
            id=((PoleWybor)cause).id;
            nazwa=((PoleWybor)cause).nazwa;
            numer=((PoleWybor)cause).numer;
        }else if(cause.myType.equals("PoleSlownik")){
            id=((PoleSlownik)cause).id;
            nazwa=((PoleSlownik)cause).nazwa;
            numer=((PoleSlownik)cause).numer;
        }else if(cause.myType.equals("PoleData")){
            id=((PoleData)cause).id;
            nazwa=((PoleData)cause).nazwa;
            numer=((PoleData)cause).numer;
        }
        // Errors and warnings show only their message. Any other code gets an HTML fragment, for
        // example "…: msg - pole <b>F1</b> [2] 3 Name" when causeIndex is 2, id is F1, numer is 3
        // and nazwa is Name.
        if(type.equals("B"))
            return message;
        else if(type.equals("U"))
            return message;
        else
        return "<b>BŁĄD TECHNICZNY:</b> "+message+" - pole <b>"+id+"</b> ["+Integer.toString(causeIndex)+"] "+numer+" "+nazwa;
    }

    public ImageIcon getIcon(){
        if(type.equals("B"))
            return errorIcon;
        else if(type.equals("U"))
            return warningIcon;
        else
            return runtimeIcon;
    }

}
