package com.brivavan.util;

/**
 * Services of the device the game runs on. ILSDefenseHandler extends it; the desktop adapter and
 * the Android activity (through CatAndroidApplication) implement it.
 */
public interface DeviceHandler {
	public void showDetails(String packageName);

	/**
	 * 0 English, 1 simplified Chinese, 2 traditional Chinese, 3 Japanese, 4 Korean; other codes
	 * are languages the game does not support.
	 */
	public int getSystemLanguage();

	public String getPackageName();

	public String getIMEI();

	public String[] getInstalledPackages();

	public int getVersionCode();

	public boolean isGooglePlayUser();

	public void addRewardPoints(int points);
}
