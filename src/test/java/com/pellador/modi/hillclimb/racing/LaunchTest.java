/*
 * Launches the app under Robolectric and checks the database the first launch installs through
 * DBHelper: the splash screen's title and its timed hand-off to StartupActivity, then the version,
 * prices and default settings of the installed tables. A later launch must keep a changed setting.
 * A second test turns on write-ahead logging before createDatabase and openDB. A third opens every
 * asset a world or car row names and checks the shape of its upgrade lists. Each database check
 * opens its own DBHelper and closes it at the end.
 */
package com.pellador.modi.hillclimb.racing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.pellador.modi.hillclimb.racing.beans.Car;
import com.pellador.modi.hillclimb.racing.beans.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Ten prices, so every car's speed and air-control price lists must match this string exactly,
	 * and assertOneLevelPastPrices then needs eleven values for each.
	 */
	private static final String UPGRADE_PRICES = "2500,5000,7500,10000,15000,20000,25000,30000,50000,75000";

	@Test
	public void firstLaunchShowsTitleThenInstallsTheUpgradedDatabaseOnce() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TextView title = splash.findViewById(R.id.lbl_splash_title);
		assertEquals(splash.getString(R.string.app_name), title.getText().toString());
		assertEquals(HillGame.appFont, title.getTypeface());

		// Nothing has started at 1500 ms and the splash is not finishing; by 2500 ms in all
		// StartupActivity has started, so the hand-off falls between those two times.
		UserFlow.idle(1500);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		UserFlow.idle(1000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		DBHelper db = openDb();
		assertEquals(3, db.db.getVersion());
		ArrayList<World> worlds = db.getWorlds();
		ArrayList<Car> cars = db.getCars();
		int[] worldPrices = new int[worlds.size()];
		for (int i = 0; i < worldPrices.length; i++) {
			worldPrices[i] = worlds.get(i).price;
		}
		// Prices are compared in row order, not sorted, so the fifth world (150000) costs more
		// than the sixth (100000).
		assertArrayEquals(new int[] { 0, 20000, 50000, 75000, 150000, 100000 }, worldPrices);
		assertEquals("Mountains", worlds.get(5).name);
		assertEquals(5.6f, worlds.get(4).gravity, 0.001f);
		int[] carPrices = new int[cars.size()];
		for (int i = 0; i < carPrices.length; i++) {
			carPrices[i] = cars.get(i).price;
			assertEquals(UPGRADE_PRICES, cars.get(i).speedPrices);
			assertEquals(UPGRADE_PRICES, cars.get(i).airControlPrices);
		}
		assertArrayEquals(new int[] { 0, 20000, 50000, 100000, 100000, 120000 }, carPrices);
		// The first world and car come purchased, the second ones do not.
		assertTrue(worlds.get(0).purchased && cars.get(0).purchased);
		assertFalse(worlds.get(1).purchased || cars.get(1).purchased);

		// A new game's defaults: first world and car chosen, 5000 coins, no like, music on.
		assertEquals(0, db.getIntSetting(DBHelper.dbLastWorldIndex));
		assertEquals(0, db.getIntSetting(DBHelper.dbLastCarIndex));
		assertEquals(5000, db.getLongSetting(DBHelper.dbCcoinsKey));
		assertFalse(db.getBoolSetting(DBHelper.dbFbLikedKey));
		assertTrue(db.getBoolSetting(DBHelper.dbMisucOnKey));

		// spend coins, then launch again: the stored database must be kept
		db.setLongSetting(DBHelper.dbCcoinsKey, 1200);
		// Closing first lets the second launch and a fresh helper read the stored file; 1200
		// rather than the default 5000 shows it was not replaced.
		db.closeDB();
		UserFlow.launch();
		db = openDb();
		assertEquals(1200, db.getLongSetting(DBHelper.dbCcoinsKey));
		assertEquals(6, db.getWorlds().size());
		db.closeDB();
	}

	/** Where the helper keeps a write-ahead log, as on devices, the copied tables still open. */
	@Test
	public void bundledDatabaseIsCopiedWhenTheHelperLogsAhead() throws Exception {
		// No launch runs here, so createDatabase makes the copy with logging already on; reading
		// six worlds back shows the copied tables open.
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.setWriteAheadLoggingEnabled(true);
		db.createDatabase();
		db.openDB();
		assertEquals(6, db.getWorlds().size());
		db.closeDB();
	}

	/**
	 * The galleries and the game read these rows as they stand: every file they name, the
	 * level-1 upgrade entries, the curve, the petrol spacing and the border colour.
	 */
	@Test
	public void everyInstalledRowIsUsableByTheGalleriesAndTheGame() throws Exception {
		UserFlow.launch();
		DBHelper db = openDb();
		Context app = RuntimeEnvironment.getApplication();
		for (World w : db.getWorlds()) {
			app.getAssets().open(w.displayimage).close();
			app.getAssets().open("gfx/backgrounds/" + w.background_texture).close();
			app.getAssets().open("gfx/backgrounds/" + w.ground_texture).close();
			app.getAssets().open("gfx/backgrounds/" + w.parallax_texture).close();
			w.setCuvs();
			// The curve array must hold at least 100 entries in whole blocks of 50; for example
			// 150 passes, 120 fails.
			assertTrue(w.name, w.world_curvs.length >= 100 && w.world_curvs.length % 50 == 0);
			assertEquals(w.name, 0, w.petrolDistance % 5);
			// parseColor throws IllegalArgumentException on a string it cannot read, which fails
			// the test.
			Color.parseColor(w.borderColor);
		}
		for (Car c : db.getCars()) {
			app.getAssets().open(c.displayimage).close();
			app.getAssets().open("gfx/game/" + c.body_texture).close();
			app.getAssets().open("gfx/game/" + c.wheel1_texture).close();
			app.getAssets().open("gfx/game/" + c.wheel2_texture).close();
			assertOneLevelPastPrices(c.name, c.speedValues, c.speedPrices);
			assertOneLevelPastPrices(c.name, c.suspensionValues, c.suspensionPrices);
			assertOneLevelPastPrices(c.name, c.petrolValues, c.petrolPrices);
			assertOneLevelPastPrices(c.name, c.airControlValues, c.airControlPrices);
			assertTrue(c.name, c.speed_factor == 1 && c.suspension_factor == 1
					&& c.petrol_factor == 1 && c.airControl_factor == 1);
			// getDbData adds the level's suspension value to upper and takes it from lower
			float s = Float.parseFloat(c.suspensionValues.split(",")[0]);
			// The suspension range must stay non-empty at the first level; for example upper 0.5,
			// lower -0.3 and s 0.05 give 0.55 > -0.35.
			assertTrue(c.name, c.wheel1UpperSuspension + s > c.wheel1LowerSuspension - s);
			assertTrue(c.name, c.wheel2UpperSuspension + s > c.wheel2LowerSuspension - s);
		}
		db.closeDB();
	}

	/**
	 * The values list must hold exactly one entry more than the prices list; for example ten
	 * prices need eleven values. The car name labels a failure.
	 */
	private static void assertOneLevelPastPrices(String car, String values, String prices) {
		assertEquals(car, prices.split(",").length + 1, values.split(",").length);
	}

	/**
	 * openDB is called without createDatabase, so the caller must already have launched the app to
	 * install the file.
	 */
	private static DBHelper openDb() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.openDB();
		return db;
	}
}
