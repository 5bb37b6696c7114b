/*
 * Drives the promo chain under Robolectric: schedules the alarms, fires each and idles the main
 * looper so its broadcast starts PromoService, runs that service by hand, waits for its
 * notification and checks its texts and tap target, then opens NotificationActivity as a tap
 * would. A second test counts the process's open file descriptors around repeated image loads.
 */
package com.brivavan.littlesoldiers.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.brivavan.littlesoldiers.LSActivity;
import com.brivavan.littlesoldiers.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** ServiceStarter's alarms reach PromoReceiver, PromoService posts the promo, and its tap opens the game. */
@RunWith(RobolectricTestRunner.class)
public class NotificationChainTest {

	@Test
	public void alarmsBecomeNotificationsThatOpenTheGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServiceStarter.start(app);
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(3, scheduled.size());

		NotificationManager nm = app.getSystemService(NotificationManager.class);
		String[] texts = { app.getString(R.string.time1), app.getString(R.string.time2), app.getString(R.string.time3) };
		for (int type = 0; type < 3; type++) {
			// Alarms are taken in scheduling order, so the alarm at index type must start the
			// service with that same type extra.
			ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(type);
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
			Intent service = shadowOf(app).getNextStartedService();
			assertEquals(PromoService.class.getName(), service.getComponent().getClassName());
			assertEquals(type, service.getIntExtra("type", -1));

			Robolectric.buildService(PromoService.class, service).create().startCommand(0, 1);
			// The notification appears on its own time, so this polls up to 100 times at 20 ms,
			// about two seconds, idling the main looper each round.
			for (int i = 0; i < 100 && shadowOf(nm).getNotification(type) == null; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			Notification n = shadowOf(nm).getNotification(type);
			// Even after the third alarm only one notification is listed, so each promo takes the
			// place of the one before.
			assertEquals("one promo at a time", 1, shadowOf(nm).size());
			assertEquals(texts[type], n.extras.getString(Notification.EXTRA_TITLE));
			assertEquals(PromoteNotification.subTitle, n.extras.getString(Notification.EXTRA_TEXT));
			assertEquals(NotificationActivity.class.getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}

		// Opening the activity must clear the last promo still shown, start the game and finish
		// itself.
		NotificationActivity tapped = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		assertEquals(0, shadowOf(nm).size());
		assertEquals(LSActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tapped.isFinishing());
	}

	/** Tool.createImage reads a picture file and leaves no file open behind it. */
	@Test
	public void imageFromAFileLeavesNoFileOpen() throws Exception {
		File png = File.createTempFile("promo", ".png");
		// createImage takes a File, so the test picture is copied out of the classpath into a temp
		// file first.
		try (InputStream in = getClass().getResourceAsStream("/animtest/tiny.png")) {
			Files.copy(in, png.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// /proc/self/fd lists one entry per open descriptor on Linux; the slack of 10 lets
		// unrelated descriptors come and go, while a leak of one per call, 20 in all, still fails.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++)
			Tool.createImage(png);
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
		png.delete();
	}
}
