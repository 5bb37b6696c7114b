/*
 * Stand-in for the Google Play billing wrapper: the Play billing service can't be had here. It knows
 * no prices and answers every purchase unpaid, so nothing is granted; LSActivity.onPurchaseOK is
 * what a paid purchase would reach.
 */
package com.brivavan.billing.google;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayBillingV2 {
	/** Product id to its formatted price; empty, so the game shows its own price list. */
	public static Map<String, String> skuPrices = new HashMap<String, String>();

	public static void init(Activity activity) {
		Log.i("GooglePlayBillingV2", "billing unavailable: purchases answer unpaid");
	}

	public static void purchase(int index) {
		Log.i("GooglePlayBillingV2", "purchase " + index + ": unpaid");
	}

	public static void queryBrokenPurchase() {
	}
}
