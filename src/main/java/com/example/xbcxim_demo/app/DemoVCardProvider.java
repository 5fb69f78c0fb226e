// Stand-in for the demo's user-card module, registered with IMKernel.
package com.example.xbcxim_demo.app;

import com.xbcx.im.VCardProvider;

public class DemoVCardProvider extends VCardProvider {
}
