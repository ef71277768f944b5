// Stand-in for the relocated, obfuscated Gson (no registry serves these names): hands on to Gson.
package com.appsflyer.gson;

import com.google.gson.Gson;

public class j_2 {
    private static String language = "";
    private static boolean flag;
    private final Gson gson = new Gson();

    /** The language and flag SdkInitializer hands in at start. */
    public static void I(String lang, boolean on) {
        language = lang;
        flag = on;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
