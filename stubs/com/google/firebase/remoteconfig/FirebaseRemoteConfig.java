// Stand-in for Firebase Remote Config: its server can't be had, so a fetch reads the values from
// the local file that the setting "remoteconfig.file" names (a system property, else <meta-data>
// of that name in the manifest's <application>). The file holds one JSON object: each member is a
// key; a string value is served as it is, any other JSON value as its JSON text. Nothing set,
// nothing fetched (the fetch fails).
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public static final String SETTING = "remoteconfig.file";

    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /** The result is true when the fetched values differ from the active ones, which they replace. */
    public synchronized Task<Boolean> fetchAndActivate() {
        try {
            String path = setting();
            if (path == null) throw new FileNotFoundException("no remote config file set (" + SETTING + ")");
            String text;
            try (Scanner in = new Scanner(new File(path), "UTF-8")) {
                text = in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
            JSONObject json = new JSONObject(text);
            Map<String, String> fetched = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, String.valueOf(json.get(key)));
            }
            boolean changed = !fetched.equals(active);
            active = fetched;
            return Tasks.forResult(changed);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static String setting() throws PackageManager.NameNotFoundException {
        String path = System.getProperty(SETTING);
        if (path != null) return path;
        Application app = ActivityThread.currentApplication();
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        return meta == null ? null : meta.getString(SETTING);
    }
}
