/*
 * Stand-in for Google Play's billing service (the billing library, 1.x API): what to buy. The
 * stand-in never sells it.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

	private BillingFlowParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {

		private final BillingFlowParams params = new BillingFlowParams();

		private Builder() {
		}

		public Builder setSku(String sku) {
			return this;
		}

		public Builder setType(String type) {
			return this;
		}

		public BillingFlowParams build() {
			return params;
		}
	}
}
