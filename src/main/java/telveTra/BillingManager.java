/*
 * Wraps a Play Billing client for one Activity: it connects, caches product details, starts
 * purchase flows and settles each purchase, reporting to a BillingListener. The constructor builds
 * the client and connects, and it tells the listener when setup succeeds. Later calls go through
 * runWhenConnected, which reconnects first when needed. Details from querySkuDetailsAsync fill
 * skuDetailsMap; the launch, lookup and type checks read it under the map's own lock. Live
 * updates, history and refresh results all reach handlePurchase through onPurchasesUpdated; it
 * acknowledges subscriptions, consumes the rest, and on success records the purchase, notifies the
 * listener and logs revenue.
 */
package telveTra;

import billingapi.AcknowledgeListener;
import billingapi.AcknowledgeParams;
import billingapi.ConsumeListener;
import billingapi.ConsumeParams;
import billingapi.PurchaseHistoryListener;
import billingapi.PurchaseUpdateListener;
import billingapi.SetupListener;
import billingapi.SkuDetailsListener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import app.support.AppState;

import codec.StringDecoder;

import events.TrackingParams;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tracking_metranslate.EventLogger;
import tracking_metranslate.RevenueTracker;

public class BillingManager implements PurchaseUpdateListener {

  /**
   * Marker for setupCode before setup has reported and after endConnection; isServiceReady is true
   * only when setupCode is 0.
   */
  public static final int DISCONNECTED = -1;
  private static final String DECODED_TEXT = StringDecoder.decode(new byte[]{}, "");
  private static String logTag = StringDecoder.decode(new byte[]{}, "");
  private final Activity activity;
  private final BillingListener listener;
  /**
   * Keyed by n() of each cached SkuDetails; every read and write in this class locks on the map
   * itself, because the query callbacks can run on other threads.
   */
  private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
  /**
   * Filled only after a successful acknowledge or consume; handleQueryResult clears it before it
   * replays a query result.
   */
  private final Set<Purchase> ownedPurchases = new HashSet<>();
  private BillingClient billingClient;
  /**
   * Set true only when setup reports 0, and false on disconnect or endConnection; runWhenConnected
   * uses it to decide whether to reconnect first.
   */
  private boolean connected;
  private int setupCode = DISCONNECTED;
  /**
   * Product ids from querySkuDetailsAsync, split by type; subsSkus is the fallback isSubscription
   * uses when an id has no cached details.
   */
  private Set<String> inAppSkus = new ArraySet<>();
  private Set<String> subsSkus = new ArraySet<>();
  /**
   * Created lazily; it holds the tokens already passed to consumePurchase, so each token is
   * consumed at most once per manager.
   */
  private Set<String> requestedSkus;

