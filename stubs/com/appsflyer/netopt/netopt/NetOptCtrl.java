// Stand-in for the network-optimisation SDK (not served): it records its start and the mode asked for;
// it optimises nothing, so no optimisation is ever in use.
package com.appsflyer.netopt.netopt;

import android.app.Application;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

public final class NetOptCtrl {
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();
    private Application app;
    private String owner;
    private NetOptListener listener;
    private int mode;

    private NetOptCtrl() {}

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String ownerName) {
        app = application;
        owner = ownerName;
    }

    public void setNetOptListener(NetOptListener netOptListener) {
        listener = netOptListener;
    }

    public void netOptCtrl(int optMode) {
        mode = optMode;
    }

    public boolean isSuccessUsed() {
        return false;
    }
}
