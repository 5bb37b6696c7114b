/*
 * Base Activity layer that records the most recently created instance as a static singleton. It
 * implements the UMGameHandler callbacks for players, levels, payments, purchases, bonuses and
 * item use as empty methods, so these calls do nothing unless a subclass overrides them. The
 * resume and pause overrides only call through to the superclass.
 */
package com.brivavan.littlesoldiers;

import android.content.Context;
import android.os.Bundle;

import com.brivavan.util.CatAndroidApplication;

public abstract class UMGameAgentLayer extends CatAndroidApplication implements UMGameHandler {
	private static UMGameAgentLayer instance;
	
	public void init(Context context){
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate, so getInstance returns null before the first Activity is
		// created and afterwards the latest one; nothing here ever clears it.
		instance = this;
	}
	
	//设置支付充值类型 
	public static final int APP_STORE=1;
	public static final int ZHI_FU_BAO=2;
	public static final int WANG_YIN=3;
	public static final int CAI_FU_TONG=4;
	public static final int YI_DONG=5;
	public static final int LIAN_TONG=6;
	public static final int DIAN_XIN=7;
	public static final int PAYPAL=8;

	public static UMGameAgentLayer getInstance(){
		return instance;
	}
	@Override
	protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	public void setPlayerInfo(String userId,int age,int sex,String platform) {
		
	}
	
	@Override
	public void startLevel(String level) {
		
	}
	
	@Override
	public void setPlayerLevel(String level) {
		
	}
	
	@Override
	public void pay(double money, String item, int number, double price, int source) {
		
	}
	
	@Override
	public void pay(double money, double coin, int source) {
		
	}
	
	@Override
	public void failLevel(String level) {
		
	}
	
	@Override
	public void buy(String item, int number, double price) {
		
	}
	
	@Override
	public void bonus(String item, int number, double price, int trigger) {
		
	}
	
	@Override
	public void bonus(double coin, int trigger) {
		
	}
	
	@Override
	public void finishLevel(String level) {
		
	}
	
	@Override
	public void use(String item, int number, double price) {
		
	}
}
