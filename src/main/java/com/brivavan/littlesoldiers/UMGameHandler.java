package com.brivavan.littlesoldiers;

/**
 * Game analytics events: player, level progress, payments and the virtual currency. The game
 * reaches it by casting its ILSDefenseHandler.
 */
public interface UMGameHandler {
	public void setPlayerInfo(String userId, int age, int sex, String platform);

	public void setPlayerLevel(String level);

	public void startLevel(String level);

	public void finishLevel(String level);

	public void failLevel(String level);

	public void pay(double money, double coin, int source);

	public void pay(double money, String item, int number, double price, int source);

	public void buy(String item, int number, double price);

	public void use(String item, int number, double price);

	public void bonus(double coin, int trigger);

	public void bonus(String item, int number, double price, int trigger);
}
