// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the registered IM modules and system, and the login state. No network.
 */
public class IMKernel {

    private static final IMKernel sInstance = new IMKernel();

    private final Map<String, Class<?>> mModules = new HashMap<String, Class<?>>();

    private Class<?> mIMSystemClass;

    private Application mApplication;

    private boolean mLoggedIn;

    public static IMKernel getInstance() {
        return sInstance;
    }

    /** The flag's meaning is not known from the callers; the stand-in does not use it. */
    public synchronized void registerModule(String name, Class<?> moduleClass, boolean flag) {
        mModules.put(name, moduleClass);
    }

    public synchronized void registerIMSystem(Class<?> imSystemClass) {
        mIMSystemClass = imSystemClass;
    }

    public synchronized void initial(Application application) {
        mApplication = application;
    }

    /** True once initial() has run and while not logged in. */
    public synchronized boolean canLogin() {
        return mApplication != null && !mLoggedIn;
    }

    public synchronized void requestStartIM() {
        if (canLogin()) {
            mLoggedIn = true;
        }
    }

    public synchronized void logout() {
        mLoggedIn = false;
    }
}
