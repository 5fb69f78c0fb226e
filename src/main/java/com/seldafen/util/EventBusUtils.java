package com.seldafen.util;

import de.greenrobot.event.EventBus;

/** Posts on the default EventBus. */
public class EventBusUtils {

    public static void postEventBus(Object event) {
        EventBus.getDefault().post(event);
    }
}
