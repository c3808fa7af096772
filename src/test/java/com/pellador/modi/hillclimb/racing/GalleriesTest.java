package com.pellador.modi.hillclimb.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.pellador.modi.hillclimb.racing.beans.Car;
import com.pellador.modi.hillclimb.racing.beans.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The world and vehicle galleries, reached from the menu's Play.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {

	/**
	 * Worlds, then vehicles: locks and prices, unlocking with too few and enough coins, choosing;
	 * back from the engine setup the vehicle gallery shows the chosen car.
	 */
	@Test
	public void galleriesUnlockWithCoinsAndChooseWorldThenVehicle() {
		WorldSelectionActivity worlds = openWorlds();
		Gallery gallery = worlds.findViewById(R.id.gallery_world_selection);
		assertEquals(6, gallery.getAdapter().getCount());
		int pos = unlockFirstLocked(worlds, gallery, R.id.lbl_world_selection_coins_count,
				R.id.rl_single_world_lock_wrapper, R.id.lbl_single_world_price, R.id.btn_world_selection_vehicle_select);
		assertEquals(CarSelectionActivity.class.getName(), choose(worlds, gallery, pos, R.id.btn_world_selection_vehicle_select));
		assertEquals(((World) gallery.getAdapter().getItem(pos)).id, HillGame.currentWorld);

		CarSelectionActivity cars = UserFlow.follow(worlds);
		gallery = cars.findViewById(R.id.gallery_car_selection);
		pos = unlockFirstLocked(cars, gallery, R.id.lbl_car_selection_coins_count,
				R.id.rl_single_car_lock_wrapper, R.id.lbl_single_car_price, R.id.btn_car_selection_engine_setup);
		assertEquals(EngineSetupActivity.class.getName(), choose(cars, gallery, pos, R.id.btn_car_selection_engine_setup));
		assertEquals(((Car) gallery.getAdapter().getItem(pos)).id, HillGame.currentCar);

		EngineSetupActivity setup = UserFlow.follow(cars);
		UserFlow.tap(setup, R.id.btn_enginesetup_goto_vehicle);
		assertEquals(pos, ((Gallery) UserFlow.follow(setup).findViewById(R.id.gallery_car_selection)).getSelectedItemPosition());
	}

	/** Music switched off on the world screen stays off on the vehicle screen, which switches it on. */
	@Test
	public void musicButtonSwitchesPictureAndStoredSetting() {
		WorldSelectionActivity worlds = openWorlds();
		View sound = worlds.findViewById(R.id.btn_world_selection_sound);
		assertEquals(R.drawable.sound_on_bg, shadowOf(sound.getBackground()).getCreatedFromResId());
		UserFlow.tap(worlds, R.id.btn_world_selection_sound);
		assertEquals(R.drawable.sound_off_bg, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertFalse(UserFlow.storedMusic(worlds));

		UserFlow.tap(worlds, R.id.btn_world_selection_vehicle_select);
		CarSelectionActivity cars = UserFlow.follow(worlds);
		sound = cars.findViewById(R.id.btn_car_selection_sound);
		assertEquals(R.drawable.sound_off_bg, shadowOf(sound.getBackground()).getCreatedFromResId());
		UserFlow.tap(cars, R.id.btn_car_selection_sound);
		assertEquals(R.drawable.sound_on_bg, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertTrue(UserFlow.storedMusic(cars));
	}

	/** A visit to the vehicles that asks for an ad gets none: the flag ends false, the screen works on. */
	@Test
	public void adVisitEndsWithoutAdAndScreenWorks() {
		WorldSelectionActivity worlds = openWorlds();
		for (int visit = 0; visit < 40; visit++) {
			ShadowLog.clear();
			UserFlow.tap(worlds, R.id.btn_world_selection_vehicle_select);
			assertTrue(HillGame.showAd);
			CarSelectionActivity cars = UserFlow.follow(worlds);
			UserFlow.idle(0);
			assertFalse(HillGame.showAd);
			boolean asked = false;
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CarSelectionActivity.TAG)) {
				asked |= "Show Ad".equals(item.msg);
			}
			if (asked) {
				UserFlow.tap(cars, R.id.btn_car_selection_engine_setup);
				assertEquals(EngineSetupActivity.class.getName(),
						shadowOf(cars).getNextStartedActivity().getComponent().getClassName());
				return;
			}
			UserFlow.tap(cars, R.id.btn_car_selection_goto_stage);
			worlds = UserFlow.follow(cars);
		}
		fail("no visit asked for an ad");
	}

	private static WorldSelectionActivity openWorlds() {
		StartupActivity menu = UserFlow.launch();
		UserFlow.tap(menu, R.id.btn_startup_play);
		return UserFlow.follow(menu);
	}

	/**
	 * Checks every item's lock and price, then unlocks the first locked one: first with 250 coins
	 * too few (the shop is offered), then with 500 to spare. Returns its position.
	 */
	private static int unlockFirstLocked(Activity screen, Gallery gallery, int coinsId, int lockId,
			int priceId, int chooseId) {
		Adapter adapter = gallery.getAdapter();
		int locked = -1;
		long cost = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, gallery);
			boolean lock = item.findViewById(lockId).getVisibility() == View.VISIBLE;
			TextView price = item.findViewById(priceId);
			assertEquals(lock, price.getVisibility() == View.VISIBLE);
			if (lock && locked < 0) {
				locked = i;
				cost = Long.parseLong(price.getText().toString().replace("Cost : ", ""));
			}
		}
		assertTrue(locked > 0);

		UserFlow.setStoredCoins(screen, cost - 250);
		select(screen, gallery, locked);
		UserFlow.tap(screen, chooseId);
		tapDialog(R.id.btn_dialog_ok);
		TextView header = ShadowDialog.getLatestDialog().findViewById(R.id.lbl_dialog_purchase_header);
		assertEquals("Need More 250 Coins !!", header.getText().toString());
		tapDialog(R.id.btn_dialog_purchase_ok);
		assertEquals(InAppPurchaseActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(cost - 250, UserFlow.storedCoins(screen));

		UserFlow.setStoredCoins(screen, cost + 500);
		// A tap on an item away from the middle reaches the click listener before the selection.
		select(screen, gallery, 0);
		gallery.performItemClick(gallery.getSelectedView(), locked, locked);
		UserFlow.idle(0);
		tapDialog(R.id.btn_dialog_ok);
		assertEquals("500", ((TextView) screen.findViewById(coinsId)).getText().toString());
		assertEquals(500, UserFlow.storedCoins(screen));
		assertNotEquals(View.VISIBLE, adapter.getView(locked, null, gallery).findViewById(lockId).getVisibility());
		return locked;
	}

	/** Selects the item at pos, taps the choose button and returns the screen it started. */
	private static String choose(Activity screen, Gallery gallery, int pos, int chooseId) {
		select(screen, gallery, pos);
		UserFlow.tap(screen, chooseId);
		return shadowOf(screen).peekNextStartedActivity().getComponent().getClassName();
	}

	/** Brings the item at pos to the middle, as a swipe would, and lays the screen out. */
	private static void select(Activity screen, Gallery gallery, int pos) {
		gallery.setSelection(pos);
		View root = screen.getWindow().getDecorView();
		root.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 480);
		UserFlow.idle(0);
		assertEquals(pos, gallery.getSelectedItemPosition());
	}

	private static void tapDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		UserFlow.idle(0);
	}
}
