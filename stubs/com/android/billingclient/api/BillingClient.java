// Stand-in for Play Billing's BillingClient under the obfuscated member names the code calls.
// The store it talks to connects at once, sells what its catalog lists, and the account holds no
// purchases, so every purchase flow ends unpaid. Answers come back on the main thread, as the
// service's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billingapi.AcknowledgeListener;
import billingapi.AcknowledgeParams;
import billingapi.ConsumeListener;
import billingapi.ConsumeParams;
import billingapi.PurchaseHistoryListener;
import billingapi.PurchaseUpdateListener;
import billingapi.SetupListener;
import billingapi.SkuDetailsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_NOT_OWNED = 8;

    /**
     * The store: products for sale by SKU, and the purchases the account has paid for. Both start
     * empty; nothing outside this package can fill them.
     */
    static final Map<String, SkuDetails> CATALOG = new LinkedHashMap<>();
    static final List<Purchase> PURCHASES = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchaseUpdateListener purchasesListener;
    private boolean ready;

    private BillingClient(PurchaseUpdateListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** newBuilder */
    public static Builder i(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchaseUpdateListener listener;

        /** enablePendingPurchases */
        public Builder b() { return this; }

        /** setListener */
        public Builder c(PurchaseUpdateListener listener) { this.listener = listener; return this; }

        /** build */
        public BillingClient a() { return new BillingClient(listener); }
    }

    private static BillingResult result(int code) { return BillingResult.c().c(code).a(); }

    private int state() { return ready ? OK : SERVICE_DISCONNECTED; }

    private static Purchase held(String token) {
        for (Purchase p : PURCHASES) if (p.h().equals(token)) return p;
        return null;
    }

    private static List<Purchase> heldOfType(String type) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase p : PURCHASES) {
            SkuDetails product = p.k().isEmpty() ? null : CATALOG.get(p.k().get(0));
            if (product != null && product.q().equals(type)) found.add(p);
        }
        return found;
    }

    /** startConnection */
    public void o(SetupListener listener) {
        ready = true;
        main.post(() -> listener.onSetupFinished(result(OK)));
    }

    /** isReady */
    public boolean f() { return ready; }

    /** endConnection */
    public void c() { ready = false; }

    /** isFeatureSupported */
    public BillingResult e(String feature) { return result(state()); }

    /** querySkuDetailsAsync: the catalog's products of the type among the SKUs asked for */
    public void m(SkuDetailsParams params, SkuDetailsListener listener) {
        main.post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            for (String sku : params.skus) {
                SkuDetails product = CATALOG.get(sku);
                if (ready && product != null && product.q().equals(params.type)) found.add(product);
            }
            listener.onSkuDetails(result(state()), found);
        });
    }

    /** launchBillingFlow: the flow ends with the account's purchase of the SKU, or unpaid */
    public BillingResult g(Activity activity, BillingFlowParams params) {
        if (!ready) return result(SERVICE_DISCONNECTED);
        String sku = params.skuDetails.n();
        main.post(() -> {
            for (Purchase p : PURCHASES) {
                if (p.k().contains(sku)) {
                    purchasesListener.onPurchasesUpdated(result(OK), Collections.singletonList(p));
                    return;
                }
            }
            purchasesListener.onPurchasesUpdated(result(USER_CANCELED), null);
        });
        return result(OK);
    }

    /** acknowledgePurchase */
    public void a(AcknowledgeParams params, AcknowledgeListener listener) {
        main.post(() -> {
            Purchase p = ready ? held(params.getToken()) : null;
            if (p != null) p.acknowledged = true;
            listener.onAcknowledged(result(!ready ? SERVICE_DISCONNECTED : p != null ? OK : ITEM_NOT_OWNED));
        });
    }

    /** consumeAsync */
    public void b(ConsumeParams params, ConsumeListener listener) {
        main.post(() -> {
            Purchase p = ready ? held(params.getToken()) : null;
            if (p != null) PURCHASES.remove(p);
            listener.onConsumed(result(!ready ? SERVICE_DISCONNECTED : p != null ? OK : ITEM_NOT_OWNED),
                    params.getToken());
        });
    }

    /** queryPurchaseHistoryAsync */
    public void j(String skuType, PurchaseHistoryListener listener) {
        main.post(() -> {
            List<PurchaseHistoryRecord> records = new ArrayList<>();
            if (ready) for (Purchase p : heldOfType(skuType)) records.add(new PurchaseHistoryRecord(p.d(), p.j()));
            listener.onHistoryReceived(result(state()), records);
        });
    }

    /** queryPurchases */
    public Purchase.PurchasesResult k(String skuType) {
        return new Purchase.PurchasesResult(result(state()), ready ? heldOfType(skuType) : new ArrayList<>());
    }
}
