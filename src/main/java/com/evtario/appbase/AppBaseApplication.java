package com.evtario.appbase;

import com.seldafen.app.BaseApplication;

/** The application as the shared app-base module sees it. */
public abstract class AppBaseApplication extends BaseApplication {
}
