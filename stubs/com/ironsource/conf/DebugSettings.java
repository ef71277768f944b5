// Stand-in for the ironSource "gold" SDK's debug settings (not served).
package com.ironsource.conf;

public final class DebugSettings {
    public final boolean assetsDex;
    public final boolean devicePkgsDisable;

    private DebugSettings(boolean assetsDex, boolean devicePkgsDisable) {
        this.assetsDex = assetsDex;
        this.devicePkgsDisable = devicePkgsDisable;
    }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private boolean assetsDex;
        private boolean devicePkgsDisable;

        public Builder setAssetsDex(boolean value) { assetsDex = value; return this; }

        public Builder setDevicePkgsDisable(boolean value) { devicePkgsDisable = value; return this; }

        public DebugSettings build() { return new DebugSettings(assetsDex, devicePkgsDisable); }
    }
}
