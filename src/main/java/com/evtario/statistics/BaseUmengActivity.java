package com.evtario.statistics;

import com.seldafen.app.BaseActivity;

/**
 * Stand-in for the usage-statistics base screen: the statistics service is not rebuilt, so this
 * adds nothing to BaseActivity.
 */
public class BaseUmengActivity extends BaseActivity {
}
