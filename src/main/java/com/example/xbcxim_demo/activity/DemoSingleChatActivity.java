// Stand-in for the demo's single chat screen (chat type 1): shows its name and extras.
package com.example.xbcxim_demo.activity;

public class DemoSingleChatActivity extends ShowExtrasActivity {
}
