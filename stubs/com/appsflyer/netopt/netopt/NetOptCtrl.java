// Stand-in for the network-optimisation SDK (not served): it records its start.
package com.appsflyer.netopt.netopt;

import android.app.Application;

public final class NetOptCtrl {
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();
    private Application app;
    private String owner;

    private NetOptCtrl() {}

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String ownerName) {
        app = application;
        owner = ownerName;
    }
}
