/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), which no public registry serves: only what the
 * game calls. Its ads load at once and show as dismissed at once; a rewarded ad grants its reward.
 */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface OnUserEarnedRewardListener {
	void onUserEarnedReward(RewardItem rewardItem);
}
