/*
 * Loads function classes from a classes folder under the Function.dir resource and keeps one
 * instance of each. The single shared scanner is built on the first getInstance call; its
 * DynamicCode loader uses the FunctionInterface loader as parent, so loaded classes share that
 * interface type. scan turns each .class file name into a class name, instantiates it and records
 * it by name.
 */
package com.ixsanor.gus.application.dynamiccode;

import com.ixsanor.gus.application.custom.FunctionInterface;
import com.ixsanor.gus.application.view.ApplicationApp;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdesktop.application.ResourceMap;

/**
 * Function Scaner will scan the functions folder 
 * and instantiate the classes found there as FunctionInterface 
*/
public class FunctionScaner {

    private static FunctionScaner instance = null;
    DynamicCode dynacode = null;
    public List<String> functions = new ArrayList<String>();
    public HashMap<String, FunctionInterface> customFunctions = new HashMap<String, FunctionInterface>();
    ResourceMap resourceMap = null;
    File funDir = null;

    protected FunctionScaner() {
        resourceMap = ApplicationApp.getApplicationView().resourceMap;
        // get path to the class directory
        funDir = new File(resourceMap.getString("Function.dir") + "/classes");
        // Creating the folder keeps scan from listing a missing directory.
        if (!funDir.exists()) {
            funDir.mkdirs();
        }

        //initialize dynaclass
        dynacode = new DynamicCode(funDir, FunctionInterface.class.getClassLoader());
    }

    public static FunctionScaner getInstance() {
        if (instance == null) {
            instance = new FunctionScaner();
        }
        return instance;
    }

    public List<String> scan() {
        File[] children = funDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File filepath) {
                return filepath.getName().endsWith(".class");
            }
        });
        for (File child : children) {
            //cut extension
            String name = child.getName().substring(0, child.getName().indexOf(".class"));

            //create new instance
            FunctionInterface cf = (FunctionInterface) dynacode.newInstance(name);
            // A repeated scan replaces the map entry but appends the name to functions again.
            customFunctions.put(name, cf);

            functions.add(name);
        }
        return functions;
    }
}
