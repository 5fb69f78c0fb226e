// Stand-in for the demo's IM message class; its name keys the recent-chat provider.
package com.example.xbcxim_demo.app;

public class DemoIMMessage {
}
