/*
 * Status strings that ReportElement stores and compares with equals.
 */
package com.ixsanor.gus.application.view;

public class Util {
    public static final String EDITION = "Edition";
    public static final String VERIFIED = "OK";
    public static final String ERROR = "Error";
}
