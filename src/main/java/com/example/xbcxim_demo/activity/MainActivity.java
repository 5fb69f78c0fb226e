// Stand-in for the demo's IM status-bar jump target: shows its name and extras.
package com.example.xbcxim_demo.activity;

public class MainActivity extends ShowExtrasActivity {
}
