// Stand-in for Play Billing's Purchase under the obfuscated member names the code calls, read
// from the purchase's JSON as the library's is.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject parsed;
    boolean acknowledged;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.parsed = new JSONObject(json);
        this.acknowledged = parsed.optBoolean("acknowledged");
    }

    /** getOrderId */
    public String c() { return parsed.optString("orderId"); }

    /** getOriginalJson */
    public String d() { return json; }

    /** getPurchaseState: 1 purchased, 2 pending (JSON state 4) */
    public int f() { return parsed.optInt("purchaseState") == 4 ? 2 : 1; }

    /** getPurchaseToken */
    public String h() { return parsed.optString("purchaseToken"); }

    /** getSignature */
    public String j() { return signature; }

    /** getSkus */
    public ArrayList<String> k() {
        ArrayList<String> skus = new ArrayList<>();
        // Only the single productId field is read, so a purchase whose JSON names its products in
        // a productIds array gives an empty list here, unlike Play Billing, which reads that array
        // first.
        if (parsed.has("productId")) skus.add(parsed.optString("productId"));
        return skus;
    }

    /** isAcknowledged */
    public boolean l() { return acknowledged; }

    /** isAutoRenewing */
    public boolean m() { return parsed.optBoolean("autoRenewing"); }

    public static class PurchasesResult {
        private final BillingResult result;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult result, List<Purchase> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        /** getPurchasesList */
        public List<Purchase> b() { return purchases; }

        /** getResponseCode */
        public int c() { return result.b(); }
    }
}
