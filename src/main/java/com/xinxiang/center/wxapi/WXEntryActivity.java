package com.xinxiang.center.wxapi;

import com.evtario.appbase.share.AbstractWXEntryActivity;

/** WeChat's callback screen for this app: WeChat starts it by this name with its results. */
public class WXEntryActivity extends AbstractWXEntryActivity {
}
