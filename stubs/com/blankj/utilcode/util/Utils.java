// Stand-in for blankj utilcode's Utils (getApp).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class Utils {
    private static Application app;
    static final List<Activity> activities = new ArrayList<>();

    private Utils() {}

    /** The application; on first use of an application (each test under Robolectric
     *  has a new one) it starts tracking its activities for ActivityUtils.getTopActivity(). */
    public static synchronized Application getApp() {
        Application current = ActivityThread.currentApplication();
        if (app != current) {
            app = current;
            activities.clear();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { activities.remove(a); activities.add(a); }
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) { activities.remove(a); activities.add(a); }
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
            });
        }
        return app;
    }
}
