package com.pellador.modi.hillclimb.racing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Drives the app as a user would: from the launcher activity on, each screen is the one the
 * previous screen started.
 */
public final class UserFlow {

	private UserFlow() {
	}

	/** Starts SplashActivity, waits out the splash and returns the screen it opened. */
	public static <T extends Activity> T launch() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(3000);
		return follow(splash);
	}

	/** Opens the activity that `from` started last and returns it resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the view with this id, as a user would, and lets the main thread settle. */
	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	/** Advances the main thread's clock, running what falls due. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The coins the app has stored, read as the screens read them. */
	public static long storedCoins(Context context) {
		DBHelper db = new DBHelper(context);
		db.openDB();
		long coins = db.getLongSetting(DBHelper.dbCcoinsKey);
		db.closeDB();
		return coins;
	}

	public static void setStoredCoins(Context context, long coins) {
		DBHelper db = new DBHelper(context);
		db.openDB();
		db.setLongSetting(DBHelper.dbCcoinsKey, coins);
		db.closeDB();
	}

	public static boolean storedMusic(Context context) {
		DBHelper db = new DBHelper(context);
		db.openDB();
		boolean on = db.getBoolSetting(DBHelper.dbMisucOnKey);
		db.closeDB();
		return on;
	}
}
