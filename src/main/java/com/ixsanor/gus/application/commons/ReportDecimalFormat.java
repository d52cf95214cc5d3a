package com.ixsanor.gus.application.commons;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ReportDecimalFormat {

    // separatory w liczbach generowanych w ramach raportu
    public static final char REPORT_DECIMAL_SEPARATOR  = '.'; // kropka
    public static final char REPORT_GROUPING_SEPARATOR  = ','; // przecinek
    public static final DecimalFormatSymbols defaultDecimalFormatSymbols = new DecimalFormatSymbols();

    public static final String REPORT_DECIMAL_FORMAT  = "0.0";
    public static final String NUMERATOR_DECIMAL_FORMAT = "00";
    public static final String NUMERATOR_DECIMAL_FORMAT3 = "000";
    public static final String NUMERATOR_DECIMAL_FORMAT8 = "00000000";
    public static final String NUMERATOR_LP_FORMAT = "0";
    public static final int REPORT_GROUPING_SIZE = 3;
    public static final boolean REPORT_GROUPING_USED = true;

    public static final DecimalFormat defaultDecimalFormat;
    public static final DecimalFormat numeratorDecimalFormat;
    public static final DecimalFormat numeratorDecimalFormat3;
    public static final DecimalFormat numeratorDecimalFormat8;
    public static final DecimalFormat numeratorLpFormat;

    static {

        defaultDecimalFormatSymbols.setDecimalSeparator(REPORT_DECIMAL_SEPARATOR);
        defaultDecimalFormatSymbols.setGroupingSeparator(REPORT_GROUPING_SEPARATOR);

        defaultDecimalFormat = new DecimalFormat(REPORT_DECIMAL_FORMAT);
        defaultDecimalFormat.setDecimalFormatSymbols(defaultDecimalFormatSymbols);
        defaultDecimalFormat.setGroupingSize(REPORT_GROUPING_SIZE);
        defaultDecimalFormat.setGroupingUsed(REPORT_GROUPING_USED);

        numeratorDecimalFormat = new DecimalFormat(NUMERATOR_DECIMAL_FORMAT);
        numeratorDecimalFormat3 = new DecimalFormat(NUMERATOR_DECIMAL_FORMAT3);
        numeratorDecimalFormat8 = new DecimalFormat(NUMERATOR_DECIMAL_FORMAT8);
        numeratorLpFormat = new DecimalFormat(NUMERATOR_LP_FORMAT);
    }

    public static String format(double number){
        return defaultDecimalFormat.format(number);
    }

    public static String format(long number){
        return defaultDecimalFormat.format(number);
    }
}
