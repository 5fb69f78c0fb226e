/*
 * Keeps the fragment registered on the default EventBus from onCreate to onDestroy; subclasses
 * override onEventMainThread to act on events.
 */
package com.seldafen.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

/** Fragment base: receives EventBus events in onEventMainThread while it exists. */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus needs at least one onEvent method before it registers a subscriber; this empty one
     * provides it.
     */
    public void onEventMainThread(Object event) {
    }
}
