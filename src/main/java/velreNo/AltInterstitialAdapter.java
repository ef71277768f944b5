/*
 * Adapts an interstitial controller singleton to the SlotItem contract. The constructor sets a
 * label and registers a listener on the controller. That listener forwards hidden, displayed and
 * clicked events to this item's listener, resetting state on hide, and ignores load, load-failure
 * and reward events. isReady and show delegate to the same controller, and show records the
 * placement first.
 */
package velreNo;

import android.content.Context;

import com.appsflyer.ad.MaxInterstitialController;

import events.AdEventListener;

import adbase.SlotItem;

import codec.StringDecoder;

public class AltInterstitialAdapter extends SlotItem {


    public AltInterstitialAdapter(Context context, String unitId) {
        super(context, unitId);
        setLabel(StringDecoder.decode(new byte[]{}, ""));
        // Each forwarded event passes this adapter as its source, so the item listener receives
        // the adapter rather than the controller's placement string.
        MaxInterstitialController.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String placement) {
                //none
            }

            @Override
            public void onAdHidden(String placement) {
                // The reset runs before onAdClosed, so anything the listener does in that callback
                // happens after the reset.
                resetState();
                if (getListener() != null) {
                    getListener().onAdClosed(AltInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdDisplayed(String placement) {
                if (getListener() != null) {
                    getListener().onAdShown(AltInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdClicked(String placement) {
                if (getListener() != null) {
                    getListener().onAdClicked(AltInterstitialAdapter.this);
                }
            }

            @Override
            public void onAdLoadFailed(String placement) {
                //none
            }

            @Override
            public void onUserRewarded(String placement) {
                //none
            }
        });
    }

    @Override
    public boolean isReady() {
        // Readiness is checked with an empty placement, regardless of the placement later passed
        // to show.
        return MaxInterstitialController.getInstance().isReady("");
    }

    @Override
    public void show(String placement) {
        // The placement is stored on the item before the controller is asked to show.
        setPlacement(placement);

        // Show an interstitial ad
        MaxInterstitialController.getInstance().show(placement);
    }
}
