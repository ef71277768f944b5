package app.support;

import android.content.Context;

/**
 * Where the current purchase came from, and the context to log with. Nothing in the app sets
 * either yet.
 */
public class AppState {
    public static String source;
    public static Context context;
}
