package velreNo;

import android.content.Context;

import com.appsflyer.ad.b_2;

import events.AdEventListener;

import adbase.GroupItem;

import codec.StringDecoder;

public class AltRewardedAdapter extends GroupItem {

    public AltRewardedAdapter(Context context, String unitId) {
        super(context, unitId);
        setLabel(StringDecoder.decode(new byte[]{}, ""));
        b_2.h().j(new AdEventListener() {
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
        return b_2.h().g("");
    }

    @Override
    public void show(String dist) {
        setPlacement(dist);
        b_2.h().m(dist);
    }
}
