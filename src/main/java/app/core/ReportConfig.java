package app.core;

import android.text.TextUtils;

/**
 * The report token the analytics facade was started with; with one set, events go out online.
 */
public class ReportConfig {
    private static String currentToken = "";

    public static String getCurrentToken() {
        return currentToken;
    }

    public static void setCurrentToken(String token) {
        currentToken = token == null ? "" : token;
    }

    public static boolean hasDefaultToken() {
        return !TextUtils.isEmpty(currentToken);
    }
}
