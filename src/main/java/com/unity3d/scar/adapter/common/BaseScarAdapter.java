package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.ScarAd;
import core.Editor;
import core.AppInfoStore;
import core.Cache;
import core.UiThread;
import tracking.AdRequest;
import tracking.UsageTracker;

public abstract class BaseScarAdapter implements Cache {

    public UsageTracker adapter;
    public ScarAd currentAd;
    public AppInfoStore listener;

    public Map<String, ScarAd> ads = new ConcurrentHashMap<>();

    public BaseScarAdapter(AppInfoStore listener) {
        this.listener = listener;
    }

    @Override
    public void request(Context context, String[] catalog, String[] partialIds, final AdRequest launchGson) {
        // adapter is never assigned in this class, so it must be set before request is called.
        adapter.track(context, catalog, partialIds, launchGson);
    }

    @Override
    public void showAd(final Activity activity, String placementType, final String placementId) {
        final ScarAd ad = this.ads.get(placementId);

        // An unknown placement is reported through listener and leaves currentAd unchanged.
        if (ad == null) {
            this.listener.handleError(Editor.step(placementId, placementType, "Could not find ad for placement '" + placementId + "'."));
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
