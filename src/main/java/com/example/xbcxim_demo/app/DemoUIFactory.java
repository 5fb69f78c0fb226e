// Stand-in for the demo's UI factory class given to BaseUIProvider.
package com.example.xbcxim_demo.app;

public class DemoUIFactory {
}
