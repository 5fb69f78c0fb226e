// Stand-in for the demo's message factory set in IMGlobalSetting.msgFactory.
package com.example.xbcxim_demo.app;

import com.xbcx.im.IMMessageFactory;

public class DemoIMMessageFactory implements IMMessageFactory {
}
