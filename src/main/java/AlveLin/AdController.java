/*
 * Wraps one H5AdView shown over an Activity and turns the view's completion, reward and close
 * callbacks into calls on a single AdListener. show attaches the view full-screen to the activity
 * on first use, then makes it visible and reloads and resets it; loadAd starts the view's
 * countdown and hideAd hides it and cancels that countdown. A close from the view detaches it and
 * reports onClose. release does the same, then destroys the view and drops it and the listener,
 * after which the null checks make loadAd, hideAd and show do nothing.
 */
package AlveLin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import app.ads.AdInfo;

public class AdController {
    
    public interface AdListener {
        void onShow();
        void onReward();
        void onClose();
    }
    /**
     * Held weakly, so show adds nothing once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    private H5AdView adView;
    private AdListener listener;

    public AdController(Activity activity, AdInfo adInfo) {
        // In a new instance adView is still null, so this branch runs on every construction.
        if (adView == null) {
            activityRef = new WeakReference<>(activity);
            adView = new H5AdView(activity, adInfo);
            adView.setH5Listener(new H5AdView.H5Listener() {

                @Override
                public void onClose() {
                    removeAdView();
                }

                // The view's completion is reported to the listener as onShow, not as a separate
                // event.
                @Override
                public void onComplete() {
                    notifyShow();
                }

                @Override
                public void onReward() {
                    notifyReward();
                }
            });
        }
    }


    private void notifyShow(){
        if (listener != null) {
            listener.onShow();
        }
    }

    private void notifyReward(){
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * Any exception while detaching or cancelling is only logged, so the listener's onClose below
     * still runs.
     */
    private void removeAdView() {
        if (adView != null) {
            try {
                if (adView.getParent() !=  null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                adView.cancelCountdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
           
        }

        // Runs whether or not a view existed.
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Replacing or nulling the listener takes effect for the next callback; with null, callbacks
     * are dropped.
     */
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (adView != null) {
            adView.startCountdown();
        }
    }

    public void hideAd() {
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
            adView.cancelCountdown();
        }
    }

    public H5AdView getAdView() {
        return adView;
    }

    public void release() {
        removeAdView();
        adView.listener = null;
        adView.destroy();
        adView = null;
        listener = null;
    }


    public void show() {
        if (adView != null) {
            // The view is added only once; later shows reuse the attached view and just make it
            // visible again.
            if (adView.getParent() == null) {
                if (activityRef != null && activityRef.get()!= null) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // Full-size layout params make the ad cover the activity's existing content.
                    activityRef.get().addContentView(adView, layoutParams);
                }
            }
            adView.setVisibility(View.VISIBLE);
            // Each show reloads and resets the view, even when it was only hidden.
            adView.reload();
            adView.reset();
        }
    }
}
