// Stand-in for the demo's group chat screen (chat type 2): shows its name and extras.
package com.example.xbcxim_demo.activity;

public class DemoGroupChatActivity extends ShowExtrasActivity {
}
