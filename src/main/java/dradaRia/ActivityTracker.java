package dradaRia;

import android.app.Activity;

import app.AppLifecycle;

/**
 * The game screen as the JS bridge sees it: the current activity, the status the game reported (level,
 * unit, network), whether the game started, and whether the activity is ready for the plugin relay's
 * replay.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    public boolean gameStarted;
    public boolean activityReady;
    private int status;
    private String unit = "";
    private String network = "";

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return AppLifecycle.getCurrentActivity();
    }

    public void setStatus(int status, String unit, String network) {
        this.status = status;
        this.unit = unit;
        this.network = network;
    }
}
