// Stand-in for Play Billing's BillingResult under the obfuscated member names the code calls.
package com.android.billingclient.api;

public final class BillingResult {
    private final int code;

    private BillingResult(int code) { this.code = code; }

    /** newBuilder */
    public static Builder c() { return new Builder(); }

    /** getResponseCode */
    public int b() { return code; }

    /** getDebugMessage: the stand-in gives none */
    public String a() { return ""; }

    public static final class Builder {
        private int code;

        /** setResponseCode */
        public Builder c(int code) { this.code = code; return this; }

        /** build */
        public BillingResult a() { return new BillingResult(code); }
    }
}
