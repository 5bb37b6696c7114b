package com.brivavan.littlesoldiers.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by PromoReceiver with the extra "type" (ServiceStarter.ALARM_ALERT1..3): shows that promo
 * notification.
 */
public class PromoService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			PromoteNotification.init(this, intent.getIntExtra("type", ServiceStarter.ALARM_ALERT1));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
