// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

/**
 * Module that provides user cards; registered with IMKernel by its class name.
 */
public class VCardProvider {
}
