// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.core;

/**
 * Keeps the app's UI factory class and makes the factory the SDK's screens use.
 */
public class BaseUIProvider {

    private static Class<? extends BaseUIFactory> sBaseUIFactoryClass;

    public static void setBaseUIFactoryClass(Class<? extends BaseUIFactory> factoryClass) {
        sBaseUIFactoryClass = factoryClass;
    }

    public static BaseUIFactory getBaseUIFactory() {
        try {
            return sBaseUIFactoryClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no UI factory", e);
        }
    }
}
