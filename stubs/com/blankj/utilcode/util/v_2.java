// Stand-in for blankj utilcode's LogUtils under its obfuscated name: logs with android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class v_2 {
    private static final Config CONFIG = new Config();

    private v_2() {}

    /** getConfig() */
    public static Config y() { return CONFIG; }

    /** d(Object...) */
    public static void l(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) sb.append(sb.length() == 0 ? "" : " ").append(o);
        Log.d(CONFIG.tag, sb.toString());
    }

    public static final class Config {
        String tag = "LogUtils";
        boolean headSwitch = true;
        boolean consoleSwitch = true;

        /** setLogHeadSwitch */
        public Config D(boolean on) { headSwitch = on; return this; }

        /** setConsoleSwitch */
        public Config P(boolean on) { consoleSwitch = on; return this; }
    }
}
