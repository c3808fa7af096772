/*
 * Stand-in for Google Play's billing service (the billing library, 1.x API): the purchase result
 * callback. The stand-in only ever calls it with BILLING_UNAVAILABLE and no purchases.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

	void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
