// Stand-in for Play Billing's PurchaseHistoryRecord under the obfuscated member names the code calls.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String json;
    private final String signature;

    PurchaseHistoryRecord(String json, String signature) {
        this.json = json;
        this.signature = signature;
    }

    /** getOriginalJson */
    public String b() { return json; }

    /** getSignature */
    public String f() { return signature; }
}
