/*
 * Turns each of the three alarm broadcasts scheduled by ServiceStarter into a start of
 * PromoService, passing which alarm fired as an int "type" extra of 0, 1 or 2. Any other action is
 * ignored.
 */
package com.brivavan.littlesoldiers.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PromoReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("=========================PromoReceiver onReceive=========================");
		// These action strings must match the ones ServiceStarter puts on its PendingIntents
		// exactly, and calling equals on the constant keeps a null action from throwing.
		if("com.brivavan.littlesoldiers.alarm.action.ALARM_ALERT1".equals(intent.getAction())){
			Intent it = new Intent(context, PromoService.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", ServiceStarter.ALARM_ALERT1);
			it.putExtras(bundle);
			context.startService(it);
		}else if("com.brivavan.littlesoldiers.alarm.action.ALARM_ALERT2".equals(intent.getAction())){
			Intent it = new Intent(context, PromoService.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", ServiceStarter.ALARM_ALERT2);
			it.putExtras(bundle);
			context.startService(it);
		}else if("com.brivavan.littlesoldiers.alarm.action.ALARM_ALERT3".equals(intent.getAction())){
			Intent it = new Intent(context, PromoService.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", ServiceStarter.ALARM_ALERT3);
			it.putExtras(bundle);
			context.startService(it);
		}
		
	}

}
