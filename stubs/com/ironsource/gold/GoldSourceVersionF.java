// Stand-in for the ironSource "gold" SDK's entry (not served): it keeps its debug settings and start key.
package com.ironsource.gold;

import com.ironsource.conf.DebugSettings;

public final class GoldSourceVersionF {
    private static final GoldSourceVersionF INSTANCE = new GoldSourceVersionF();
    private DebugSettings settings;
    private String key;
    private String label;

    public static GoldSourceVersionF getInstance() { return INSTANCE; }

    public GoldSourceVersionF setDebugSettings(DebugSettings debugSettings) {
        settings = debugSettings;
        return this;
    }

    public void initialize(String appKey, String appLabel) {
        key = appKey;
        label = appLabel;
    }
}
