/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), which no public registry serves: only what the
 * game calls. Its ads load at once and show as dismissed at once; a rewarded ad grants its reward.
 */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class InterstitialAd {
	private InterstitialAdEventCallback callback;

	public static void load(AdRequest adRequest, AdLoadCallback<InterstitialAd> callback) {
		// answered on the main thread, as the SDK does
		new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
	}

	public void setAdEventCallback(InterstitialAdEventCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		if (callback != null)
			activity.runOnUiThread(callback::onAdDismissedFullScreenContent);
	}
}
