// Stand-in for Play Billing's SkuDetails under the obfuscated member names the code calls: a
// product of the store, read from its JSON as the library's is.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final JSONObject json;

    SkuDetails(String json) throws JSONException { this.json = new JSONObject(json); }

    /** getTitle */
    public String i() { return json.optString("title"); }

    /** getPrice */
    public String k() { return json.optString("price"); }

    /** getPriceAmountMicros */
    public long l() { return json.optLong("price_amount_micros"); }

    /** getPriceCurrencyCode */
    public String m() { return json.optString("price_currency_code"); }

    /** getSku */
    public String n() { return json.optString("productId"); }

    /** getType */
    public String q() { return json.optString("type"); }

    @Override
    public String toString() { return "SkuDetails: " + json; }
}
