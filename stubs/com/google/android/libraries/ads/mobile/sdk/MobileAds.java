/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), which no public registry serves: only what the
 * game calls. Its ads load at once and show as dismissed at once; a rewarded ad grants its reward.
 */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context context, InitializationConfig config, OnAdapterInitializationCompleteListener listener) {
		listener.onAdapterInitializationComplete(config);
	}
}
