// The demo's IM message class; its name keys the recent-chat provider.
package com.example.xbcxim_demo.app;

import com.xbcx.im.IMMessage;

public class DemoIMMessage extends IMMessage {
}
