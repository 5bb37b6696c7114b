/*
 * Serves as the notification's tap target: it clears all of the app's notifications, opens
 * LSActivity, and finishes at once so it leaves no screen behind.
 */
package com.brivavan.littlesoldiers.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivavan.littlesoldiers.LSActivity;

public class NotificationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PromoteNotification.cancelNotification(this);
		
		Intent it = new Intent(NotificationActivity.this, LSActivity.class);
		startActivity(it);
		
		finish();
	}

	
	
}
