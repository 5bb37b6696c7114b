/*
 * Posts one promotional notification chosen by an index. init stores the context and index in
 * shared static fields and sends a message to handler. handler calls startNotificationPromote,
 * which reads the three tip strings and, on a new thread, calls showNotification with the chosen
 * tip as the title. Because all of this state is static, a second init before the first message is
 * handled overwrites the index both calls use.
 */
package com.brivavan.littlesoldiers.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivavan.littlesoldiers.R;

public class PromoteNotification {

  public static NotificationManager notificationManager;
  public static Context context;
  public static String subTitle = "start game！";
  public static int type;
  private static final int SHOW_NOTIFICATION = 1;
  private static final int SHOW_UNLOCK_DIALOG = 2;

  /**
   * type must be 0, 1 or 2, because it indexes the three-element tips array and is also used as
   * the notification id.
   */
  public static void init(Context context, int type) {

	  PromoteNotification.context = context;
	  PromoteNotification.type = type;
	  new Thread(new Runnable() {
		public void run() {
			handler.sendEmptyMessage(SHOW_NOTIFICATION);
		}
	}).start();
  }

  /**
   * Built with no Looper argument, so its messages run on the thread that initialised this class.
   */
  private static Handler handler = new Handler() {
    public void handleMessage(Message msg) {

      switch (msg.what) {
      case SHOW_NOTIFICATION:
        startNotificationPromote();
        break;
      case SHOW_UNLOCK_DIALOG:
        break;
      }
    }
  };

  private static void startNotificationPromote() {
	  
	final String[] tips = {context.getString(R.string.time1), context.getString(R.string.time2), context.getString(R.string.time3)};
	  
    new Thread(new Runnable() {
      @Override
      public void run() {
    	  showNotification(context, subTitle, R.drawable.icon, tips[type], type);
      }
    }).start();
  }

  public static void showNotification(Context context, String text,
      int icon, String title, int id) {
    notificationManager = (NotificationManager) context
        .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      // 注意，此处只取消了 NotificationManager管理的所有通知。
      notificationManager.cancelAll();

      Intent intent = new Intent(context, NotificationActivity.class);
      // The fixed request code and FLAG_UPDATE_CURRENT make every call reuse one PendingIntent,
      // which opens NotificationActivity.
      PendingIntent contentIntent = PendingIntent.getActivity(context,
          R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      Notification notification = new Notification(icon, text,
          System.currentTimeMillis());
      notification.defaults = Notification.DEFAULT_SOUND;

      // Creating a channel with the existing "promo" id on each call keeps that one channel rather
      // than adding another.
      notificationManager.createNotificationChannel(new NotificationChannel("promo", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
      // recoverBuilder carries over the icon, ticker text and sound default set on the legacy
      // Notification above.
      notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("promo")
          .setContentTitle(title).setContentText(text).setContentIntent(contentIntent).build();

      notificationManager.notify(id, notification);
    }
  }

  public static void cancelNotification(Activity context) {
	  notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	  if (notificationManager != null)
      {
        // 注意，此处只取消了 NotificationManager管理的所有通知。
        notificationManager.cancelAll();
      }
	  
	  
  }


}