  public BillingManager(Activity activity, BillingListener listener) {

    Logger.log(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

    this.activity = activity;
    this.listener = listener;

    // Registers this object as the purchase-update listener, so results of launched flows arrive
    // in onPurchasesUpdated.
    billingClient = BillingClient.i(activity).b().c(this).a();
    Logger.log(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    startConnection(new Runnable() {
      @Override
      public void run() {
        // The listener is null-checked here, but the purchase and consume callbacks below call it
        // without a check.
        if (getListener(BillingManager.this) != null) {
          getListener(BillingManager.this).onBillingSetupFinished();
        }
        StringDecoder.decode(new byte[]{}, "");
        StringDecoder.decode(new byte[]{}, "");
      }

    });
  }

  /**
   * These static accessors give the anonymous callbacks below access to this manager's fields; the
   * setters return the assigned value.
   */
  public static Map getSkuDetailsMap(BillingManager manager) {

    return manager.skuDetailsMap;
  }

  public static BillingClient getBillingClient(BillingManager manager) {

    return manager.billingClient;
  }

  public static int setSetupCode(BillingManager manager, int code) {

    return manager.setupCode = code;
  }

  public static BillingListener getListener(BillingManager manager) {

    return manager.listener;
  }

  public static void processQueryResult(BillingManager manager, Purchase.PurchasesResult result) {

    manager.handleQueryResult(result);
  }

  public static void trackPurchase(BillingManager manager, Purchase purchase, String formatUrl) {

    manager.logPurchase(purchase, formatUrl);
  }

  public static boolean setConnected(BillingManager manager, boolean connected) {

    return manager.connected = connected;
  }

  public static Set getOwnedPurchases(BillingManager manager) {

    return manager.ownedPurchases;
  }

  /**
   * When already connected the runnable runs right away on the calling thread; otherwise it
   * becomes the setup callback, so it runs only if setup reports 0 and is dropped on any other
   * code.
   */
  private void runWhenConnected(Runnable runnable) {

    if (connected) {
      runnable.run();
    } else {
      startConnection(runnable);
    }
  }

  /**
   * A null client or a nonzero c() only logs c() and leaves ownedPurchases as it was; otherwise
   * the list b() is replayed through onPurchasesUpdated with a built result, so stored purchases
   * take the same path as live ones, including the listener's onPurchaseResponse.
   */
  private void handleQueryResult(Purchase.PurchasesResult result) {

    if (billingClient == null || result.c() != 0) {
      Logger.log(logTag, StringDecoder.decode(new byte[]{}, "") + result.c()
              + StringDecoder.decode(new byte[]{}, ""));
    } else {
      Logger.log(logTag, StringDecoder.decode(new byte[]{}, ""));
      // Cleared before the replay so purchases from earlier queries do not linger; the set is
      // refilled asynchronously as each acknowledge or consume callback succeeds.
      ownedPurchases.clear();
      BillingResult.Builder builder = BillingResult.c();
      builder.c(0);
      onPurchasesUpdated(builder.a(), result.b());
    }
  }

  /**
   * Issues one asynchronous request per purchase using token h(); the success work happens later
   * in the callback, not when this method returns.
   */
  private void handlePurchase(final Purchase purchase) {

    TrackingParams trackingParams = new TrackingParams();
    trackingParams.source = AppState.source;

    // Only the first product id in k() is taken; an empty or null list leaves sku unset.
    if (purchase.k() != null && !purchase.k().isEmpty()) {
      trackingParams.sku = purchase.k().get(0);
    }

    Logger.log(logTag,
            String.format(StringDecoder.decode(new byte[]{}, ""),
                    purchase.l(), purchase.f(), purchase.d()));

    // Any value of f() other than 1 stops here after the log line, with no acknowledge, consume or
    // listener call.
    if (purchase.f() != 1) {
      return;
    }

    // The branch depends on cached details or subsSkus, so a subscription id that was never
    // queried and fails the prefix check is consumed instead of acknowledged.
    if (isSubscription(purchase)) {
      AcknowledgeParams acknowledgeParams = AcknowledgeParams.newBuilder()
              .setToken(purchase.h())
              .build();
      billingClient.a(acknowledgeParams, new AcknowledgeListener() {
        @Override
        public void onAcknowledged(BillingResult billingResult) {

          // A nonzero b() drops the purchase silently: it is neither recorded nor reported to the
          // listener.
          if (billingResult.b() != 0) {
            return;
          }
          getOwnedPurchases(BillingManager.this).add(purchase);
          getListener(BillingManager.this).onPurchaseSucceeded(purchase);
          Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                  StringDecoder.decode(new byte[]{}, "")
                          + purchase.d());
          Purchase acknowledged = purchase;
          // Revenue is logged only when c() is non-empty; acknowledged is the same object as
          // purchase.
          if (acknowledged != null && !TextUtils.isEmpty(acknowledged.c())) {
            trackPurchase(BillingManager.this, purchase,
                    StringDecoder.decode(new byte[]{}, ""));
          }
        }
      });
    } else {
      ConsumeParams consumeParams = ConsumeParams.newBuilder()
              .setToken(purchase.h())
              .build();

      billingClient.b(consumeParams, new ConsumeListener() {
        @Override
        public void onConsumed(BillingResult billingResult, String s) {

          // Unlike the acknowledge branch, revenue logging here has no c() check; logPurchase
          // still returns early on a null purchase, empty ids or uncached details.
          if (billingResult.b() == 0) {
            getOwnedPurchases(BillingManager.this).add(purchase);
            getListener(BillingManager.this).onPurchaseSucceeded(purchase);
            Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "") + purchase.d());
            trackPurchase(BillingManager.this, purchase, StringDecoder.decode(new byte[]{}, ""));
          }

        }

      });
    }

