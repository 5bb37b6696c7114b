/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), which no public registry serves: only what the
 * game calls. Its ads load at once and show as dismissed at once; a rewarded ad grants its reward.
 */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class RewardedAd implements RewardItem {
	private RewardedAdEventCallback callback;

	public static void load(AdRequest adRequest, AdLoadCallback<RewardedAd> callback) {
		// answered on the main thread, as the SDK does
		new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
	}

	public void setAdEventCallback(RewardedAdEventCallback callback) {
		this.callback = callback;
	}

	/** The ad is watched to its end at once: the reward is earned, then the ad is dismissed. */
	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		activity.runOnUiThread(() -> {
			listener.onUserEarnedReward(this);
			if (callback != null)
				callback.onAdDismissedFullScreenContent();
		});
	}

	@Override
	public int getAmount() {
		return 1;
	}

	@Override
	public String getType() {
		return "reward";
	}
}
