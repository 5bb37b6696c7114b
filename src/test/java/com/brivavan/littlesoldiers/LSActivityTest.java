/*
 * Starts LSActivity under Robolectric and checks its layout, the libGDX view and the language
 * picked from the locale. With GL installed and the game created, it then drives the exit and shop
 * dialogs, purchases, the rewarded ad and sharing. After each action, idle runs the work queued on
 * the main looper, so that dialogs, toasts and point changes are in place before the asserts.
 * Sys.lan and LSDefenseMain.instance are statics read after setup.
 */
package com.brivavan.littlesoldiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brivavan.engine.Sys;
import com.brivavan.littlesoldiers.lan.Lan;
import com.brivavan.test.GdxTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Android start: LSActivity with its layout, the libGDX view, dialogs, ads, purchases and sharing. */
@RunWith(RobolectricTestRunner.class)
public class LSActivityTest {

	/**
	 * Runs everything queued on the main looper, so work the activity posted has finished before
	 * the next assert.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsWithLayoutAndGameViewInEnglish() {
		try (ActivityController<LSActivity> controller = Robolectric.buildActivity(LSActivity.class).setup()) {
			LSActivity activity = controller.get();
			FrameLayout game = activity.findViewById(R.id.gameView);
			assertTrue(game.getChildAt(0) instanceof GLSurfaceView);
			assertNotNull(activity.findViewById(R.id.logo).getAnimation());
			assertNotNull(activity.findViewById(R.id.bg));
			assertNotNull(activity.findViewById(R.id.loading));
			// Language index 0 is expected for the default English locale.
			assertEquals(0, Sys.lan);
		}
	}

	/**
	 * Robolectric's qualifiers put the device in Japanese, which must give language index 3.
	 */
	@Test
	@Config(qualifiers = "ja")
	public void picksTheLanguageOfTheLocale() {
		try (ActivityController<LSActivity> controller = Robolectric.buildActivity(LSActivity.class).setup()) {
			assertEquals(3, Sys.lan);
		}
	}

	@Test
	public void dialogsToastsAdsPurchasesAndSharing() throws Throwable {
		try (ActivityController<LSActivity> controller = Robolectric.buildActivity(LSActivity.class).setup()) {
			LSActivity activity = controller.get();
			// GL is installed before LSDefenseMain.instance.create, and the game's create needs
			// it.
			GdxTest.installGL();
			LSDefenseMain.instance.create();
			idle();

			activity.showExitDialog();
			idle();
			AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(exit.isShowing());
			// The message must come from the str_sureexit resource.
			assertEquals(activity.getString(R.string.str_sureexit), shadowOf(exit).getMessage().toString());

			activity.showEnterShopDialog(Lan.getMorePoint);
			idle();
			AlertDialog shop = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.str_buypoints), shop.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

			// The cover's point counter is read as an int; every later check is relative to this
			// starting value.
			int points = (int) LSDefenseMain.instance.game.cover.point.getValue();
			// buy(0) by itself grants nothing; points change only when onPurchaseOK reports a
			// product.
			activity.buy(0);
			idle();
			assertEquals("an unpaid purchase grants nothing", points, (int) LSDefenseMain.instance.game.cover.point.getValue());

			// The product id buy_3000_points adds 3000 and shows str_buypts with @@@ replaced by
			// the amount.
			activity.onPurchaseOK(Arrays.asList("buy_3000_points"));
			idle();
			assertEquals(points + 3000, (int) LSDefenseMain.instance.game.cover.point.getValue());
			assertEquals(activity.getString(R.string.str_buypts).replace("@@@", "3000"), ShadowToast.getTextOfLatestToast());

			// With a rewarded ad loaded, entering the offers grants 300 more, 3300 above the
			// start.
			assertTrue(activity.isRewardedAdLoaded());
			activity.enterTapJoyOffers();
			idle();
			assertEquals(points + 3300, (int) LSDefenseMain.instance.game.cover.point.getValue());

			// shareGame must start a chooser that wraps an ACTION_SEND intent, with
			// share_email_title as its subject.
			activity.shareGame();
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals(activity.getString(R.string.share_email_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
		}
	}
}
