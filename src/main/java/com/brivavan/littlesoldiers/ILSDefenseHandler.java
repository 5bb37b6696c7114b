/*
 * Declares the platform services the game calls into: ads, toasts and dialogs, store purchases and
 * prices, screenshots, sharing, splash hiding and startup. It extends DeviceHandler and restates
 * showDetails and getSystemLanguage as overrides of it.
 */
package com.brivavan.littlesoldiers;

import com.brivavan.engine.util.Callback;
import com.brivavan.util.DeviceHandler;

public interface ILSDefenseHandler extends DeviceHandler {
	public void showInterstitialAd(final Callback callback);

	public void showToast(String info);

	public void showConfirmDialog(String... info);

	public void showExitDialog();

	public String getVersionName();

	public void showEnterShopDialog(String productID);

	public void notifyEvents(String... args);

	@Override
	public void showDetails(String packageName);

	public void init();

	public void laterInit();

	public boolean checkInstalledPackage(String p);

	/**
	 * Purchases are selected by an integer index rather than a product id.
	 */
	public void buy(int index);

	public String getPrice(String prod);

	public void enterTapJoyOffers();

	public boolean isRewardedAdLoaded();

	public void makeScreenShot(String picName);

	public void queryBrokenPurchase();

	public void shareGame();

	public void hideSplash();

	@Override
	public int getSystemLanguage();
}
