// Stand-in for the demo's IM system class, registered with IMKernel.
package com.example.xbcxim_demo.app;

public class DemoIMSystem {
}
