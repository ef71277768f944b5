/*
 * Fetches the app's install referrer through one shared instance and passes it on. startConnection
 * opens an InstallReferrerClient whose ReferrerStateListener calls back into processReferrer,
 * which reports chosen query parameters as an event, logs the referrer to analytics, stores it
 * through AppUtils and notifies the listener. The static attempt counter, handled flag and Handler
 * are reached by ReferrerStateListener through the static accessors and drive its reconnect logic.
 * restoreReferrer re-logs whatever loadStoredReferrer returns.
 */
package TorraVio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.AppLifecycle;
import app.device.AppUtils;
import app.device.EventTracker;

import PriveTo.AnalyticsFacade;

import codec.StringDecoder;

import callbacks.ReferrerCallback;

public class InstallReferrerHelper {

    public static final String blank = StringDecoder.decode(new byte[]{}, "");
    private ReferrerCallback listener;

    /**
     * Static, so it is shared by all instances; ReferrerStateListener sets it true once a
     * non-empty referrer has been processed.
     */
    private static boolean referrerHandled = false;

    private InstallReferrerClient referrerClient;

    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class;
     * delayed retries are posted here.
     */
    private static final Handler mainHandler = new Handler();
    private static int connectAttempts = 0;
    private Runnable retryTask = null;

    private InstallReferrerHelper() {
    }

    /**
     * The instance is created when the holder is first used, and class initialization makes that
     * creation happen once.
     */
    public static class InstanceHolder {
        private static final InstallReferrerHelper instance = new InstallReferrerHelper();

        private InstanceHolder() {
        }

        public static InstallReferrerHelper getInstance() {
            return instance;
        }
    }

    public static InstallReferrerHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public static boolean isReferrerHandled() {
        return referrerHandled;
    }

    // Connects to the Install Referrer service
    public void startConnection(final Context context) {
        // A restricted context gets no client and no listener, so no reconnect is ever scheduled
        // from this call.
        if (context.isRestricted()) return;
        // Each call builds a new client and replaces the previous one; the listener ends the
        // connection itself.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new ReferrerStateListener(this, context));
    }

    private void processReferrer(Context context, String referrer) {
        // Reporting failures are only printed, so the referrer is still logged, stored and
        // delivered.
        try {
            // 报告参数
                    reportParams(context, referrer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        saveReferrer(referrer);
        AppUtils.putEncryptedString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
        if (listener != null) {
            listener.onReferrer(referrer);
        }
    }

    public void restoreReferrer() {
        String referrer = loadStoredReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            saveReferrer(referrer);
        }
    }

    public String loadStoredReferrer() {
        return AppUtils.getString(AppLifecycle.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    private void saveReferrer(String referrer) {
        try {
            AnalyticsFacade.logEvent(StringDecoder.decode(new byte[]{}, ""), referrer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void putQueryParam(Uri uri, String key, Map<String, String> queryParamMap) {
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            queryParamMap.put(key, value);
        }
    }

    private void reportParams(Context context, String referrer) {
        // Wraps the referrer in a URL built with the package name so Uri.getQueryParameter can
        // read the referrer's own key-value pairs.
        String url = StringDecoder.decode(new byte[]{}, "") + context.getPackageName() + StringDecoder.decode(new byte[]{}, "") + referrer;
        Uri uri = Uri.parse(url);

        List<String> queryNames = Arrays.asList(
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        );

        // Keeps the list's order; names missing or empty in the referrer are left out, so the map
        // may be empty.
        Map<String, String> queryParamMap = new LinkedHashMap<>();
        for (String name : queryNames) {
            putQueryParam(uri, name, queryParamMap);
        }

        for (Map.Entry<String, String> entry : queryParamMap.entrySet()) {
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, ""))
                    .append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, "")).append(entry.getValue());
        }

        EventTracker.trackEventWithParams(context, StringDecoder.decode(new byte[]{}, ""), queryParamMap);
    }

    public void setListener(ReferrerCallback listener) {
        this.listener = listener;
    }

    public static int getAttempts() {
        return connectAttempts;
    }

    public static int incrementAttempts() {
        // Post-increment: returns the count before adding one, e.g. 5 returns 5 and leaves 6.
        return connectAttempts++;
    }

    public static boolean setReferrerHandled(boolean handled) {
        return referrerHandled = handled;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * These static accessors let ReferrerStateListener read and set this instance's private
     * fields.
     */
    public static InstallReferrerClient getReferrerClient(InstallReferrerHelper __this) {
        return __this.referrerClient;
    }

    public static Runnable setRetryTask(InstallReferrerHelper __this, Runnable retryTask) {
        return __this.retryTask = retryTask;
    }

    public static Runnable getRetryTask(InstallReferrerHelper __this) {
        return __this.retryTask;
    }

    public static void onReferrerReceived(InstallReferrerHelper __this, Context applicationContext, String referrerUrl) {
        __this.processReferrer(applicationContext, referrerUrl);
    }
}
