package com.ixsanor.gus.application.custom;

/**
 * Interface that needs to be implemented by all functions
 */
public interface FunctionInterface {
    /**
     * Implemented by each function; request gives access to the report's field values.
     */
    public Object execute(Object[] args ,FunctionRequest request);
}
