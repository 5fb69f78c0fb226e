// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

/**
 * The account and server an IM login uses.
 */
public class IMLoginInfo {

    private final String mName;

    private final String mPassword;

    private final String mServer;

    private final String mIP;

    private final int mPort;

    public IMLoginInfo(String name, String password, String server, String ip, int port) {
        mName = name;
        mPassword = password;
        mServer = server;
        mIP = ip;
        mPort = port;
    }

    public String getName() {
        return mName;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getIP() {
        return mIP;
    }

    public int getPort() {
        return mPort;
    }
}
