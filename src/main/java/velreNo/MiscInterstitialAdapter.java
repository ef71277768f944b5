/*
 * Adapts the mediation SDK's interstitial ads to SlotItem. A SlotListener registered with the SDK
 * receives events naming some SlotItem, copies that item's label onto this adapter, and re-emits
 * shown, clicked and closed to this adapter's own listener with this adapter as the source.
 * isReady and show call the SDK's static interstitial methods.
 */
package velreNo;

import android.content.Context;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import adbase.SlotItem;

import adbase.SlotListener;

import codec.StringDecoder;

public class MiscInterstitialAdapter extends SlotItem {

    public MiscInterstitialAdapter(Context context, String unitId) {
        super(context, unitId);
        setLabel(StringDecoder.decode(new byte[]{}, ""));
        MediationMiscSdk.setMiscInterstitialAdListener(new SlotListener() {
            @Override
            public void onAdShown(SlotItem adapter) {
                // The label is copied before notifying, so the listener reads the label of the
                // item the SDK reported.
                setLabel(adapter.getLabel());
                if (getListener() != null) {
                    getListener().onAdShown(MiscInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdClicked(SlotItem adapter) {
                setLabel(adapter.getLabel());
                if (getListener() != null) {
                    getListener().onAdClicked(MiscInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdClosed(SlotItem adapter) {
                setLabel(adapter.getLabel());
                // Label copy, then reset, then notify: the listener's onAdClosed sees both the
                // updated label and the reset state.
                resetState();
                if (getListener() != null) {
                    getListener().onAdClosed(MiscInterstitialAdapter.this);
                }
            }

        });
    }

    @Override
    public boolean isReady() {
        // Availability is checked with an empty placement, independent of the one passed to show.
        return MediationMiscSdk.hasInterstitialAd("");
    }

    @Override
    public void show(String placement) {
        // The placement is recorded before the SDK shows the ad.
        setPlacement(placement);
        MediationMiscSdk.showInterstitialAd(placement);
    }
}
