// Stand-in for Play Billing's SkuDetailsParams under the obfuscated member names the code calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    final List<String> skus;
    final String type;

    private SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    /** newBuilder */
    public static Builder c() { return new Builder(); }

    public static final class Builder {
        private List<String> skus = new ArrayList<>();
        private String type;

        /** setSkusList */
        public Builder b(List<String> skus) { this.skus = new ArrayList<>(skus); return this; }

        /** setType */
        public Builder c(String type) { this.type = type; return this; }

        /** build */
        public SkuDetailsParams a() { return new SkuDetailsParams(skus, type); }
    }
}
