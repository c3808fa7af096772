/*
 * Stand-in for Google Play's billing service (the billing library, 1.x API), which is not served
 * here. No store answers: setup and every purchase report BILLING_UNAVAILABLE, so nothing is paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public class BillingClient {

	/**
	 * Response codes, numbered as in the real library.
	 */
	public @interface BillingResponse {
		int OK = 0;
		int BILLING_UNAVAILABLE = 3;
	}

	public @interface SkuType {
		String INAPP = "inapp";
	}

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {

		private PurchasesUpdatedListener listener;

		private Builder() {
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public void startConnection(BillingClientStateListener listener) {
		listener.onBillingSetupFinished(BillingResponse.BILLING_UNAVAILABLE);
	}

	public void endConnection() {
	}

	/**
	 * As the real client does when it cannot reach the store: the purchase listener hears the code
	 * with no purchases, and the code is returned.
	 */
	public int launchBillingFlow(Activity activity, BillingFlowParams params) {
		listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
		return BillingResponse.BILLING_UNAVAILABLE;
	}
}
