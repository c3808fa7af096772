/*
 * Robolectric tests that launch the app through UserFlow (the splash, then the menu it starts),
 * tap each main-menu button and check either the intent the menu started or the alert it showed.
 * getNextStartedActivity removes the intent it returns from the shadow's queue. Each check
 * therefore reads the intent of the tap just before it. The share test adds an activity to the
 * shadow package manager between taps, so the same button first finds no handler and then finds
 * one.
 */
package com.pellador.modi.hillclimb.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main menu and the more-apps list, reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

	@Test
	public void menuButtonsStartTheirIntents() {
		// launch waits out the splash's 3000 ms and returns the activity it started, which is the
		// menu here.
		StartupActivity menu = UserFlow.launch();

		UserFlow.tap(menu, R.id.btn_startup_rateapp);
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.pellador.modi.hillclimb.racing", rate.getDataString());

		UserFlow.tap(menu, R.id.btn_startup_fblike);
		Intent like = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertTrue(like.getDataString().startsWith("https://www.facebook.com/"));

		UserFlow.tap(menu, R.id.btn_startup_mailus);
		Intent mail = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		// More apps: the rows show, and a tap opens that row's link.
		UserFlow.tap(menu, R.id.btn_startup_moreapp);
		MoreAppActivity more = UserFlow.follow(menu);
		ListView list = more.findViewById(R.id.list_moreapps);
		// Pending main-thread work runs before the rows are counted, so the list has laid out its
		// children.
		UserFlow.idle(0);
		assertEquals(3, list.getChildCount());
		assertEquals("More Game 2", ((TextView) list.getChildAt(1).findViewById(R.id.lbl_app_name)).getText().toString());
		// Position 1 is the row whose label was just checked, so the started intent must carry
		// that row's market link.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent app = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("market://details?id=com.example.moregame2", app.getDataString());

		// Play goes on to the world gallery and leaves no menu below it.
		UserFlow.tap(menu, R.id.btn_startup_play);
		assertTrue(UserFlow.follow(menu) instanceof WorldSelectionActivity);
		// follow builds the gallery from the menu's intent; the menu itself must already be
		// finishing.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void shareGoesToItsInstalledAppOrShowsTheAlert() throws Exception {
		StartupActivity menu = UserFlow.launch();

		UserFlow.tap(menu, R.id.btn_startup_fbshare);
		// No installed activity handles the share yet, so no intent may start and the alert must
		// show.
		assertNoShareAndAlert(menu);

		ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		// A Facebook-package activity accepting text/plain ACTION_SEND lets a share aimed at that
		// package resolve.
		shadowOf(menu.getPackageManager()).addActivityIfNotPresent(facebook);
		shadowOf(menu.getPackageManager()).addIntentFilterForActivity(facebook, filter);

		UserFlow.tap(menu, R.id.btn_startup_fbshare);
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real share intent as its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.facebook.katana", share.getPackage());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(HillGame.SHARE_TEXT) && text.contains(HillGame.SHARE_URL));

		// Twitter's button asks for Twitter only, so Facebook alone does not satisfy it.
		UserFlow.tap(menu, R.id.btn_startup_twshare);
		assertNoShareAndAlert(menu);
	}

	/**
	 * Used after a share tap that must fail; the alert found is the latest one shown.
	 */
	private static void assertNoShareAndAlert(StartupActivity menu) {
		assertNull(shadowOf(menu).getNextStartedActivity());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("No Application found !", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Main-thread work from the button click runs before the alert is checked as dismissed.
		UserFlow.idle(0);
		assertTrue(!alert.isShowing());
	}
}
