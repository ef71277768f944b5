package velreNo;

import android.content.Context;

import com.appsflyer.ad.MaxInterstitialController;

import events.AdEventListener;

import adbase.SlotItem;

import codec.StringDecoder;

public class AltInterstitialAdapter extends SlotItem {


    public AltInterstitialAdapter(Context context, String unidId) {
        super(context, unidId);
        setLabel(StringDecoder.decode(new byte[]{}, ""));
        MaxInterstitialController.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String dslotr) {
                //none
            }

            @Override
            public void onAdHidden(String dslotr) {
                resetState();
                if (getListener() != null) {
                    getListener().onAdClosed(AltInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdDisplayed(String dslotr) {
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
            public void onUserRewarded(String dslotr) {
                //none
            }
        });
    }

    @Override
    public boolean isReady() {
        return MaxInterstitialController.getInstance().isReady("");
    }

    @Override
    public void show(String dist) {
        setPlacement(dist);

        // Show an interstitial ad
        MaxInterstitialController.getInstance().show(dist);
    }
}
