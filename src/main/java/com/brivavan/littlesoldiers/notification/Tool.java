/*
 * Static helpers for decoding bitmaps from packaged assets or files, opening and copying streams,
 * downloading a file, vibrating, drawing non-negative random numbers, and classifying the SIM's
 * IMSI prefix. The loaders and copy helpers catch their own exceptions and report failure by
 * returning null or false.
 */
package com.brivavan.littlesoldiers.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class Tool {
	
	private static final String suffix = "/assets";
	/**
	 * RGB_565 uses two bytes per pixel and has no alpha, so decoded images take half the memory of
	 * ARGB_8888 but cannot be transparent.
	 */
	private static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();

	static {
		sBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public static Random random = new Random();
	
	
	//根据图片路径创建图片
	public static Bitmap createImageFromAssets(String imageResPath){
		Bitmap bitmap = null;
		try {
			// Class resource lookup needs the path rooted at /assets, so "/bg.png" becomes
			// "/assets/bg.png". Any failure leaves the method returning null.
			if(!imageResPath.startsWith(suffix)){
				imageResPath = suffix + imageResPath;
			}
			
			try (InputStream is = Tool.class.getResourceAsStream(imageResPath)) {
				bitmap = BitmapFactory.decodeStream(is, null, sBitmapOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static Bitmap createImage(File file) {
		Bitmap bitmap = null;
		try (FileInputStream fis = new FileInputStream(file)) {
			bitmap = BitmapFactory.decodeStream(fis, null, sBitmapOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	//创建一张指定宽高的图片
	public static Bitmap createImage(int width, int height){
		// Unlike the decoded images, this one keeps an alpha channel at four bytes per pixel.
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	//震动
	public static boolean vibrate(Activity activity, int timeMillis){
		Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
	    // The pattern waits 10 ms and then vibrates for timeMillis; repeat index -1 plays it once.
	    // The method always returns true.
	    long[] pattern = {10, timeMillis};
	    vibrator.vibrate(pattern, -1); 
		return true;
	}
	public static DataInputStream getDataInputStream(Activity activity,
			String path) {
		// AssetManager paths are relative, so a leading slash is stripped. The method returns null
		// when the asset cannot be opened.
		if(path.startsWith("/")) path = path.substring(1, path.length());
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(activity.getAssets().open(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dis;
	}
	
	/**
	 * Closes the passed stream only when the copy succeeds. On failure it returns false and the
	 * passed stream stays open; the output file is closed either way.
	 */
	public static boolean copyFile(DataInputStream fis, File file) {
		boolean rs = false;
		try {
			file.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(file)) {
				byte[] buffer = new byte[4096];
				int len = 0;
				while (true) {
					len = fis.read(buffer);
					if (len == -1) {
						break;
					}
					fos.write(buffer, 0, len);
				}
				fos.flush();
			}
			fis.close();
			rs = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
		
	//拷贝文件
	public static boolean copyFile(String fileFrom,String fileTo){
		boolean rs = false;
		try {
			File f1 = new File(fileFrom);
			File f2 = new File(fileTo);
			// Copying a file onto itself is refused, because opening the output would truncate the
			// source before it is read.
			if(f1.equals(f2)) return false;
			f2.createNewFile();
			try (FileInputStream fis = new FileInputStream(f1); FileOutputStream fos = new FileOutputStream(f2)) {
				byte[] buffer = new byte[4096];
				int len = 0;
				while ((len = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
			}
			rs = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
    //下载文件
	public static void downloadFile(String url, String fileName) throws IOException
	{
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		// Data goes to a "_temp" file and is renamed only after the full stream is read, so
		// fileName never holds a partial download. Both streams are closed, also on a failure.
		try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(fileName+"_temp"))
		{
			byte[] buf = new byte[1024];
			int numread;
			while ((numread = is.read(buf)) != -1)
			{
				os.write(buf, 0, numread);
			}
		}
		File file = new File(fileName+"_temp");
		file.renameTo(new File(fileName));
	}
	
	public static int getRandom(int max){
		// >>>1 clears the sign bit, so the remainder lies in 0..max-1. max must be positive, since
		// zero throws ArithmeticException.
		return (random.nextInt()>>>1)%max;
	}
	
	public static int getRandomIn(int min,int max){
		// The range includes both ends: for min 3 and max 5, the value mod 3 plus 3 gives 3, 4 or
		// 5.
		return getRandom()%(max-min+1)+min;
	}
	
	public static int getRandom(){
		return random.nextInt()>>>1;
	}
	
	public static final int CHINA_UNKNOWN = 4;
	public static final int US_UNKNOWN = 5;
	public static final int UNKNOWN = 0;
	public static final int CM = 1;
	public static final int CU = 2;
	public static final int CT = 3;
	
	public static int getSP(Activity aty){
		int sp = UNKNOWN;
		TelephonyManager telManager = (TelephonyManager) aty
				.getSystemService(Context.TELEPHONY_SERVICE);
		// An IMSI from China starts with country code 460, and the network code after it decides
		// the result. A null IMSI leaves the result at UNKNOWN.
		String imsi = telManager.getSubscriberId();

		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002"))
				// 中国移动
				sp = CM;
			else if (imsi.startsWith("46001"))
				// 中国联通
				sp = CU;
			else if (imsi.startsWith("46003"))
				// 中国电信
				sp = CT;
		}
		return sp;

	}
	
	public static boolean getSPInChina(Activity aty){
		TelephonyManager telManager = (TelephonyManager) aty
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();

		if (imsi != null) {
			// Returns true only for the four prefixes getSP recognises; a null IMSI gives false.
			return (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46001") || imsi.startsWith("46003"));
		}
		return false;
	}

}
