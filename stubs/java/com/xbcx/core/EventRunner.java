// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.core;

/**
 * Work registered for an event code with {@link AndroidEventManager#registerEventRunner}.
 */
public interface EventRunner {

    /** Runs on the caller's thread and returns the event's result. */
    Object onEventRun(Object... params) throws Exception;
}
