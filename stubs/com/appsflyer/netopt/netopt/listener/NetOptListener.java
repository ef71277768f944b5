// Stand-in for the network-optimisation SDK's listener: told whether the device is online.
package com.appsflyer.netopt.netopt.listener;

public interface NetOptListener {
    void a(boolean online);
}
