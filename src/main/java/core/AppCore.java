/*
 * The core singleton keeps session and user-sync timestamps and counts attribution changes. It
 * also holds a JSON object in the app_core SharedPreferences file. Every write reads the whole
 * stored object, changes it and saves it back with a written_at time. Every read parses it afresh
 * and falls back to an empty object on bad JSON. Typed getters read keys from that object with
 * defaults. The promo code lives under its own preference key, and reports go to AnalyticsFacade.
 * Before any store call, AppLifecycle must already hold the application, as init sets it.
 */
package core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import PriveTo.AnalyticsFacade;
import app.AppConfig;
import app.AppLifecycle;

/**
 * The app's core singleton: started once by the bootstrap, it keeps the session and user-sync times and
 * counts attribution changes. For the game (JsBridge) and the plugin
 * relay it keeps the data the game hands over (JSON objects merged into one store, counters, ids, the
 * promo code), answers config reads from that store, and forwards the game's reports to analytics.
 */
public class AppCore {
    private static final AppCore INSTANCE = new AppCore();
    private boolean initialized;
    private boolean started;
    private long sessionStart;
    private long lastUserSync;
    private int attributionChanges;

    public static AppCore getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        // Repeat calls return early and leave AppLifecycle untouched.
        if (initialized) return;
        AppLifecycle.setApplication(app);
        initialized = true;
    }

    public void start() {
        // started becomes true only if init ran first; calling start before init leaves it false.
        started = initialized;
    }

    public void startSession() {
        sessionStart = System.currentTimeMillis();
    }

    public void syncUser() {
        lastUserSync = System.currentTimeMillis();
    }

    public void onAttributionChanged() {
        attributionChanges++;
    }

    private static final String PREFS = "app_core";
    private static final String DATA = "data";
    private static final String CODE = "promo_code";
    private static final String WRITTEN = "written_at";
    private boolean pluginReady;

    private SharedPreferences prefs() {
        return AppLifecycle.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private JSONObject data() {
        try {
            // A missing entry reads as "{}", and unparsable text yields an empty object instead of
            // an exception.
            return new JSONObject(prefs().getString(DATA, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void save(JSONObject data) {
        // Every save stamps written_at, including counter and id writes, so getCacheTime moves on
        // each of them.
        prefs().edit().putString(DATA, data.toString()).putLong(WRITTEN, System.currentTimeMillis()).apply();
    }

    /**
     * Top-level keys of the incoming object overwrite stored ones, and nested values are replaced
     * whole. For example, stored {a:1,b:{x:1}} merged with {b:{y:2}} saves {a:1,b:{y:2}}. Invalid
     * JSON is printed, and nothing is saved.
     */
    private void merge(String json) {
        try {
            JSONObject in = new JSONObject(json);
            JSONObject data = data();
            for (Iterator<String> keys = in.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, in.get(key));
            }
            save(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserData(String json) { merge(json); }

    public void setSessionData(String json) { merge(json); }

    public void setUserAttribute(String json) { merge(json); }

    public void recordTwoKeys(String key, String value) {
        JSONObject data = data();
        try {
            save(data.put(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCounter(int value, String key) {
        JSONObject data = data();
        try {
            // optLong gives 0 for a missing or non-numeric key, so counting starts at zero. For
            // example, stored 5 plus value 3 saves 8, and a negative value counts down.
            save(data.put(key, data.optLong(key) + value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIdList(List<Integer> ids) {
        try {
            // The new list replaces any earlier one under "ids".
            save(data().put("ids", new JSONArray(ids)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearData() {
        // Clears the whole file: the data, the promo code and written_at. Afterwards getCacheTime
        // returns 0 and getInviteCode returns "".
        prefs().edit().clear().apply();
    }

    public boolean hasKey(String key) { return data().has(key); }

    public String getConfigValue(String key, String defaultValue) { return data().optString(key, defaultValue); }

    public boolean getFlag(String key, boolean defaultValue) { return data().optBoolean(key, defaultValue); }

    public float getFloatValue(String key, float defaultValue) { return (float) data().optDouble(key, defaultValue); }

    /** The store app to open store pages in ("" for any). */
    public String getStoreOption() { return data().optString("store_package", ""); }

    /**
     * Returns 1 when ad_switch is unset or not numeric.
     */
    public int getAdSwitch() { return data().optInt("ad_switch", 1); }

    public float getAdCooldownSeconds() { return (float) data().optDouble("ad_cooldown", 0); }

    public boolean isStuffTurnOn() { return data().optBoolean("stuff_turn_on", false); }

    /** When the game last wrote its data (0 before it wrote any). */
    public long getCacheTime() { return prefs().getLong(WRITTEN, 0L); }

    public void applyPromoCode(String code) { prefs().edit().putString(CODE, code).apply(); }

    public String getInviteCode() { return prefs().getString(CODE, ""); }

    public String getUserId() { return AnalyticsFacade.getStoredId(); }

    public boolean isEnabled() { return AppConfig.isEnabled(); }

    /** The game's start opens the session. */
    public void onGameStarted() { startSession(); }

    public void onPluginReady() { pluginReady = true; }

    public void reportData(int category, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("value", value);
        // The event is named by key and carries category and value as parameters.
        AnalyticsFacade.logEventMap(key, params);
    }

    public void logMessage(int code, Map<String, String> params) {
        // The event name is the code as text, so 42 becomes "42". The string map is copied into an
        // Object-valued map for logEventMap.
        AnalyticsFacade.logEventMap(String.valueOf(code), new HashMap<String, Object>(params));
    }
}
