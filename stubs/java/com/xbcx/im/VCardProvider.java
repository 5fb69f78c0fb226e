// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

/**
 * Module that provides user cards; registered with IMKernel by its class name.
 */
public abstract class VCardProvider {

    /** The name of the IM user with this id. Blocks: call it off the main thread. */
    public abstract String loadName(String id) throws Exception;
}
