/*
 * Plain holder of one field's layout: a skip flag, whether the name and number parts are shown,
 * and the widths and height. The constructor copies its arguments unchanged.
 */
package com.ixsanor.gus.application.utils;

public class FieldProps {
    public boolean skip = false;
    public boolean nameYes = true;
    public boolean numYes = true;
    public int fieldWidth = 200;
    public int fieldHeight = 28;
    public int nameWidth = 90;
    public int numWidth = 10;

    public FieldProps() {
    }
    
    /**
     * The parameter order (nameWidth, numWidth, fieldWidth, fieldHeight) differs from the order in
     * which the fields are declared, so callers must pass widths in this order.
     */
    public FieldProps(int nameWidth, int numWidth, int fieldWidth, int fieldHeight, boolean skip, boolean nameYes, boolean numYes) {
        this.skip = skip;
        this.nameYes = nameYes;
        this.numYes = numYes;
        this.fieldWidth = fieldWidth;
        this.nameWidth = nameWidth;
        this.numWidth = numWidth;
        this.fieldHeight = fieldHeight;
    }
}
