// Stand-in for the demo's user detail screen (chat types 6 and 7): shows its name and extras.
package com.example.xbcxim_demo.activity;

public class UserDetailActivity extends ShowExtrasActivity {
}
