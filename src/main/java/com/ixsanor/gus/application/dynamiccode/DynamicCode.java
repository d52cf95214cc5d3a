package com.ixsanor.gus.application.dynamiccode;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;

/**
 * <p>
 * This class can <i>hotdeploy</i> the <code>java</code> classes in
 * a given directory. You can also assign a specific
 * {@link java.lang.ClassLoader} as it's <code>parent ClassLoader</code>
 * </p>
 * <p>
 * This is a simple implementation for class hot deployment.
 * However if your need is more complicated (for example having the functionality
 * of unloading a class), you may have to implement your own {@link java.lang.ClassLoader}
 * and this class is <b>NOT</b> thread-safe.
 * </p>
 */
public final class DynamicCode {
    private ClassLoader parentClassLoader;
    /**
     * Filled only by loadClass, so getLoadedClass returns null for a class until it has been
     * loaded once.
     */
    private HashMap<String, Class> loadedClasses = new HashMap<String, Class>();
    File classDir = null;
    URLClassLoader classLoader;

    public DynamicCode(File classDir) {
        this(classDir, Thread.currentThread().getContextClassLoader());
    }


    /**
     * Classes are loaded from <code>classDir</code>, delegating first to
     * the given <code>parent ClassLoader</code>.
     *
     * @param classDir directory containing the compiled classes
     * @param parentClassLoader
     */
    public DynamicCode(File classDir, ClassLoader parentClassLoader) {
        this.parentClassLoader = parentClassLoader;
        this.classDir = classDir;

        try {
            // File.toURL ends an existing directory's URL with '/', so the loader reads class
            // files under classDir. The parent loader is asked first.
            classLoader = new URLClassLoader(new URL[] { classDir.toURL() }, parentClassLoader);
        } catch (MalformedURLException e) {

        }
    }


    /**
     * Get a loaded class from the <i>valley</i> of <code>java hot deployment</code>,
     * this might return <code>null</code> if the class is not loaded.
     *
     * @param name name of the specified class
     * @return the <code>java.lang.Class</code> instance,this might be <code>null</code>
     */
    public Class getLoadedClass(String name) {
        return loadedClasses.get(name);
    }

    /**
     * Load a compiled class from the class directory as a <code>java.lang.Class</code> object
     * in the <code>JVM</code>, caching it for later calls.
     *
     * @param className The class to be deploy to the <code>ClassLoader</code>
     * @throws ClassNotFoundException
     */
    public Class loadClass(String className) throws ClassNotFoundException {
        // Repeat calls return the cached Class. Replacing a class file on disk has no effect until
        // a new DynamicCode is created.
        Class loadedClass = loadedClasses.get(className);
        if (loadedClass == null) {
            loadedClass = classLoader.loadClass(className);
            loadedClasses.put(className, loadedClass);
        }
        return loadedClass;
    }


    /**
     * A shortcut for loading a class and immediately calling
     * the <code>newInstance()</code> method of the associated <code>java.lang.Class</code>
     *
     * @param className
     * @return an instance assigned the type of <code>className</code>
     */
    public Object newInstance(String className) throws RuntimeException {
        Class clz = null;
        try {
            clz = loadClass(className);

            // Needs an accessible no-argument constructor. Any failure, including
            // ClassNotFoundException, is rethrown wrapped in RuntimeException.
            return clz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Failed to new instance of DynaCode class " + (clz != null ? clz.getName() : className), e);
        }
    }
}
