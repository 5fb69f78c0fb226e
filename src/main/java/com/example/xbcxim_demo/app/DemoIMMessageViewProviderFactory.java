// Stand-in for the demo's message view factory given to IMMessageViewProvider.
package com.example.xbcxim_demo.app;

import com.xbcx.im.ui.IMMessageViewProviderFactory;

public class DemoIMMessageViewProviderFactory implements IMMessageViewProviderFactory {
}
