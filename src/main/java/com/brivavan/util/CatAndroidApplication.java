package com.brivavan.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.List;

/**
 * The engine's Android activity: libGDX's AndroidApplication with the device services the game
 * asks for (store pages, installed packages).
 */
public abstract class CatAndroidApplication extends AndroidApplication implements DeviceHandler {

	public Activity getActivity() {
		return this;
	}

	/** Opens a web address as it is, or the store page of a package name. */
	public void showDetails(String packageName) {
		Uri uri = packageName.startsWith("http") ? Uri.parse(packageName) : Uri.parse("market://details?id=" + packageName);
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean checkInstalledPackage(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public String getIMEI() {
		return "";
	}

	public String[] getInstalledPackages() {
		List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
		String[] names = new String[apps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = apps.get(i).packageName;
		}
		return names;
	}

	public boolean isGooglePlayUser() {
		return checkInstalledPackage("com.android.vending");
	}
}
