/*
 * Runtime-retained annotation giving a function's return type, argument types and description as
 * strings.
 */
package com.ixsanor.gus.application.custom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FunctionAnnotation {
    String returnType();
    String[] argsType();
    String description();
}
