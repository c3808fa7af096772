/*
 * Stand-in for Google Play's billing service (the billing library, 1.x API): the setup callback.
 * The stand-in's setup always reports BILLING_UNAVAILABLE.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

	void onBillingSetupFinished(int responseCode);

	void onBillingServiceDisconnected();
}
