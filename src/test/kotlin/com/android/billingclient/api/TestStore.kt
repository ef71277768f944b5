package com.android.billingclient.api

/** Test-only access to the billing stand-in's store: the products it sells, and purchases the account pays for. */
object TestStore {
    fun reset() {
        BillingClient.CATALOG.clear()
        BillingClient.PURCHASES.clear()
    }

    fun sell(sku: String, type: String, title: String, price: String, micros: Long, currency: String) {
        BillingClient.CATALOG[sku] = SkuDetails("""{"productId":"$sku","type":"$type","title":"$title","price":"$price",""" +
            """"price_amount_micros":$micros,"price_currency_code":"$currency"}""")
    }

    fun pay(sku: String, token: String, orderId: String) {
        BillingClient.PURCHASES += Purchase("""{"productId":"$sku","purchaseToken":"$token","orderId":"$orderId","purchaseState":0}""", "")
    }

    /** Refunds everything the account holds. */
    fun revoke() = BillingClient.PURCHASES.clear()

    fun held(): List<Purchase> = BillingClient.PURCHASES
}
