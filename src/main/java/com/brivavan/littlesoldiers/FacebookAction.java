/*
 * Declares the Facebook operations the game uses: sign-in, logout and login state, invites,
 * sharing, user and friends, and posting medals or login rewards with callbacks.
 */
package com.brivavan.littlesoldiers;

import com.brivavan.engine.util.CatCallback;

import java.util.ArrayList;

public interface FacebookAction {
	public void signInWithFacebook(CatCallback cb);

	public boolean isLogined();

	public void inviteFriends();

	public void postShare();

	public FacebookUser getFacebookUser();

	public ArrayList<FacebookUser> getFriends();

	public void postMedal(int achieveId, int reward, CatCallback cb, boolean getCoins);

	public void logout();

	public void postLoginReward(int day, CatCallback cb);
}
