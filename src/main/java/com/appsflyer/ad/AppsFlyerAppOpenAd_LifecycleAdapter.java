/*
 * Forwards androidx lifecycle events to AppsFlyerAppOpenAd, calling its onStart only for ON_START
 * events.
 */
package com.appsflyer.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import codec.StringDecoder;

public class AppsFlyerAppOpenAd_LifecycleAdapter implements GeneratedAdapter {
    public final AppsFlyerAppOpenAd mReceiver;

    @Override
    public void callMethods(final LifecycleOwner owner, final Lifecycle.Event event, final boolean onAny, final MethodCallsLogger logger) {
        boolean hasLogger = (logger != null);
        // The receiver has no ON_ANY handler, so passes made for any-event observers do nothing.
        if (onAny) {
            return;
        }
        // When a logger is given, it must approve the call first, which stops onStart running
        // twice for one event.
        if (event == Lifecycle.Event.ON_START
                && (!hasLogger || logger.approveCall(StringDecoder.decode(new byte[]{}, ""), 1))) {
            mReceiver.onStart();
        }
    }
    public AppsFlyerAppOpenAd_LifecycleAdapter(final AppsFlyerAppOpenAd receiver) {
        this.mReceiver = receiver;
    }
}
