/*
 * Order event with ten fields in a fixed order, or twelve when two extras are appended. The upload
 * keeps this order as array positions, so reordering the super arguments changes what each
 * position means.
 */
package events;

import event.EventBase;

public class PurchaseEvent extends EventBase {
    public PurchaseEvent(String orderId, String productId, String storeId, String storeName, String currency,
                         double totalPrice, String productName, String categoryId, String categoryName, String brandId) {
        super(orderId, productId, storeId, storeName, currency, totalPrice, productName, categoryId, categoryName, brandId);
    }

    /**
     * Twelve-field form, built only by AnalyticsLogger.logPurchaseFull.
     */
    public PurchaseEvent(String orderId, String productId, String storeId, String storeName, String currency,
                         double totalPrice, String productName, String categoryId, String categoryName, String brandId,
                         String extra1, String extra2) {
        super(orderId, productId, storeId, storeName, currency, totalPrice, productName, categoryId, categoryName, brandId,
                extra1, extra2);
    }
}
