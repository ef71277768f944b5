// Stand-in for Play Billing's BillingFlowParams under the obfuscated member names the code calls.
package com.android.billingclient.api;

public final class BillingFlowParams {
    final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) { this.skuDetails = skuDetails; }

    /** newBuilder */
    public static Builder b() { return new Builder(); }

    public static final class Builder {
        private SkuDetails skuDetails;

        /** setSkuDetails */
        public Builder d(SkuDetails skuDetails) { this.skuDetails = skuDetails; return this; }

        /** setObfuscatedAccountId: the stand-in store keeps no accounts */
        public Builder b(String accountId) { return this; }

        /** setObfuscatedProfileId: the stand-in store keeps no profiles */
        public Builder c(String profileId) { return this; }

        /** build */
        public BillingFlowParams a() { return new BillingFlowParams(skuDetails); }
    }
}
