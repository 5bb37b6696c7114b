/*
 * Hosts the game on Android: it builds a full-screen layout, embeds the view made from
 * LSDefenseMain, and answers the game's calls for dialogs, toasts, language setup, purchases and
 * ads. Ads are set up on a background thread, and then one interstitial and one rewarded ad are
 * loaded on the UI thread. Each ad field is cleared when its ad is dismissed, fails to show or
 * fails to load, and reloadAds requests it again ten seconds later. Calls that touch views are
 * posted with runOnUiThread so the game thread can make them. The static instance, set in
 * onCreate, lets runnables and other code reach the activity.
 */
package com.brivavan.littlesoldiers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brivavan.billing.google.GooglePlayBillingV2;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Callback;
import com.brivavan.littlesoldiers.lan.CN_TW;
import com.brivavan.littlesoldiers.lan.CN_ZH;
import com.brivavan.littlesoldiers.lan.EN;
import com.brivavan.littlesoldiers.lan.JP;
import com.brivavan.littlesoldiers.lan.KR;
import com.brivavan.littlesoldiers.notification.ServiceStarter;
import com.brivavan.util.Share;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the platform Application and as the ILSDefenseHandler that the game calls into for every
 * platform service.
 */
public class LSActivity extends UMGameAgentLayer implements Application,ILSDefenseHandler{
    
	private static final String LOG_TEXT_KEY = "SoldierOfGlory_LOG_TEXT";
	
	/**
	 * Game root created in onCreate; showEnterShopDialog reaches the cover state through it.
	 */
	private LSDefenseMain main;
	private View gameView;
	/**
	 * Created on the first showPurchaseWaitDialog and reused after that; hidePurchaseWaitDialog
	 * only hides it.
	 */
	private ProgressDialog purchaseDialog;
	
	
	private GLSurfaceView gameSurfaceView;
	
	private static final boolean needVerify=false;

    /**
     * Set only by _laterInit; onResume runs checkTapjoy only once this is true.
     */
    private boolean isLaterInited;
    private static final String TAG = "Little Soldiers";
    private InterstitialAd interstitial;
    /**
     * Holds a loaded rewarded ad until dismissal or a show failure sets it back to null;
     * isRewardedAdLoaded and enterTapJoyOffers read it.
     */
    private RewardedAd rewardedAd;
    /**
     * Holds a loaded interstitial; it is null while a load is pending, after a load failure, and
     * after the ad is dismissed or fails to show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Pending result listener from showInterstitialAd; it is called with 0 on dismissal or 1 on a
     * show failure, then set to null.
     */
    private Callback adCallback;
    private boolean showed = false;

	private RelativeLayout layout;	
	private FrameLayout game;

