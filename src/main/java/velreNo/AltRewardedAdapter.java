/*
 * Adapts a rewarded-ad controller singleton to the GroupItem contract. The constructor sets a
 * label and registers a listener on the controller. That listener forwards hidden, displayed,
 * clicked and user-rewarded events to this item's listener, resetting state on hide, and ignores
 * load and load-failure events. isReady and show delegate to the same controller, and show stores
 * the placement first.
 */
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
        // Each forwarded event passes this adapter as its source rather than the controller's
        // placement string.
        MaxRewardedController.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String placement) {
                //none
            }

            @Override
            public void onAdHidden(String placement) {
                // State is reset before onAdClosed is sent, so listener work in that callback runs
                // after the reset.
                resetState();
                if (getListener() != null) {
                    getListener().onAdClosed(AltRewardedAdapter.this);
                }
            }

            @Override
            public void onAdDisplayed(String placement) {
                if (getListener() != null) {
                    getListener().onAdShown(AltRewardedAdapter.this);
                }
            }

            @Override
            public void onAdClicked(String placement) {
                if (getListener() != null) {
                    getListener().onAdClicked(AltRewardedAdapter.this);
                }
            }

            @Override
            public void onAdLoadFailed(String placement) {
                //none
            }

            @Override
            public void onUserRewarded(String placement) {
                // The reward is reported through onRewarded with this adapter, separately from the
                // close event.
                if (getListener() != null) {
                    getListener().onRewarded(AltRewardedAdapter.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Readiness is checked with an empty placement, whatever placement show later receives.
        return MaxRewardedController.getInstance().isReady("");
    }

    @Override
    public void show(String placement) {
        // The placement is stored on the item before the controller is asked to show.
        setPlacement(placement);
        MaxRewardedController.getInstance().show(placement);
    }
}
