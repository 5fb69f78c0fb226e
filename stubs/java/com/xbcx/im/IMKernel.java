// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the registered IM modules and system, and the login state. The IM system, made at
 * initial(), talks to the IM server.
 */
public class IMKernel {

    private static final IMKernel sInstance = new IMKernel();

    private final Map<String, Class<?>> mModules = new HashMap<String, Class<?>>();

    private final Map<String, Object> mModuleInstances = new HashMap<String, Object>();

    private Class<? extends IMSystem> mIMSystemClass;

    private IMSystem mIMSystem;

    private Application mApplication;

    private boolean mLoggedIn;

    public static IMKernel getInstance() {
        return sInstance;
    }

    /** The flag's meaning is not known from the callers; the stand-in does not use it. */
    public synchronized void registerModule(String name, Class<?> moduleClass, boolean flag) {
        mModules.put(name, moduleClass);
        mModuleInstances.remove(name);
    }

    /** The module registered under name, made on first use. */
    public synchronized Object getModule(String name) {
        Object module = mModuleInstances.get(name);
        if (module == null) {
            module = newInstance(mModules.get(name));
            mModuleInstances.put(name, module);
        }
        return module;
    }

    public synchronized void registerIMSystem(Class<? extends IMSystem> imSystemClass) {
        mIMSystemClass = imSystemClass;
    }

    public synchronized void initial(Application application) {
        mApplication = application;
        mIMSystem = (IMSystem) newInstance(mIMSystemClass);
        mIMSystem.attach(application);
    }

    public synchronized IMSystem getIMSystem() {
        return mIMSystem;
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
        if (mIMSystem != null) {
            mIMSystem.logout();
        }
    }

    private static Object newInstance(Class<?> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + cls, e);
        }
    }
}
