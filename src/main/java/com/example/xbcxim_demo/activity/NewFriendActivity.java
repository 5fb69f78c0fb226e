// Stand-in for the demo's new friend screen (chat type 4): shows its name and extras.
package com.example.xbcxim_demo.activity;

public class NewFriendActivity extends ShowExtrasActivity {
}
