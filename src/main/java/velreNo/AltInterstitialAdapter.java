package velreNo;

import android.content.Context;

import com.appsflyer.ad.d_2;

import adevents.AdEventListener;

import adbase.SlotItem;

import codec.StringDecoder;

public class AltInterstitialAdapter extends SlotItem {


    public AltInterstitialAdapter(Context context, String unidId) {
        super(context, unidId);
        setLabel(StringDecoder.decode(new byte[]{}, ""));
        d_2.o().j(new AdEventListener() {
            @Override
            public void onAdLoaded(String dslotr) {
                //none
            }

            @Override
            public void onAdClosed(String dslotr) {
                resetState();
                if (getListener() != null) {
                    getListener().onAdClosed(AltInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdShown(String dslotr) {
                if (getListener() != null) {
                    getListener().onAdShown(AltInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdClicked(String dslotr) {
                if (getListener() != null) {
                    getListener().onAdClicked(AltInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdLoadFailed(String dslotr) {
                //none
            }

            @Override
            public void onRewarded(String dslotr) {
                //none
            }
        });
    }

    @Override
    public boolean isReady() {
        return d_2.o().h("");
    }

    @Override
    public void show(String dist) {
        setPlacement(dist);

        // Show an interstitial ad
        d_2.o().n(dist);
    }
}
