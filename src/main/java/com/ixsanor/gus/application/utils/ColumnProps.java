/*
 * Holds the layout of one column: a total width, the percentage shares of a name part and a number
 * part, three header texts and two flags that say whether the name and number parts are used. The
 * long constructor turns the percentages into pixel widths and gives what is left to the value
 * part.
 */
package com.ixsanor.gus.application.utils;

public class ColumnProps {
    public int width = 220;
    public int namePercent = 0;
    public int numPercent = 0;
    public String nameHeader = "";
    public String numHeader = "";
    public String header = "";
    public int nameWidth = 0;
    public int numWidth = 0;
    public int valueWidth = 220;

    public boolean name = false;
    public boolean num = false;

    public ColumnProps() {
    }
    
    public ColumnProps(int width, int name, int num, String header, String nameHeader, String numHeader, 
            boolean isName, boolean isNum) {
        this.width = width;
        this.namePercent = name;
        this.numPercent = num;
        this.header = header;
        this.nameHeader = nameHeader;
        this.numHeader = numHeader;
        
        // Integer arithmetic truncates. For example, width 220 with name 30 and num 10 gives
        // nameWidth 6600/100 = 66, numWidth 22 and valueWidth 220-66-22 = 132.
        this.nameWidth = width*name/100;
        this.numWidth = width*num/100;
        this.valueWidth = width - nameWidth - numWidth;
        
        this.name = isName;
        this.num = isNum;
        
    }




}
