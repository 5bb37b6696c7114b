/*
 * Stands in for the platform handler, the Facebook actions and the UMGameHandler analytics hooks,
 * so the game can run with no device services behind it. Most methods do nothing, print to
 * standard output or return fixed values. Only buy(int) changes game state, crediting points or
 * items through LSDefenseCover.instance. Social lookups such as getFacebookUser and getFriends
 * return null, so callers have to cope with that.
 */
package com.brivavan.littlesoldiers;

import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatCallback;

import java.util.ArrayList;

public class ILSDefenseHandlerAdapter implements ILSDefenseHandler,FacebookAction,UMGameHandler{

	public void showInterstitialAd(final Callback callback) {
		// Status 0 is delivered on the caller's thread before this method returns, and status 5
		// comes later from a new background thread, so the callback must be able to run off the
		// calling thread.
		callback.callback(0);
		// reports the ad as finished after a short simulated delay
		new Thread(new Runnable(){
			public void run() {
				// If the sleep is interrupted, the stack trace is printed and status 5 is still
				// sent, only earlier.
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				callback.callback(5);
				
			}
		}).start();
		System.out.println("IEpicDefenseHandlerAdapter.showInterstitialAd()");
	}

	public void showToast(String info) {
		
	}

	public void showConfirmDialog(String... info) {
		for(int i=0;i<info.length;i++){
			System.out.println(info[i]);
		}
	}

	public void showExitDialog() {
		
	}

	public String getVersionName() {
		return "1.0.0";
	}

	public void showEnterShopDialog(String productID) {
		System.out.println("enter shop "+productID);
	}

	public void notifyEvents(String... args) {
		
	}

	public void showDetails(String packageName) {
		System.out.println("enterURL===="+packageName);
	}

	public void init() {
		
	}

	public void laterInit() {
		
	}

	public String getPackageName() {
		return "com.brivavan.littlesoldiers";
	}

	public String getIMEI() {
		return "123456789123456";
	}

	public String[] getInstalledPackages() {
		return new String[]{"com.brivavan.game1","com.brivavan.game2"};
	}

	public boolean checkInstalledPackage(String p) {
		return false;
	}

	public void buy(int index) {
		// The table is indexed by the purchase index. Indices 0 to 5 credit points; for example,
		// index 2 adds 18000. Indices 6 to 8 add zero points and grant an item below. An index
		// outside 0 to 8 throws ArrayIndexOutOfBoundsException before any state changes.
		int points[]={3000,10000,18000,35000,52000,100000,0,0,0};
		// Requires LSDefenseCover.instance to be set before any purchase.
		LSDefenseCover.instance.point.addValue(points[index]);
		System.out.println("ILSDefenseHandlerAdapter.buy()"+index);
		if(index==6){
			LSDefenseCover.instance.add30Bomber();
		}else if(index==7){
			LSDefenseCover.instance.add100Bomber();
		}else if(index==8){
			LSDefenseCover.instance.unlockAllTower();
		}
	}

	public String getPrice(String prod) {
		// No price is known, so callers that show prices must handle null.
		return null;
	}

	public void enterTapJoyOffers() {
		
	}

	public boolean isRewardedAdLoaded() {
		// Always true, so reward-ad paths can be exercised without a real ad.
		return true;
	}

	public void makeScreenShot(String picName) {
		
	}

	public void queryBrokenPurchase() {
		
	}

	public FacebookUser getFacebookUser() {
		return null;
	}

	@Override
	public void logout() {
		
	}

	@Override
	public boolean isLogined() {
		return false;
	}

	@Override
	public void inviteFriends() {
		
	}

	@Override
	public void postShare() {
		
	}

	@Override
	public void signInWithFacebook(CatCallback callback) {
		
	}

	@Override
	public ArrayList<FacebookUser> getFriends() {
		return null;
	}

	public void postLoginReward(int day, CatCallback callback) {
		
	}

	public void postMedal(int achieveId,int reward,CatCallback callback,boolean getCoins) {
		
	}


	public void shareGame() {
		
	}

	@Override
	public void hideSplash() {
		
	}

	@Override
	public void startLevel(String levelID) {
		
	}

	@Override
	public void setPlayerLevel(String level) {
		
	}

	@Override
	public void finishLevel(String levelID) {
		
	}

	@Override
	public void failLevel(String levelID) {
		
	}

	@Override
	public void buy(String itemId, int itemNumber, double priceInVirtualCurrency) {
		
	}

	@Override
	public void use(String itemId, int itemNumber, double pricePerItem) {
		
	}

	@Override
	public void bonus(double virtualCurrencyAmount, int reason) {
		
	}

	@Override
	public void bonus(String itemId, int itemNumber, double pricePerItem,
			int reason) {
		
	}

	@Override
	public int getSystemLanguage() {
		return 0;
	}

	@Override
	public int getVersionCode() {
		
		return 0;
	}

	@Override
	public boolean isGooglePlayUser() {
		return true;
	}

	@Override
	public void pay(double money, double quantity, int payChannel) {
		
	}

	@Override
	public void pay(double money, String item, int number, double price,
			int payChannel) {
		
	}

	@Override
	public void setPlayerInfo(String uid, int age, int gender,
			String serverName) {
		
	}

	@Override
	public void addRewardPoints(int points) {
		
	}
}
