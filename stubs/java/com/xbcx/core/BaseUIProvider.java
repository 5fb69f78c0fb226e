// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.core;

/**
 * Keeps the app's UI factory class.
 */
public class BaseUIProvider {

    private static Class<?> sBaseUIFactoryClass;

    public static void setBaseUIFactoryClass(Class<?> factoryClass) {
        sBaseUIFactoryClass = factoryClass;
    }
}