	/**
	 * Set in onCreate, so getInstance returns null before the activity is created.
	 */
	private static LSActivity instance;
	/**
	 * Sets up a full-screen window that keeps the screen on, inserts the game view into the
	 * layout, starts the splash spinner, then starts ads, billing and the notification service.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// requestWindowFeature has to run before setContentView below; the platform throws if a
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       
        // The inflated layout holds the game frame and the splash views (logo, bg, loading) that
        // hideSplash later fades and removes.
        layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.game, null);
        setContentView(layout);
        
        game = (FrameLayout) findViewById(R.id.gameView);
        LSDefenseMain main = new LSDefenseMain(this);
        this.main = main;
        
        // initializeForView turns the game root into a view, which is then placed inside the
        // gameView frame.
        gameView = initializeForView(main);
        game.addView(gameView);
        
		// The keyboard height provider is started only on API level R and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
			getKeyboardHeightProvider().start();
		}
		
		if (gameView instanceof GLSurfaceView) {
			gameSurfaceView = (GLSurfaceView) gameView;
		}
		
		// Must be set before the logo lookup below, which goes through getInstance(); if this came
		// later, that lookup would hit a null instance.
		instance=this;
		
		// Returns at once, because the SDK setup and the first ad loads happen on another thread.
		initializeAds();
		ProgressBar logoView = (ProgressBar) LSActivity.getInstance().findViewById(R.id.logo);
		// The rotation keeps running until hideSplash wraps it in a set with a fade.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		logoView.startAnimation(anim);
		
		
		GooglePlayBillingV2.init(this);
		ServiceStarter.start(this);
	}
	
    /**
     * Calls MobileAds.initialize off the UI thread so onCreate does not wait on it. Both first ad
     * loads are posted back to the UI thread right after initialize returns, not from its
     * completion listener, which is empty.
     */
    private void initializeAds() {
    	
    	new Thread(new Runnable(){

			@Override
			public void run() {
				InitializationConfig initializationConfig =
			            new InitializationConfig.Builder("YOUR_ADMOB_APP_ID")
			            .build();
				MobileAds.initialize(LSActivity.this, initializationConfig, initializationStatus -> {});
		        
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						loadInterstitialAd();
				        loadRewardedAd();						
					}});
				
				
			}
    		
    	}).start();

		 
	}
    
    /**
     * Requests one rewarded ad. On success it stores the ad and attaches callbacks that clear the
     * field and schedule a reload after dismissal or a show failure. A load failure also clears
     * the field and reloads, so requests repeat every ten seconds until one succeeds.
     */
    private void loadRewardedAd() {		    
		 AdRequest adRequest = new AdRequest.Builder("YOUR_REWARDED_AD_UNIT_ID").build();
		    RewardedAd.load(
		    		adRequest,
		            new AdLoadCallback<RewardedAd>() {
						
						@Override
				        public void onAdLoaded(RewardedAd ad) {
				            rewardedAd = ad;
				            System.out.println("Reward ad was loaded.");

				            rewardedAd.setAdEventCallback(new RewardedAdEventCallback() {
				                @Override
				                public void onAdDismissedFullScreenContent() {
				                    // Called when ad dismisses full screen content.
				                    System.out.println("Reward ad dismissed fullscreen content.");
				                    rewardedAd = null;
				                    reloadRewardedAd();
				                }

				                @Override
				                public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
				                    // Called when ad fails to show full screen content.
				                	System.out.println("Reward ad failed to show fullscreen content.");
				                    rewardedAd = null;
				                    reloadRewardedAd();
				                }
				            });
				        }

				        @Override
				        public void onAdFailedToLoad(LoadAdError loadAdError) {
				        	System.out.println(loadAdError.toString());
				            rewardedAd = null;
				            reloadRewardedAd();
				        }
				    });
	}

	/**
	 * Requests one interstitial. Once loaded, its callbacks clear mInterstitialAd, report to
	 * adCallback (0 after dismissal, 1 if showing fails) and schedule a reload. A load failure
	 * only clears the field and reloads; it leaves adCallback untouched.
	 */
	private void loadInterstitialAd(){
		AdRequest adRequest = new AdRequest.Builder("YOUR_INTERSTITIAL_AD_UNIT_ID").build();
		InterstitialAd.load(
		        adRequest,
		        new AdLoadCallback<InterstitialAd>() {
						
					@Override
			        public void onAdLoaded(InterstitialAd ad) {
						
						System.out.println("===============================================ad loaded!");
						
			        	mInterstitialAd = ad;
			            mInterstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
			                @Override
			                public void onAdDismissedFullScreenContent() {
			                    // Called when ad dismisses full screen content.
			                	System.out.println("Interstitial ad dismissed fullscreen content.");
			                	 mInterstitialAd = null;
			                	if(adCallback!=null){
			                		adCallback.callback(0);
			                		adCallback=null;
			                	}
			                	reloadInterstitialAds();
			                }

			                @Override
			                public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
			                    // Called when ad fails to show full screen content.
			                	System.out.println("Interstitial ad failed to show fullscreen content.");
			                	mInterstitialAd = null;
			                	if(adCallback!=null){
			                		adCallback.callback(1);
			                		adCallback=null;
			                	}
			                	reloadInterstitialAds();
			                }
			            });
			        }

			        @Override
			        public void onAdFailedToLoad(LoadAdError adError) {
			        	mInterstitialAd = null;
			        	System.out.println("===============================================ad load failed!");
			            reloadInterstitialAds();
			        }
			    });
	}

	/**
	 * Both helpers go through reloadAds, and the flag picks which loader runs after the delay.
	 */
	private void reloadInterstitialAds() {
		reloadAds(false);
	}
	
	private void reloadRewardedAd() {
		reloadAds(true);
	}
	
	// Waits ten seconds on a background thread, then requests a new ad on the UI thread.
	private void reloadAds(boolean reloadReward) {
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					// The delay is 1000*10 = 10,000 ms. An interrupt is only printed, and the
					// reload still goes ahead.
					Thread.sleep(1000*10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(reloadReward){
					// Loading goes back to the UI thread, the same thread where the first loads
					// were made.
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							loadRewardedAd();
						}});
				}else{
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
				
							System.out.println("===============================================request ad after failed!");
							loadInterstitialAd();
						}});
				}
			}}
		).start();
	}

	/**
	 * True from onAdLoaded until the rewarded ad is dismissed or fails to show; a shown but not
	 * yet dismissed ad still counts.
	 */
	@Override
	public boolean isRewardedAdLoaded() {
		return rewardedAd != null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
	}

	/**
	 * Fades the splash out: the logo's running rotation and a 500 ms fade from alpha 1 to 0 run
	 * together as one set, and when the fade ends the logo, background and loading text are set to
	 * GONE.
	 */
	@Override
	public void hideSplash() {
		
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				final ProgressBar logoView = (ProgressBar) LSActivity.getInstance().findViewById(R.id.logo);	
				final ImageView bgView = (ImageView) LSActivity.getInstance().findViewById(R.id.bg);
				final TextView loadingView = (TextView) LSActivity.getInstance().findViewById(R.id.loading);
		
				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		
				
				alphaAnimation.setDuration(500);
				// This is the rotation started in onCreate, added again here so the logo keeps
				// spinning while it fades.
				Animation logoAnimation = logoView.getAnimation();
		
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(logoAnimation);
				animationSet.addAnimation(alphaAnimation);
				logoView.startAnimation(animationSet);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener(){
		
					@Override
					public void onAnimationEnd(Animation animation) {
						logoView.setVisibility(View.GONE);
						bgView.setVisibility(View.GONE);
						loadingView.setVisibility(View.GONE);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
			}});
	}

	/**
	 * Builds the exit prompt on the UI thread: the yes button dismisses it and calls Gdx.app.exit,
	 * and the no button only dismisses it.
	 */
	@Override
	public void showExitDialog() {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				AlertDialog dlg = new AlertDialog.Builder(LSActivity.getInstance()).create();     
		        dlg.setMessage(getString(R.string.str_sureexit));
		        
		        dlg.setButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
		        	@Override
		        	public void onClick(DialogInterface dialog, int which) {
		        		dlg.dismiss();
		        		Gdx.app.exit();
		            }
		        });
		        
		        dlg.setButton2(getString(R.string.str_no), new DialogInterface.OnClickListener() {
		        	@Override
		        	public void onClick(DialogInterface dialog, int which) {
		        		dlg.dismiss();
		            }
		        });
		        
		        dlg.show(); 
			}});	         
	}

	
	/**
	 * Reports to callback with 0 when ads are removed or after the ad is dismissed, and with 1
	 * when no interstitial is loaded or showing fails. The check runs on the UI thread, where the
	 * load callbacks also write mInterstitialAd.
	 */
	@Override
	public void showInterstitialAd(Callback callback) {
		// Stored before the post so the dismissal or show-failure callbacks of the shown ad can
		// reach it.
		adCallback=callback;
		System.out.println("try showInterstitialAd Statics.adRemoved="+Statics.adRemoved+" mInterstitialAd="+mInterstitialAd);
		 runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 if(Statics.adRemoved){
					 callback.callback(0);
					 adCallback=null;
					 return;
				 }
		 
	        if (mInterstitialAd != null) {
	            mInterstitialAd.show(LSActivity.this);
	       
	        } else {
	        	System.out.println("The interstitial ad wasn't ready yet.");
	            callback.callback(1);
	            adCallback=null;
	        }}
			 });
	}

	/**
	 * Posts _laterInit to the UI thread, so isLaterInited is set there rather than on the caller's
	 * thread.
	 */
	@Override
	public void laterInit() {
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				_laterInit();
			}});
	}
	public void _laterInit(){
		isLaterInited = true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Reads the price cached by the billing class for itemName; the result depends on what that
	 * map holds for the name.
	 */
	@Override
	public String getPrice(String itemName) {
		return GooglePlayBillingV2.skuPrices.get(itemName);
	}
	
	@Override
	public void queryBrokenPurchase(){
		GooglePlayBillingV2.queryBrokenPurchase();
	}
	
	@Override
	public void buy(int id) {
		GooglePlayBillingV2.purchase(id);
	}

	/**
	 * Called with the IDs of completed purchases. For each non-null ID it picks a point amount or
	 * an item grant, then adds the points, saves shop data, sets Statics.adRemoved, saves user
	 * data, logs, shows a toast and hides the wait dialog. For example, "buy_10000_points" sets
	 * pts to 10000 and the toast shows 10000 in place of @@@.
	 */
	public void onPurchaseOK(List<String> purchases) {
		for(String purchaseID:purchases){
			if(purchaseID!=null){
				int pts=0;
				if(purchaseID.equals("buy_3000_points")){
					pts=3000;
				}else if(purchaseID.equals("buy_10000_points")){
					pts=10000;
				}else if(purchaseID.equals("buy_18000_points")){
					pts=18000;
				}else if(purchaseID.equals("buy_35000_points")){
					pts=35000;
				}else if(purchaseID.equals("buy_52000_points")){
					pts=52000;
				}else if(purchaseID.equals("buy_100000_points")){
					pts=100000;
				}else if(purchaseID.equals("package0")){
					LSDefenseMain.instance.game.cover.add30Bomber();
				}else if(purchaseID.equals("package1")){
					LSDefenseMain.instance.game.cover.add100Bomber();
				}else if(purchaseID.equals("package2")){
					LSDefenseMain.instance.game.cover.unlockAllTower();
				}else{
					notifyEvents("buy_points_success","!!!Google Play - ERROR - 0 Points Return!!!");
					pts=1;
				}
				
					LSDefenseMain.instance.game.cover.point.addValue(pts);
					LSDefenseMain.instance.game.cover.saveShopRMS();
					Statics.adRemoved = true;
					
					LSDefenseMain.instance.game.cover.saveUserRMS();
					
					notifyEvents("buy_points_success","Google Play Purchase["+purchaseID+"]- quantity = 1");
					showToast(getString(R.string.str_buypts).replace("@@@", ""+pts));
					
					hidePurchaseWaitDialog();
			}
		}
	}
	
	public static LSActivity getInstance(){
		return instance;
	}

	/**
	 * Returns 0 when the package lookup throws NameNotFoundException.
	 */
	@Override
	public int getVersionCode() {
		int versionCode=0;
		try {
			versionCode=this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Keeps the literal default when the package lookup fails.
	 */
	@Override
	public String getVersionName() {
		String versionName="1.5.5";
		try {
			versionName=this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * Shows a tips dialog with three buttons: buy points switches the cover to BUY_POINT_DIALOG,
	 * the second only closes, and the free points button calls enterTapJoyOffers, which plays the
	 * rewarded ad if one is loaded.
	 */
	@Override
	public void showEnterShopDialog(String msg) {
		
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				AlertDialog ad = new AlertDialog.Builder(LSActivity.this).create();
		        ad.setTitle(getString(R.string.str_tips));
		        ad.setMessage(msg);
		        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.cancel();
		                
		                main.game.cover.setState(LSDefenseCover.BUY_POINT_DIALOG);
		            }
		        };
		        ad.setButton(getString(R.string.str_buypoints), ocl);
		        
		        DialogInterface.OnClickListener ocl2 = new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.cancel();
		              
		            }
		        };
			    ad.setButton2(getString(R.string.str_knowthat), ocl2);
		        
			    DialogInterface.OnClickListener ocl3 = new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	LSActivity.this.enterTapJoyOffers();
			  
			                dialog.cancel();
			            }
			        };
			    ad.setButton3(getString(R.string.str_freePoints), ocl3);
			        
			        
			    ad.show();
			}});
	}
	
	
	/**
	 * Shares the localized share text with the device model appended after a line break, passing
	 * an empty string as the last argument.
	 */
	@Override
	public void shareGame() {
		Share.shareText(this, getString(R.string.share_game_title), getString(R.string.share_email_title), getString(R.string.str_share)+" \n Send By "+ Build.MODEL, "");
	}

	/**
	 * Ignores fileName and only shows a toast.
	 */
	@Override
	public void makeScreenShot(String fileName) {
		showToast("Function disabled.");
	}

	/**
	 * params needs at least three entries: title, message and the first button label. A fourth
	 * entry adds a second button. Both buttons only close the dialog, and fewer than three entries
	 * throws inside the UI runnable.
	 */
	@Override
	public void showConfirmDialog(final String... params) {
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				AlertDialog ad = new AlertDialog.Builder(LSActivity.this).create();
		        ad.setTitle(params[0]);
		        ad.setMessage(params[1]);
		        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.cancel();
		                
		                
		            }
		        };
		        ad.setButton(params[2], ocl);
		        
		        if(params.length>=4){
			        DialogInterface.OnClickListener ocl2 = new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			                dialog.cancel();
			              
			            }
			        };
			        ad.setButton2(params[3], ocl2);
		        }		        
			    
			        
			    ad.show();
			}});
	}
	private void showPurchaseWaitDialog(){
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Created on first use with this activity as context, then reused on later calls.
				if(purchaseDialog==null){
					purchaseDialog = new ProgressDialog(LSActivity.getInstance());
					purchaseDialog.setMessage(LSActivity.this.getString(R.string.str_pleasewait));
				}
				purchaseDialog.show();
			}});	
	}
	private void hidePurchaseWaitDialog(){
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Guards against a hide request that arrives before any show created the dialog.
				if(purchaseDialog!=null)
					purchaseDialog.hide();
			}});	
	}
	/**
	 * Marks language codes 0 to 4 as supported, maps the device locale through getSystemLanguage
	 * and falls back to the Sys default for an unsupported code, such as 5 for German. It then
	 * loads that language's strings and tunes font offsets, split widths and scales for it. Any
	 * other Sys.lan value gets the English setup.
	 */
	@Override
	public void init() {
		Sys.setSupportedLanguage(0,1,2,3,4);
		int language = getSystemLanguage();
		
		if(!Sys.isSupported(language)){				
			language = Sys.getDefaultLanguage();	
		}
		Sys.setLanguage(language);
		Global.setRootSuffix("ls/rpg/");
		
		if (Sys.lan == 0) {
			EN.init();		
            Global.fontFree.setOffset(0, -14);
            Global.fontFree.setSplitWidth(-2);
            Global.fontBoldFree.setOffset(0, -14);
            Global.fontBoldFree.setSplitWidth(-2);
		} else if (Sys.lan == 1) {
			CN_ZH.init();
			Global.fontFree.setOffset(0, -14);
            Global.fontBoldFree.setOffset(0, -14);                
			Global.fontItalicFree.setOffset(0, -3);
            Global.fontItalicFree.setSplitWidth(-2);
		}else if(Sys.lan== 2){
			CN_TW.init();			
			Global.fontFree.setOffset(0, -10);
            Global.fontBoldFree.setOffset(0, -10);
            Global.fontItalicFree.setSplitWidth(-2);
            
		}else if(Sys.lan == 3){
			JP.init();
			Global.fontFree.setOffset(0, -10);
            Global.fontBoldFree.setOffset(0, -10);
            Global.fontItalicFree.setSplitWidth(-2);
            
		}else if(Sys.lan == 4){
			KR.init();			
			Global.fontFree.setOffset(0, -3);
            Global.fontFree.setSplitWidth(-5);
            Global.fontFree.setBaseScale(0.95f);
            Global.fontBoldFree.setOffset(0, -3);
            Global.fontBoldFree.setSplitWidth(-5);
            Global.fontItalicFree.setBaseScale(0.90f);
        
		}else{
			EN.init();		
            Global.fontFree.setOffset(0, -14);
            Global.fontFree.setSplitWidth(-2);
            Global.fontBoldFree.setOffset(0, -14);
            Global.fontBoldFree.setSplitWidth(-2);
		}

	}
	
	/**
	 * Maps the device locale to a code: 0 English, 1 simplified Chinese, 2 traditional Chinese, 3
	 * Japanese, 4 Korean, 5 German, 6 Russian, 7 French, 8 Spanish, 9 Italian, with 0 for anything
	 * not matched. For example, zh_TW gives 2, while de_AT matches neither de nor de_DE and gives
	 * 0.
	 */
	@Override
	public int getSystemLanguage(){	
		Locale es = new Locale("es");
		Locale it = new Locale("it");
		Locale ru = new Locale("ru");
		Locale zh = new Locale("zh");
		Locale zhHans = new Locale("zh","Hans");
		Locale zhHK = new Locale("zh","HK");
		Locale zhSG = new Locale("zh","SG");
		Configuration config = getResources() .getConfiguration();
		Locale type = config.locale ;
		// Rebuilt from language and country only, so a variant or extra locale field on the device
		// locale cannot stop Locale.equals from matching.
		Locale type2 = new Locale(type.getLanguage(), type.getCountry());
		System.out.println("system language ="+type.getLanguage()+" , country="+type.getCountry());
		if (type2.equals(Locale.ENGLISH) || type2.equals(Locale.US)|| type2.equals(Locale.UK )|| type2.equals(Locale.CANADA)) {				
			return 0;
		}else if (type2.equals(Locale.CHINA) || type2.equals(zhHans)|| type2.equals(zhSG)|| type2.equals(zh) || type2.equals(Locale.CHINESE)|| type2.equals(Locale.PRC)|| type2.equals(Locale.SIMPLIFIED_CHINESE)) {				
			return 1;
		} else if(type2.equals(Locale.TAIWAN)|| type2.equals(zhHK) || type2.equals(Locale.TRADITIONAL_CHINESE)){
			return 2;
		} else if(type2.equals(Locale.JAPAN) || type2.equals(Locale.JAPANESE)){
			return 3;
		} else if(type2.equals(Locale.KOREA)  || type2.equals(Locale.KOREAN)){
			return 4;
		} else if(type2.equals(Locale.GERMAN)  || type2.equals(Locale.GERMANY)){
			return 5;
		} else if(type2.equals(Locale.FRANCE)  || type2.equals(Locale.FRENCH)){
			return 7;
		} else if(type2.equals(es)){
			return 8;
		} else if(type2.equals(ru)){
			return 6;
		} else if(type2.equals(it)  || type2.equals(Locale.ITALIAN)){
			return 9;
		}
		return 0;
	}	
	
	/**
	 * Posted to the UI thread so the game thread can call it; it uses the long duration.
	 */
	@Override
	public void showToast(final String text) {
		runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				Toast.makeText(getInstance(), text, Toast.LENGTH_LONG).show();
			}
		});
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The toast appears for any value, including zero or negative ones, but points are added and
	 * saved only when points is above 0.
	 */
	@Override
	public void addRewardPoints(int points) {
		showToast(getString(R.string.str_getpts).replace("@@@", ""+points));
		if(points > 0){
			LSDefenseMain.instance.game.cover.point.addValue(points);
			LSDefenseMain.instance.game.cover.saveShopRMS();
		}
		
	}

	/**
	 * checkTapjoy runs on resume only after laterInit has set isLaterInited.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isLaterInited){
			checkTapjoy();
		}
	}

	private void checkTapjoy(){
		
	}
	
	/**
	 * Shows the loaded rewarded ad, or a toast if none is ready. When the reward is earned, the
	 * reward item's amount is ignored, and a fixed 300 points are granted and logged on the UI
	 * thread.
	 */
	@Override
	public void enterTapJoyOffers(){
		System.out.println("enterTapJoyOffers");
		 runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 if (rewardedAd != null) {
					 rewardedAd.show(LSActivity.this, new OnUserEarnedRewardListener() {
			                @Override
			                public void onUserEarnedReward(RewardItem rewardItem) {
			                	 // Handle the reward.
					        	Log.d(TAG, "The user earned the reward.");
					        	rewardItem.getAmount();
					        	rewardItem.getType();
					        	
					        	runOnUiThread(new Runnable(){

									@Override
									public void run() {
										addRewardPoints(300);
										notifyEvents("get_tapjoy","300");
									}});
			                }
			            });
			        } else {
			            Log.d(TAG, "The rewarded ad wasn't ready yet.");
			            showToast("The rewarded ad wasn't ready yet.");
			        }
			 }});
	}

	/**
	 * Kills the whole process after the superclass teardown, which also ends background threads
	 * such as pending ad reload timers.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Prints only when given one or two parameters; any other count does nothing.
	 */
	@Override
	public void notifyEvents(String...params) {
		if(params.length==1)
			System.out.println("SoldierOfGloryActivity.notifyEvents()"+params[0]);
		else if(params.length==2)
			System.out.println("SoldierOfGloryActivity.notifyEvents()"+params[0]+" "+params[1]);
	}

}
