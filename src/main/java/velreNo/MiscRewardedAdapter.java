/*
 * Adapts the mediation SDK's rewarded video ads to GroupItem. A GroupListener registered with the
 * SDK receives rewarded, shown, closed and clicked events naming some GroupItem. It copies that
 * item's label onto this adapter and re-emits each event to this adapter's own listener with this
 * adapter as the source. isReady and show call the SDK's static rewarded-video methods.
 */
package velreNo;

import android.content.Context;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import adbase.GroupItem;

import adbase.GroupListener;

import codec.StringDecoder;

public class MiscRewardedAdapter extends GroupItem {

    public MiscRewardedAdapter(Context context, String unitId) {
        super(context, unitId);
        setLabel(StringDecoder.decode(new byte[]{}, ""));

        MediationMiscSdk.setMiscVideoAdListener(new GroupListener() {
            @Override
            public void onRewarded(GroupItem adapter) {
                // Each handler copies the reported item's label first, so the listener sees the
                // label of the ad the SDK actually served.
                setLabel(adapter.getLabel());
                if (getListener() != null) {
                    getListener().onRewarded(MiscRewardedAdapter.this);
                }
            }

            @Override
            public void onAdShown(GroupItem adapter) {
                setLabel(adapter.getLabel());
                if (getListener() != null) {
                    getListener().onAdShown(MiscRewardedAdapter.this);
                }
            }

            @Override
            public void onAdClosed(GroupItem adapter) {
                setLabel(adapter.getLabel());
                // The reset happens after the label copy and before onAdClosed is sent.
                resetState();
                if (getListener() != null) {
                    getListener().onAdClosed(MiscRewardedAdapter.this);
                }
            }

            @Override
            public void onAdClicked(GroupItem adapter) {
                setLabel(adapter.getLabel());
                if (getListener() != null) {
                    getListener().onAdClicked(MiscRewardedAdapter.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Availability is checked with an empty placement rather than the one later given to show.
        return MediationMiscSdk.hasRewardedVideoAd("");
    }

    @Override
    public void show(String placement) {
        // The placement is stored before the SDK is asked to show the video.
        setPlacement(placement);
        MediationMiscSdk.showRewardedVideoAd(placement);
    }
}
