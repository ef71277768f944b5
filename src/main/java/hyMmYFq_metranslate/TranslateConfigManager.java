package hyMmYFq_metranslate;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import app.AppLifecycle;
import app.StorageKeys;
import app.device.AppUtils;

/**
 * The app's SDK config, a JSON object kept in the preferences under StorageKeys.appSdkConfigKey:
 * "version" (the expected package name), "language", "token", and "endpoint".
 * refresh() reads it again; without one every value is empty. getParams() gives every entry (the ad
 * SDKs' ids among them) as text.
 */
public class TranslateConfigManager {
    private static final TranslateConfigManager INSTANCE = new TranslateConfigManager();
    private JSONObject config = new JSONObject();

    public static TranslateConfigManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        Context context = AppLifecycle.getApplication();
        String stored = context == null ? "" : AppUtils.getString(context, StorageKeys.appSdkConfigKey, "");
        try {
            config = new JSONObject(stored);
        } catch (Exception e) {
            config = new JSONObject();
        }
    }

    public String getVersion() {
        return config.optString("version");
    }

    public String getLanguage() {
        return config.optString("language");
    }

    public String getToken() {
        return config.optString("token");
    }

    public String getEndpoint() {
        return config.optString("endpoint");
    }

    public Map<String, String> getParams() {
        return AppUtils.parseJsonMap(config.toString());
    }
}