    // Runs right after the request is issued, before its callback, so it does not show whether
    // acknowledge or consume worked.
    Logger.log(logTag, StringDecoder.decode(new byte[]{}, "") + purchase
            + StringDecoder.decode(new byte[]{}, "") + purchase.j() + purchase.m());

  }

  /**
   * Sends one revenue event and one analytics event for the purchase's first product id, using
   * price data from the cached details; if the purchase, ids or details are missing, nothing is
   * logged.
   */
  private void logPurchase(Purchase purchase, String sceneId) {

    if (purchase == null) {
      return;
    }

    ArrayList<String> skus = purchase.k();

    if (skus.isEmpty()) {
      return;
    }

    SkuDetails skuDetails = getSkuDetails(skus.get(0));
    if (skuDetails == null) {
      return;
    }

    String evenName = StringDecoder.decode(new byte[]{}, "");

    if (TextUtils.equals(sceneId, StringDecoder.decode(new byte[]{}, ""))) {
      evenName = StringDecoder.decode(new byte[]{}, "");
    }

    // l() is scaled down by one million, so 4,990,000 becomes 4.99.
    double totalCashInDolor = ((double) skuDetails.l()) / 1000000L;
    String priceCurrency = skuDetails.m();
    String orderId = purchase.c();

    // Each tracker sits in its own try block, so a failure in the revenue call does not stop the
    // analytics event.
    try {
      RevenueTracker.trackRevenue(evenName, totalCashInDolor, priceCurrency, orderId);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      EventLogger.logEvent(AppState.context.getApplicationContext(), evenName,
              skuDetails.k() + StringDecoder.decode(new byte[]{}, "")
                      + priceCurrency + StringDecoder.decode(new byte[]{}, "")
                      + skuDetails.l());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Context getContext() {

    return activity;
  }

  /**
   * Rebuilds the client if endConnection dropped it. Every setup result is stored in setupCode,
   * but connected and the callback are set or run only on 0.
   */
  public void startConnection(@Nullable final Runnable callback) {

    if (billingClient == null) {
      billingClient = BillingClient.i(activity).b().c(this).a();
    }
    billingClient.o(new SetupListener() {
      @Override
      public void onSetupFinished(BillingResult billingResult) {

        final int billingResponseCode = billingResult.b();
        StringDecoder.decode(new byte[]{}, "");
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, "")).append(billingResponseCode);
        setSetupCode(BillingManager.this, billingResponseCode);
        if (billingResponseCode == 0) {
          setConnected(BillingManager.this, true);
          if (callback != null) {
            callback.run();
          }
        }
      }

      @Override
      public void onBillingServiceDisconnected() {

        // Only the connected flag changes here; setupCode keeps its last value.
        setConnected(BillingManager.this, false);
      }

    });
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {

    // The listener hears every code first, before any purchase is handled. A code of 0 with a null
    // list falls through to the final log branch.
    int code = billingResult.b();
    listener.onPurchaseResponse(code);

    if (code == 0 && list != null) {
      for (Purchase purchase : list) {
        handlePurchase(purchase);
      }
    } else if (code == 1) {
      Logger.log(logTag, StringDecoder.decode(new byte[]{}, ""));
      // Code 1 shows a short toast on the activity and handles no purchases.
      Toast.makeText(activity,
              StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT)
              .show();
    } else {
      Logger.log(logTag, StringDecoder.decode(new byte[]{}, "") + code + billingResult.a());
    }
  }

  public int getSetupCode() {

    return setupCode;
  }

  /**
   * Depends on setupCode, not connected, which is why the launch methods can refuse while
   * runWhenConnected would still reconnect.
   */
  public boolean isServiceReady() {

    return setupCode == 0;
  }

  public void endConnection() {

    Logger.log(logTag, StringDecoder.decode(new byte[]{}, ""));
    // The client is ended and dropped only when f() is true; the flags below are reset in every
    // case, so a later startConnection may reuse the same client.
    if (billingClient != null && billingClient.f()) {
      billingClient.c();
      billingClient = null;
    }
    connected = false;
    setupCode = DISCONNECTED;
  }

  public void querySkuDetailsAsync(final String skuType, final List<String> skus,
                                   final SkuDetailsListener callback) {

    // Ids are recorded before the query runs, so the subscription fallback knows them even if the
    // query fails.
    if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), skuType)) {
      inAppSkus.addAll(skus);
    } else {
      subsSkus.addAll(skus);
    }

    runWhenConnected(new Runnable() {
      @Override
      public void run() {

        SkuDetailsParams.Builder params = SkuDetailsParams.c();
        params.b(skus).c(skuType);
        getBillingClient(BillingManager.this).m(params.a(),
                new SkuDetailsListener() {
                  @Override
                  public void onSkuDetails(BillingResult result, List<SkuDetails> skuDetailsList) {

                    // The cache is updated only for code 0 with a non-null list, but the caller's
                    // callback gets every result, failures included. It never runs if the
                    // connection does not reach 0.
                    if (result.b() == 0
                            && skuDetailsList != null) {
                      synchronized (getSkuDetailsMap(BillingManager.this)) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                          Logger.log(StringDecoder.decode(new byte[]{}, ""),
                                  StringDecoder.decode(new byte[]{}, "") + skuDetails);
                          // A later entry with the same n() replaces the earlier one.
                          getSkuDetailsMap(BillingManager.this)
                                  .put(skuDetails.n(), skuDetails);
                        }
                      }
                    }

                    callback.onSkuDetails(result, skuDetailsList);
                  }
                });
      }
    });
  }

  public boolean launchBillingFlow(SkuDetails skuDetails) {

    // Empty strings make launchBillingFlowForUser use the builder without the two extra values.
    return launchBillingFlowForUser(skuDetails, "", "");
  }

  public boolean launchPurchaseFlowBySku(String sku) {

    return launchPurchaseFlow(sku, "", "");
  }

  /**
   * Returns false for an id with no cached details; the flow is started while the map lock is
   * held. Both strings go to launchBillingFlowForUser as its two extra values.
   */
  public boolean launchPurchaseFlow(String sku, String transactionId, String transactionIdSign) {

    synchronized (skuDetailsMap) {
      if (!skuDetailsMap.containsKey(sku)) {
        return false;
      }

      return launchBillingFlowForUser(skuDetailsMap.get(sku), transactionId, transactionIdSign);
    }
  }

  public boolean launchBillingFlowForUser(SkuDetails skuDetails, String accountId,
                                          String profileId) {

    // It does not reconnect: before setup reports 0, or after endConnection, this returns false.
    if (!isServiceReady()) {
      return false;
    }

    new StringBuilder().append(StringDecoder.decode(new byte[]{}, ""))
            .append(accountId).append(StringDecoder.decode(new byte[]{}, "")).append(profileId);

    // Both values are added only when both are non-empty; if either one is empty, neither is sent.
    BillingFlowParams billingFlowParams = !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(profileId)
            ? BillingFlowParams.b().d(skuDetails).b(accountId).c(profileId).a()
            : BillingFlowParams.b().d(skuDetails).a();

    BillingResult billingResult = billingClient.g(activity, billingFlowParams);
    // True means only that the flow started; the purchase outcome arrives later in
    // onPurchasesUpdated.
    return billingResult.b() == 0;
  }

  /**
   * Returns null for any id not yet cached by querySkuDetailsAsync.
   */
  public SkuDetails getSkuDetails(String sku) {

    synchronized (skuDetailsMap) {
      if (skuDetailsMap.containsKey(sku)) {
        return skuDetailsMap.get(sku);
      }
      return null;
    }
  }

  /**
   * Calls e() with a fixed argument; it logs any nonzero b() and is true only when b() is 0.
   */
  public boolean isPurchaseQuerySuccessful() {

    BillingResult result = billingClient.e(StringDecoder.decode(new byte[]{}, ""));
    if (result.b() != 0) {
      Logger.log(logTag, StringDecoder.decode(new byte[]{}, "") + result.b());
    }
    return result.b() == 0;
  }

  /**
   * Uses the first product id only, and false when there is none. Cached details decide by
   * comparing q(); otherwise membership in subsSkus or a fixed prefix decides.
   */
  public boolean isSubscription(Purchase purchase) {

    synchronized (skuDetailsMap) {
      ArrayList<String> skuList = purchase.k();

      if (skuList.isEmpty()) {
        return false;
      }

      String sku = skuList.get(0);

      if (skuDetailsMap.containsKey(sku)) {
        return TextUtils.equals(skuDetailsMap.get(sku).q(), StringDecoder.decode(new byte[]{}, ""));
      } else {
        return subsSkus.contains(sku) || sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
      }
    }
  }

  /**
   * Same rule as isSubscription, for a bare product id.
   */
  public boolean isSubscriptionSku(String sku) {

    synchronized (skuDetailsMap) {
      if (skuDetailsMap.containsKey(sku)) {
        return TextUtils.equals(skuDetailsMap.get(sku).q(), StringDecoder.decode(new byte[]{}, ""));
      } else {
        return subsSkus
                .contains(sku) || sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
      }
    }
  }

  public void queryPurchaseHistory(final String skuType) {

    runWhenConnected(new Runnable() {
      @Override
      public void run() {

        // For one particular type the history query is skipped unless isPurchaseQuerySuccessful
        // passes.
        if (skuType.equals(StringDecoder.decode(new byte[]{}, ""))) {
          if (!isPurchaseQuerySuccessful()) {
            return;
          }
        }
        getBillingClient(BillingManager.this).j(skuType,
                new PurchaseHistoryListener() {
                  @Override
                  public void onHistoryReceived(BillingResult result,
                                List<PurchaseHistoryRecord> purchaseHistoryRecordList) {

                    try {
                      // Each history record becomes a Purchase built from b() and f(), and the
                      // list is processed like a current query, which clears ownedPurchases first.
                      // A nonzero code processes nothing.
                      if (result.b() == 0) {
                        //convert list type
                        List<Purchase> purchases = new ArrayList<>();
                        for (PurchaseHistoryRecord record : purchaseHistoryRecordList) {
                          purchases.add(new Purchase(record.b(), record.f()));
                        }

                        Purchase.PurchasesResult purchasesResult = new Purchase.PurchasesResult
                                (result, purchases);

                        Logger.log(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, "") + result
                                        + StringDecoder.decode(new byte[]{}, "")
                                        + purchasesResult.b());
                        processQueryResult(BillingManager.this, purchasesResult);

                      } else {
                        StringDecoder.decode(new byte[]{}, "");
                        String errorMessage = StringDecoder.decode(new byte[]{}, "");

                        String logMessage = String.format(errorMessage, result.b(), result.a());
                      }
                    } catch (Exception e) {
                      // Any exception in the conversion or processing is printed and ignored, so
                      // ownedPurchases may be left half refilled.
                      e.printStackTrace();
                    }
                  }
                });
      }
    });
  }

  public void refreshPurchases() {

    runWhenConnected(new Runnable() {
      @Override
      public void run() {

        // Start time for the elapsed-time debug lines below.
        long start = System.currentTimeMillis();
        Purchase.PurchasesResult purchasesResult = getBillingClient(BillingManager.this)
                .k(StringDecoder.decode(new byte[]{}, ""));
        Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - start)
                        + StringDecoder.decode(new byte[]{}, ""));
        // The second type is queried only when isPurchaseQuerySuccessful passes; otherwise the
        // first result is processed alone.
        if (isPurchaseQuerySuccessful()) {
          Purchase.PurchasesResult purchasesResult2 = getBillingClient(BillingManager.this)
                  .k(StringDecoder.decode(new byte[]{}, ""));
          Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                  StringDecoder.decode(new byte[]{}, "")
                          + (System.currentTimeMillis() - start)
                          + StringDecoder.decode(new byte[]{}, ""));

          Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                  StringDecoder.decode(new byte[]{}, "") + purchasesResult2.c()
                          + StringDecoder.decode(new byte[]{}, "") + purchasesResult2.b().size());
          if (purchasesResult2.c() == 0) {
            // Appends to the list held by the first result, so one combined list is processed. If
            // the first query failed, handleQueryResult ignores the combined list, because it
            // checks only the first result's c().
            purchasesResult.b().addAll(purchasesResult2.b());
          } else {
            Logger.warn(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));
          }
        } else if (purchasesResult.c() == 0) {
          Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        } else {
          String errorMessage = StringDecoder.decode(new byte[]{}, "");

          Logger.log(StringDecoder.decode(new byte[]{}, ""), errorMessage + purchasesResult.c());
        }

        // Reached on every branch; handleQueryResult itself skips results with a nonzero c().
        processQueryResult(BillingManager.this, purchasesResult);
      }
    });
  }

  public void consumePurchase(final String token, String payLoad) {

    if (requestedSkus == null) {
      requestedSkus = new HashSet<>();
    } else if (requestedSkus.contains(token)) {
      Logger.debug(logTag, StringDecoder.decode(new byte[]{}, ""));
      return;
    }

    requestedSkus.add(token);

    final ConsumeListener consumeListener = new ConsumeListener() {
      @Override
      public void onConsumed(BillingResult billingResult, String s) {

        // Reports the token and b() for every outcome, failures included.
        getListener(BillingManager.this).onConsumeFinished(s, billingResult.b());
      }

    };

    runWhenConnected(new Runnable() {
      @Override
      public void run() {

        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setToken(token);
        getBillingClient(BillingManager.this).b(builder.build(), consumeListener);

      }

    });
  }

  /**
   * Returns 0 when no details are cached for the id.
   */
  public long getPriceAmountMicros(String sku) {

    synchronized (skuDetailsMap) {
      if (skuDetailsMap.containsKey(sku)) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails != null) {
          return skuDetails.l();
        }
      }

      return 0L;
    }
  }

  /**
   * Returns an empty string for an uncached id; getSkuType and getPrice below follow the same
   * rule.
   */
  public String getSkuTitle(String sku) {

    synchronized (skuDetailsMap) {
      if (skuDetailsMap.containsKey(sku)) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails != null) {
          return skuDetails.i();
        }
      }

      return "";
    }
  }

  public String getSkuType(String sku) {

    synchronized (skuDetailsMap) {
      if (skuDetailsMap.containsKey(sku)) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails != null) {
          return skuDetails.q();
        }
      }

      return "";
    }
  }

  public String getPrice(String sku) {

    synchronized (skuDetailsMap) {
      if (skuDetailsMap.containsKey(sku)) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails != null) {
          return skuDetails.k();
        }
      }

      return "";
    }
  }

  /**
   * onPurchaseResponse fires for every update, onPurchaseSucceeded after a successful acknowledge
   * or consume, onConsumeFinished only for consumePurchase, and onBillingSetupFinished only from
   * the constructor's first connection.
   */
  public interface BillingListener {

    void onPurchaseSucceeded(Purchase purchase);

    void onConsumeFinished(String token, int code);

    void onPurchaseResponse(int code);

    void onBillingSetupFinished();
  }

  public interface StatusCallback {

    void onStatus(int status);
  }

}
