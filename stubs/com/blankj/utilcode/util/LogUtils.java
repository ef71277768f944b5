// Stand-in for blankj utilcode's LogUtils: logs with android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final Config CONFIG = new Config();

    private LogUtils() {}

    public static Config getConfig() { return CONFIG; }

    public static void d(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) sb.append(sb.length() == 0 ? "" : " ").append(o);
        // Logs even after setConsoleSwitch(false), which silences console output in utilcode.
        Log.d(CONFIG.tag, sb.toString());
    }

    public static final class Config {
        String tag = "LogUtils";
        boolean headSwitch = true;
        boolean consoleSwitch = true;

        public Config setLogHeadSwitch(boolean on) { headSwitch = on; return this; }

        public Config setConsoleSwitch(boolean on) { consoleSwitch = on; return this; }
    }
}
