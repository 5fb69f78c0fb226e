// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.core;

import android.content.Context;
import android.view.View;

/**
 * Makes the parts the SDK's screens share; the app gives its subclass to BaseUIProvider.
 */
public abstract class BaseUIFactory {

    /** The bar at the top of a screen, showing title. */
    public abstract View createTitleView(Context context, CharSequence title);
}
