/*
 * Handles in-game purchases for the activity: it decides the payment audit state, charges through
 * AliPayPlugin and applies the rewards, and it can also hand the purchase to an external plugin
 * app that it can install from a bundled asset. onCreate calls initPaymentType. On the
 * "GooglePlay" channel that call just clears appAuditing; on other channels a background thread
 * fetches a per-channel text list and sets appAuditing from it. enterPlugin charges by purchase id
 * and, on success, adds points, removes ads, applies bundle extras and saves the user data. The
 * other path shows update or install dialogs, which lead either to installApk or to _enterPlugin,
 * and _enterPlugin passes the whole product catalog to the plugin through an Intent bundle.
 */
package com.brivavan.littlesoldiers;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.brivavan.engine.util.Callback;
import com.brivavan.util.alipay.AliPayPlugin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class Activity_CatCoinPlugin_Layer extends Activity_Facebook_Layer{
	
	/**
	 * Of these constants, only TYPE_ZHI_FU_BAO is tested, in _enterPlugin; enterPlugin ignores its
	 * type argument.
	 */
	public static final int TYPE_CHOOSE_UI = 0;
	public static final int TYPE_APP_STORE = 1;
	public static final int TYPE_ZHI_FU_BAO = 2;
	public static final int TYPE_WANG_YIN = 3;
	public static final int TYPE_CAI_FU_TONG = 4;
	public static final int TYPE_YI_DONG = 5;
	public static final int TYPE_LIAN_TONG = 6;
	public static final int TYPE_DIAN_XIN = 7;
	public static final int TYPE_PAYPAL = 8;
	
	/**
	 * Set only by _enterPlugin, so they hold the type and id of the last purchase handed to the
	 * external plugin.
	 */
	public int laseRequestType;
	public int laseRequestId;
	
	public String channel = "GooglePlay";
	/**
	 * Starts true, so on channels other than "GooglePlay" it stays true until the background
	 * lookup finds a line for appId.
	 */
	private boolean appAuditing = true;
	/**
	 * Used as the key matched against the first token of each fetched line, and sent to the plugin
	 * as "app-id".
	 */
	public String appId = "小小指挥官";
	public String coinsName = "升级点数";
	/**
	 * name, price, description, amount and priceValue are parallel arrays indexed by purchase id 0
	 * to 8. Ids 0 to 5 are point packs and ids 6 to 8 are bundles.
	 */
	public String[] name = {
			"3000升级点数（小小指挥官之二战风云）",
			"10000升级点数（小小指挥官之二战风云）",
			"18000升级点数（小小指挥官之二战风云）",
			"35000升级点数（小小指挥官之二战风云）",
			"52000升级点数（小小指挥官之二战风云）",
			"100000升级点数（小小指挥官之二战风云）",
			"首充轰炸礼包",
			"战略轰炸机礼包",
			"火力全开礼包"
	};
	public String[] price = {
			"一口价:2.0",
			"一口价:6.0",
			"一口价:10.0",
			"一口价:20.0",
			"一口价:30.0",
			"一口价:50.0",
			
			"一口价:2.00",
			"一口价:10.00",
			"一口价:200.00"
	};
	public String[] description = {
			"购买3000升级点数用于升级炮塔",
			"购买10000升级点数用于升级炮塔",
			"购买18000升级点数用于升级炮塔",
			"购买35000升级点数用于升级炮塔",
			"购买52000升级点数用于升级炮塔",
			"购买100000升级点数用于升级炮塔",
			
			"首充轰炸礼包",
			"战略轰炸机礼包",
			"火力全开礼包"
	};
	/**
	 * Bundles carry 0 here, so ids 6 to 8 pass 0 points to addRewardPoints and get their rewards
	 * from the id checks in the payment callback.
	 */
	public int[] amount = {3000, 10000, 18000, 35000, 52000, 100000, 0, 0, 0};
	public double[] priceValue = {2.0, 6.0, 10.0, 20.0, 30.0, 50.0, 2.0, 10.0, 200.0};

	class KeyPair{
		public int itemId;
		public int value;
		public String appId = "";
		public String tradeNo = "000000000000000";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initPaymentType();
	}
	
	public void initPaymentType() {
		if (channel.equals("GooglePlay")) {
			appAuditing = false;	
			return;
		}
		// 从渠道配置读取本应用的审核状态
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL("http://203.0.113.10" + "/tools/"
							+ channel + ".htm");

					HttpURLConnection hc = (HttpURLConnection) url
							.openConnection();
					hc.connect();
					DataInputStream din = new DataInputStream(
							hc.getInputStream());
					byte b[] = new byte[din.available()];
					din.readFully(b);
					hc.disconnect();
					// Each CRLF-separated line is read as "<appId> <flag>". A matching line with
					// "true" sets appAuditing true and any other second token sets it false. A
					// later matching line overrides an earlier one, lines for other apps are
					// ignored, and an exception leaves the flag unchanged.
					String[] lines = new String(b).split("\r\n");
					for (int i = 0; i < lines.length; i++) {
						System.out.println(lines[i].split(" ")[0]);
						if (lines[i].split(" ")[0].equals(appId)) {
							System.out.println(lines[i].split(" ")[1]);
							if (lines[i].split(" ")[1].equals("true")) {
								appAuditing = true;
							}
							else{
								appAuditing = false;
							}
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	public void enterPlugin(final int type, final int id) {
		// An id outside 0 to 8 throws here, before any order is built. The order number is the
		// package name with the two prefixes and all dots removed, plus the current millis. For
		// example, "com.brivavan.littlesoldiers" gives "littlesoldiers-<millis>".
		final int points = amount[id];
		
		//使用当前的时间戳作为该用户的订单号
		String subject = getPackageName().replace("com.brivavan.", "").replace("com.dreamstudio.", "").replace(".", "");
		
		//计算返回订单编号
		String orderNumber = subject + "-" + System.currentTimeMillis();
		String productName = name[id];
		
		productName = productName.replace(" ", "");
								
		String tmp = description[id];
		tmp =tmp.replace(" ", "");
		String intro = tmp;
		
		//支付宝的支付源
		String price = this.price[id];
		
		// All spaces and "一口价:" prefixes are removed from the returned order string, so a price
		// passed as "一口价:6.0" appears as "6.0" wherever the order info contains it.
		String orderInfo2 = AliPayPlugin.init(this).getOrderInfo(orderNumber, productName , intro, price).replace(" ", "").replace("一口价:", "");
		String orderInfo = orderInfo2;
		
		// Tag 0 means success and any other tag means failure. Toasts are posted through
		// runOnUiThread so they show on the UI thread whichever thread calls back.
		AliPayPlugin.init(this).pay(orderInfo, new Callback() {
			@Override
			public void callback(int tag) {
				if (tag == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Activity_CatCoinPlugin_Layer.this,
									"支付成功！", Toast.LENGTH_LONG).show();
						}
					});

					// The rewards below run directly on the callback's thread and are not posted
					// to the UI thread.
					addRewardPoints(points);
					
					//同时解除关于广告的显式
					Statics.adRemoved = true;
					
					// Bundle ids map as follows: 6 gives add30Bomber, 7 gives add100Bomber and 8
					// gives unlockAllTower.
					if(id == 6) {
						LSDefenseCover.instance.add30Bomber();
					} else if(id == 7) {
						LSDefenseCover.instance.add100Bomber();
					} else if(id == 8) {
						LSDefenseCover.instance.unlockAllTower();
					}
					
					// The save runs after every grant, so the points, the ad flag and the bundle
					// extras are saved together.
					LSDefenseCover.instance.saveUserRMS();
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Activity_CatCoinPlugin_Layer.this,
									"支付失败！", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});	
	}
	
	/**
	 * A component is set only for TYPE_ZHI_FU_BAO. For any other type the intent stays a generic
	 * MAIN/LAUNCHER one. The bundle carries the current points, the full catalog arrays and the
	 * chosen id.
	 */
	private void _enterPlugin(final int type, final int id) {
		laseRequestType = type;
		laseRequestId = id;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		
		if (type == TYPE_ZHI_FU_BAO)
			intent.setComponent(new ComponentName(new String("com.brivavan.plugin"),
					new String("com.brivavan.plugin.Launcher")));
		
		bundle.putInt("coins", LSDefenseCover.instance.getPts());
		bundle.putString("app-id", appId);
		bundle.putString("coins-name", coinsName);
		bundle.putStringArray("product-name", name);
		bundle.putStringArray("product-price", price);
		bundle.putStringArray("product-description", description);
		bundle.putIntArray("product-amount", amount);
		bundle.putInt("purchase-id", id);
		
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Confirming installs the bundled plugin. Declining still continues the purchase through
	 * _enterPlugin with the same type and id.
	 */
	private void updatePlugin(final int type, final int id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
				dlg.setTitle("点击确定更新游戏币充值插件");
				dlg.setMessage("    发现游戏币充值插件新版本，需要更新；\n"
						+ "    本次更新软件包已经包含在游戏中，不会耗费额外流量；\n"
						+ "    更新后付费充值功能将更加稳定。");
				DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						installApk();
					}
				};
				dlg.setButton("确定", lis);
				DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						_enterPlugin(type, id);
					}
				};
				dlg.setButton2("暂不更新", lis2);
				dlg.show();
			}
		});
	}

	/**
	 * Unlike updatePlugin, declining here only closes the dialog and starts no purchase.
	 */
	private void installPlugin() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dlg = new AlertDialog.Builder(getActivity())
						.create();
				dlg.setTitle("点击确定安装游戏币充值插件");
				dlg.setMessage("    游戏币充值插件用于为 BrivaVan 出品的各种精品游戏充值金币、点券、升级点数等游戏币。\n"
						+ "    本插件为支付宝认证插件，安全绿色环保，不会额外产生隐藏费用，请放心安装。\n"
						+ "    选择取消安装本插件不会对游戏产生任何影响；但如果不安装此插件，您将无法购买游戏币。");
				DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						installApk();
					}
				};
				dlg.setButton("确定", lis);
				DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};
				dlg.setButton2("以后安装", lis2);
				dlg.show();
			}
		});
	}

	/**
	 * Copies the "Z_Cat_Plugin" asset to a fixed external-storage path, replacing any existing
	 * file, then opens the package installer on it.
	 */
	private void installApk() {
		String filePath = "/sdcard/brivavan/Z_Cat_Plugin.apk";
		String pathdir = "/sdcard/brivavan/";

		File dir = new File(pathdir);
		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		File sdcardFile = new File("/sdcard/brivavan/Z_Cat_Plugin.apk");
		if (sdcardFile.exists()) {
			sdcardFile.delete();
		}

		try {
			sdcardFile.createNewFile();
			DataInputStream din = new DataInputStream(getAssets().open(
					"Z_Cat_Plugin"));
			DataOutputStream dou = new DataOutputStream(
					new FileOutputStream(sdcardFile));

			// The copy runs in 2048-byte chunks for as long as the asset stream reports bytes
			// available.
			while (din.available() > 0) {
				byte b[] = new byte[2048];
				int len = din.read(b);
				dou.write(b, 0, len);
			}

			dou.close();

			System.out.println("write finish============================");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The installer intent is started even if the copy above threw, since the catch only
		// prints the error.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		startActivity(i);
	}
	
}
