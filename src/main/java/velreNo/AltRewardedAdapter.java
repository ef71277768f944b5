package velreNo;

import android.content.Context;

import com.appsflyer.ad.MaxRewardedController;

import events.AdEventListener;

import adbase.GroupItem;

import codec.StringDecoder;

public class AltRewardedAdapter extends GroupItem {

    public AltRewardedAdapter(Context context, String unitId) {
        super(context, unitId);
        setLabel(StringDecoder.decode(new byte[]{}, ""));
        MaxRewardedController.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String dslotr) {
                //none
            }

            @Override
            public void onAdHidden(String dslotr) {
                resetState();
                if (getListener() != null) {
                    getListener().onAdClosed(AltRewardedAdapter.this);
                }
            }

            @Override
            public void onAdDisplayed(String dslotr) {
                if (getListener() != null) {
                    getListener().onAdShown(AltRewardedAdapter.this);
                }
            }

            @Override
            public void onAdClicked(String dslotr) {
                if (getListener() != null) {
                    getListener().onAdClicked(AltRewardedAdapter.this);
                }
            }

            @Override
            public void onAdLoadFailed(String dslotr) {
                //none
            }

            @Override
            public void onUserRewarded(String dslotr) {
                if (getListener() != null) {
                    getListener().onRewarded(AltRewardedAdapter.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return MaxRewardedController.getInstance().isReady("");
    }

    @Override
    public void show(String dist) {
        setPlacement(dist);
        MaxRewardedController.getInstance().show(dist);
    }
}
