/*
 * Drives the real screens under Robolectric. UserFlow.launch opens the menu, and engineSetup taps
 * Play, the vehicle button and the engine setup button in turn. The assertions check the labels
 * and a separate DBHelper read, so a purchase must change the screen and the stored coins and car
 * together. The expected numbers rely on the seeded values given in the class comment.
 */
package com.pellador.modi.hillclimb.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pellador.modi.hillclimb.racing.beans.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The engine setup of the first car (Jeep, id 1), reached from the menu's Play through both
 * galleries. A new game has 5000 coins, every part at level 1 of 11, and level 2 costs 2500.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineSetupActivityTest {

	/** An engine level bought with enough coins lands in the car row the game reads; Start game. */
	@Test
	public void buyingAnEngineLevelTakesItsPriceAndSavesTheCar() {
		// The price label is prices[0][0], the engine's level-1 entry in the seeded Jeep row.
		EngineSetupActivity setup = engineSetup(UserFlow.launch());
		assertEquals("Jeep", text(setup, R.id.lbl_enginesetup_title));
		assertEquals("Level 1 / 11", text(setup, R.id.lbl_enginesetup_engine_level));
		assertEquals("2500 coins", text(setup, R.id.lbl_enginesetup_engine_price));

		UserFlow.tap(setup, R.id.btn_enginesetup_engine);
		// 5000 - 2500 leaves 2500; the next label, 5000, is the engine's level-2 price.
		assertEquals("2500", text(setup, R.id.lbl_enginesetup_coins_count));
		assertEquals("Level 2 / 11", text(setup, R.id.lbl_enginesetup_engine_level));
		assertEquals("5000 coins", text(setup, R.id.lbl_enginesetup_engine_price));
		// A fresh helper reads what purchaseLevel stored, not just what the labels show.
		DBHelper db = openDb(setup);
		assertEquals(2500, db.getLongSetting(DBHelper.dbCcoinsKey));
		assertEquals(2, db.getCarById(HillGame.currentCar).speed_factor);
		db.closeDB();

		UserFlow.tap(setup, R.id.btn_enginesetup_startgame);
		assertEquals(GameActivity.class.getName(),
				shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		// Start game must leave the setup screen alive so that leaving the game returns to it.
		assertFalse(setup.isFinishing());
	}

	/** Suspension at its top level sells nothing; the engine's 2500 with 1000 coins offers the shop. */
	@Test
	public void topLevelSellsNothingAndTooFewCoinsOfferTheShop() {
		StartupActivity menu = UserFlow.launch();
		DBHelper db = openDb(menu);
		Car jeep = db.getCarById(1);
		// The rows are changed before engineSetup, so the screen's onResume reads them. Level 11
		// of 11 is the top level, and 1000 coins is below the 2500 engine price.
		jeep.suspension_factor = 11;
		db.updateCar(jeep);
		db.setLongSetting(DBHelper.dbCcoinsKey, 1000);
		db.closeDB();
		EngineSetupActivity setup = engineSetup(menu);
		assertEquals("Level 11 / 11", text(setup, R.id.lbl_enginesetup_suspension_level));
		assertEquals("Top level", text(setup, R.id.lbl_enginesetup_suspension_price));

		UserFlow.tap(setup, R.id.btn_enginesetup_suspenssion);
		// A null dialog shows that purchaseLevel returned before showing the shop dialog.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("Level 11 / 11", text(setup, R.id.lbl_enginesetup_suspension_level));

		UserFlow.tap(setup, R.id.btn_enginesetup_engine);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The header shows the shortfall: 2500 - 1000 = 1500.
		assertEquals("Need More 1500 Coins !!",
				((TextView) dialog.findViewById(R.id.lbl_dialog_purchase_header)).getText().toString());
		dialog.findViewById(R.id.btn_dialog_purchase_ok).performClick();
		assertEquals(InAppPurchaseActivity.class.getName(),
				shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		// Opening the shop buys nothing: the label keeps 1000, and the database keeps the coins
		// and both levels.
		assertEquals("1000", text(setup, R.id.lbl_enginesetup_coins_count));

		db = openDb(setup);
		assertEquals(1000, db.getLongSetting(DBHelper.dbCcoinsKey));
		jeep = db.getCarById(1);
		assertEquals(11, jeep.suspension_factor);
		assertEquals(1, jeep.speed_factor);
		db.closeDB();
	}

	/**
	 * Each tap starts the next screen, and UserFlow.follow is given the screen that tapped, ending
	 * on the engine setup screen.
	 */
	private static EngineSetupActivity engineSetup(StartupActivity menu) {
		UserFlow.tap(menu, R.id.btn_startup_play);
		Activity worlds = UserFlow.follow(menu);
		UserFlow.tap(worlds, R.id.btn_world_selection_vehicle_select);
		Activity cars = UserFlow.follow(worlds);
		UserFlow.tap(cars, R.id.btn_car_selection_engine_setup);
		return UserFlow.follow(cars);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returned open; each caller closes it.
	 */
	private static DBHelper openDb(Context context) {
		DBHelper db = new DBHelper(context);
		db.openDB();
		return db;
	}
}
