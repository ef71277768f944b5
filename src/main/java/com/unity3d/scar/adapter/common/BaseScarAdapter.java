package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.ScarAd;
import core.ScarAdError;
import core.AdErrorHandler;
import core.ScarAdapter;
import core.UiThread;
import tracking.SignalsListener;
import tracking.SignalsCollector;

public abstract class BaseScarAdapter implements ScarAdapter {

    public SignalsCollector signalsCollector;
    public ScarAd currentAd;
    public AdErrorHandler listener;

    public Map<String, ScarAd> ads = new ConcurrentHashMap<>();

    public BaseScarAdapter(AdErrorHandler listener) {
        this.listener = listener;
    }

    @Override
    public void request(Context context, String[] interstitialIds, String[] rewardedIds, final SignalsListener signalsListener) {
        // signalsCollector is never assigned in this class, so it must be set before request is called.
        signalsCollector.collectSignals(context, interstitialIds, rewardedIds, signalsListener);
    }

    @Override
    public void showAd(final Activity activity, String placementType, final String placementId) {
        final ScarAd ad = this.ads.get(placementId);

        // An unknown placement is reported through listener and leaves currentAd unchanged.
        if (ad == null) {
            this.listener.handleError(ScarAdError.of(placementId, placementType, "Could not find ad for placement '" + placementId + "'."));
            return;
        }

        // The posted task shows its own ad, so a second showAd before it runs shows both in turn.
        currentAd = ad;
        // Showing has to happen on the UI thread.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                ad.show(activity);
            }
        });
    }
}
