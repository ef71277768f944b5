/*
 * Handles the Install Referrer client's callbacks for one connection: on a successful setup it
 * reads the referrer details and hands any non-empty referrer to InstallReferrerHelper, then ends
 * the connection whatever the response code. When the service disconnects it ends the connection
 * and decides whether to reconnect, using the helper's shared static attempt counter and handled
 * flag, at once at first and later through a delayed ReconnectRunnable on the helper's Handler.
 */
package TorraVio;

import static TorraVio.InstallReferrerHelper.getAttempts;
import static TorraVio.InstallReferrerHelper.getMainHandler;
import static TorraVio.InstallReferrerHelper.getReferrerClient;
import static TorraVio.InstallReferrerHelper.getRetryTask;
import static TorraVio.InstallReferrerHelper.incrementAttempts;
import static TorraVio.InstallReferrerHelper.isReferrerHandled;
import static TorraVio.InstallReferrerHelper.onReferrerReceived;
import static TorraVio.InstallReferrerHelper.setReferrerHandled;
import static TorraVio.InstallReferrerHelper.setRetryTask;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import codec.StringDecoder;

class ReferrerStateListener implements InstallReferrerStateListener {
    public final InstallReferrerHelper helper;
    public final Context context;

    public ReferrerStateListener(InstallReferrerHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");

                // Connection established
                ReferrerDetails response = null;
                try {
                    response = getReferrerClient(helper).getInstallReferrer();
                    // Only details with a click or install-begin timestamp above zero count; zero
                    // on both skips the referrer.
                    if (response.getInstallBeginTimestampSeconds() > 0 || response.getReferrerClickTimestampSeconds() > 0) {
                        String referrerUrl = response.getInstallReferrer();
                        StringDecoder.decode(new byte[]{}, "");
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(referrerUrl);
                        if (!TextUtils.isEmpty(referrerUrl)) {
                            onReferrerReceived(helper, context.getApplicationContext(), referrerUrl);
                            // Set only after processing returns; an exception before it lands in
                            // the catch and leaves the flag false, so later disconnects still
                            // reconnect.
                            setReferrerHandled(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                // API not available on the current Play Store app.
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                // Connection couldn't be established.
                break;
        }
        // Close connection
        if (getReferrerClient(helper) != null) {
            // Reached after every response code, so FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE
            // also close the connection without scheduling any retry here.
            getReferrerClient(helper).endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        StringDecoder.decode(new byte[]{}, "");
        StringDecoder.decode(new byte[]{}, "");

        if (getReferrerClient(helper) != null) {
            getReferrerClient(helper).endConnection();
        }

        // Пока реферер не получен и попыток меньше 100, переподключаемся сразу; иначе, пока реферер не получен, повторяем с задержкой до 120 попыток
        if (!isReferrerHandled() && getAttempts() < 100) {
            // The first 100 disconnects without a referrer reconnect at once; each reconnect
            // builds a fresh client through startConnection.
            incrementAttempts();
            helper.startConnection(context.getApplicationContext());
        } else {
            // Counting goes on here, e.g. at 100 the count becomes 101 and a retry is posted three
            // minutes later, until a referrer is handled or the count reaches 120, which cancels
            // any pending retry.
            incrementAttempts();
            if (isReferrerHandled() || getAttempts() >= 120) {
                if (getRetryTask(helper) != null) {
                    getMainHandler().removeCallbacks(getRetryTask(helper));
                    setRetryTask(helper, null);
                }
            } else {
                if (getRetryTask(helper) == null) {
                    // One Runnable is kept and reused so that removeCallbacks in the stop branch
                    // can find and cancel its pending post.
                    setRetryTask(helper, new ReconnectRunnable(this));
                }
                getMainHandler().postDelayed(getRetryTask(helper), 180000L);
            }
        }
    }
}
