/*
 * Stand-in for Google Play's billing service (the billing library, 1.x API): a paid purchase, read
 * from the store's JSON. The stand-in itself never makes one.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	private final JSONObject parsedJson;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		parsedJson = new JSONObject(jsonPurchaseInfo);
	}

	public String getSku() {
		return parsedJson.optString("productId");
	}
}
