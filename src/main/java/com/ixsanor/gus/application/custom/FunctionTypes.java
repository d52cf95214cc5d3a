/*
 * String constants naming the Boolean, Double and String type values.
 */
package com.ixsanor.gus.application.custom;

public final class FunctionTypes {
    public static final String TYPE_STRING = "String";
    public static final String TYPE_BOOLEAN = "Boolean";
    public static final String TYPE_DOUBLE = "Double";
    
}
