/*
 * Schedules three single-fire wake-up alarms relative to today: 12:00 and 18:00 tomorrow, and
 * 12:00 four days ahead. Each alarm broadcasts its own action to this package, and PromoReceiver
 * maps that action to type 0, 1 or 2.
 */
package com.brivavan.littlesoldiers.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

public class ServiceStarter {
	
	public static final int ALARM_ALERT1 = 0;
	public static final int ALARM_ALERT2 = 1;
	public static final int ALARM_ALERT3 = 2;

	  public static void start(Context context) {
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Date date = new Date();
		Date date1 = new Date();
		date1.setMinutes(0);
		date1.setSeconds(0);
		// Date normalises a day that runs past the month's end, so adding one on the 31st rolls
		// into the next month. If this starts at 09:30 on the 5th, the alarms fall at 12:00 and
		// 18:00 on the 6th and at 12:00 on the 9th.
		date1.setDate(date.getDate() + 1);
		date1.setHours(12);
		Date date2 = new Date();
		date2.setMinutes(0);
		date2.setSeconds(0);
		date2.setDate(date.getDate() + 1);
		date2.setHours(18);
	    Date date3 = new Date();
	    date3.setMinutes(0);
	    date3.setSeconds(0);
	    date3.setDate(date.getDate() + 4);
	    date3.setHours(12);
	    long time1 = date1.getTime();
	    long time2 = date2.getTime();
	    long time3 = date3.getTime();
	    
	    Intent intent = new Intent("com.brivavan.littlesoldiers.alarm.action.ALARM_ALERT1").setPackage(context.getPackageName());
        // The three actions differ, so the PendingIntents stay separate even though all use
        // request code 0. FLAG_CANCEL_CURRENT replaces any alarm with the same action left from an
        // earlier start call.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An interval of Long.MAX_VALUE means the alarm fires once and never comes round again.
        am.setRepeating(AlarmManager.RTC_WAKEUP, time1, Long.MAX_VALUE, sender);
        
        Intent intent1 = new Intent("com.brivavan.littlesoldiers.alarm.action.ALARM_ALERT2").setPackage(context.getPackageName());
        sender = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, time2, Long.MAX_VALUE, sender);
        
        Intent intent2 = new Intent("com.brivavan.littlesoldiers.alarm.action.ALARM_ALERT3").setPackage(context.getPackageName());
        sender = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, time3, Long.MAX_VALUE, sender);
	  }

}
