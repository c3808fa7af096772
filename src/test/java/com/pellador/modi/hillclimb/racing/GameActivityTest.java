package com.pellador.modi.hillclimb.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game, started from the engine setup on world 1 (Countryside, two chunks) with car 1 (Jeep).
 * The game's package is instrumented so that its System.currentTimeMillis, which paces the ground
 * and coin checks, follows the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.pellador.modi.hillclimb.racing" })
public class GameActivityTest {

	/** Menus to the game; the car at rest on the terrain; suspension, flag and cans; fuel; coins. */
	@Test
	public void startedGameRestsOnTerrainAndBurnsFuelOnlyWhileDriving() {
		Activity setup = engineSetup();
		UserFlow.tap(setup, R.id.btn_enginesetup_suspenssion);
		long coins = UserFlow.storedCoins(setup);
		GameActivity game = start(setup);
		assertTrue(game.getEngine().getScene() instanceof LoadingScene);

		UserFlow.idle(11000);
		assertEquals(game.Scene_Game, game.Scene_Current);
		assertFalse(game.getEngine().getScene() instanceof LoadingScene);
		float y = game.cartShape.getY();
		UserFlow.idle(1000);
		assertEquals(y, game.cartShape.getY(), 1f);
		assertOnGround(game);

		// The Jeep's row travel -0.3..0.5 with suspension level 2 (-0.20) gives -0.1..0.3, wider
		// than level 1's -0.05..0.25.
		assertEquals(-0.1f, game.mSpring1.getLowerLimit(), 1e-4f);
		assertEquals(0.3f, game.mSpring1.getUpperLimit(), 1e-4f);
		assertEquals(-0.1f, game.mSpring2.getLowerLimit(), 1e-4f);
		assertEquals(0.3f, game.mSpring2.getUpperLimit(), 1e-4f);

		// Chunk 1 ends at 20000: the flag stands in its last four segments, and a can at each
		// multiple of the world's 5500 px petrol distance.
		assertTrue(game.flagX - 100 > 20000 - 1600 && game.flagX - 100 < 20000);
		List<Float> cans = new ArrayList<>();
		for (int i = 0; i < game.petrolList.size(); i++) {
			cans.add(game.petrolList.get(i).getX());
		}
		Collections.sort(cans);
		assertEquals(List.of(0f, 5500f, 11000f, 16500f), cans);

		float full = game.maxPetrolWidth;
		UserFlow.idle(2000);
		assertEquals(full, game.remainingPetrol.getWidth(), 0f);

		int width = game.getResources().getDisplayMetrics().widthPixels;
		float x = game.cartShape.getX();
		touch(game, MotionEvent.ACTION_DOWN, width - 2, 100);
		UserFlow.idle(3000);
		assertTrue(game.cartShape.getX() > x + 100);
		assertTrue(game.remainingPetrol.getWidth() < full);

		touch(game, MotionEvent.ACTION_MOVE, 2, 100);
		UserFlow.idle(4000);
		assertTrue(game.cart.getLinearVelocity().x < 0);
		touch(game, MotionEvent.ACTION_UP, 2, 100);

		// Set on the terrain under the first coin past x 1000: each coin the body meets pays 100.
		Sprite coin = null;
		for (Sprite c : game.coinsList) {
			if (c.getX() > 1000 && (coin == null || c.getX() < coin.getX())) {
				coin = c;
			}
		}
		long won = game.currentCoins;
		int left = game.coinsList.size();
		float cx = coin.getX() + coin.getWidth() / 2;
		float carX = game.cartShape.getX() + game.cartShape.getWidth() / 2;
		moveCar(game, cx - carX, groundY(game, cx) - groundY(game, carX) - 10);
		UserFlow.idle(500);
		assertFalse(game.coinsList.contains(coin));
		assertEquals(won + 100 * (left - game.coinsList.size()), game.currentCoins);

		// Dropped from 250 px, about 1.2 s in the air: one 0.8 s step, 100, paid on landing.
		won = game.currentCoins;
		long air = game.airCoins;
		int jumps = game.airTimeCount;
		moveCar(game, 0, -250);
		UserFlow.idle(2000);
		assertEquals(air + 100, game.airCoins);
		assertEquals(jumps + 1, game.airTimeCount);
		assertEquals(won + 100, game.currentCoins);
		assertEquals(String.valueOf(game.lastCoins + game.currentCoins), game.textCoinsCount.getText().toString());

		game.remainingPetrol.setWidth(1);
		UserFlow.idle(1000);
		String reason = text(ShadowDialog.getLatestDialog(), R.id.lbl_dialog_gameove_reason);
		assertEquals("Out Of Petrol. Coins Won +" + game.currentCoins, reason);
		assertEquals(coins + game.currentCoins, UserFlow.storedCoins(game));
	}

	/** Flag of chunk 1: level dialog, Start after the hold, chunk 2; its flag ends the stage. */
	@Test
	public void passingTheFlagsCompletesLevelOneThenTheStage() {
		GameActivity game = play();
		long coins = UserFlow.storedCoins(game);
		moveCar(game, game.flagX + 10 - game.cartShape.getX(), -150);
		UserFlow.idle(300);
		Dialog level = ShadowDialog.getLatestDialog();
		assertEquals("Level 1 Completed +1000 Coins", text(level, R.id.lbl_dialog_chunkload_header));
		Button start = level.findViewById(R.id.btn_dialog_chunkload_start);
		assertFalse(start.isEnabled());

		UserFlow.idle(7000);
		assertTrue(start.isEnabled());
		assertEquals("Start", start.getText().toString());
		start.performClick();
		assertFalse(level.isShowing());
		assertEquals(game.Scene_Game, game.Scene_Current);
		assertTrue(game.flagX - 100 > 40000 - 1600 && game.flagX - 100 < 40000);

		moveCar(game, game.flagX + 10 - game.cartShape.getX(), -150);
		UserFlow.idle(300);
		Dialog over = ShadowDialog.getLatestDialog();
		String reason = text(over, R.id.lbl_dialog_gameove_reason);
		assertTrue(reason.startsWith("Stage Complete.... Coins Won +"));
		assertTrue(coinsWon(reason) >= 1000);
		assertEquals(coins + coinsWon(reason), UserFlow.storedCoins(game));
		over.findViewById(R.id.btn_dialog_gameover_exit).performClick();
		assertTrue(game.isFinishing());
	}

	/** The head on the ground: save-me while the coins cover it, else game over; its Facebook share. */
	@Test
	public void driverDownOffersSaveMeOnlyWhenCoinsCoverIt() throws Exception {
		GameActivity game = play();
		long coins = game.lastCoins;
		flipCar(game);
		UserFlow.idle(3000);
		Dialog saveMe = ShadowDialog.getLatestDialog();
		assertEquals("Use 1000 Coins \nto Cointinue Game.", text(saveMe, R.id.lbl_dialog_message));
		saveMe.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(coins - 1000, game.lastCoins);
		assertEquals(game.Scene_Game, game.Scene_Current);
		UserFlow.idle(3000);
		assertOnGround(game);

		game.lastCoins = 0;
		game.currentCoins = 0;
		flipCar(game);
		UserFlow.idle(3000);
		Dialog over = ShadowDialog.getLatestDialog();
		assertTrue(text(over, R.id.lbl_dialog_gameove_reason).startsWith("Driver Down. Coins Won +"));

		// A device has some app that takes images; Facebook among them makes the chooser start.
		installImageSender(game, "com.example.gallery");
		over.findViewById(R.id.btn_dialog_gameover_fbshare).performClick();
		assertEquals("No Application found !", text(ShadowDialog.getLatestDialog(), android.R.id.message));
		assertNull(shadowOf(game).getNextStartedActivity());
		installImageSender(game, "com.facebook.katana");
		over.findViewById(R.id.btn_dialog_gameover_fbshare).performClick();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals("com.facebook.katana", send.getPackage());
		assertTrue(new File(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getPath()).isFile());
	}

	/** The HUD's music button switches; Back and its pause button pause; Resume, Restart, Exit. */
	@Test
	public void pauseResumesRestartsAndExits() {
		GameActivity game = play();
		game.onBackPressed();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertEquals(game.Scene_Paused, game.Scene_Current);
		assertTrue(game.getEngine().getScene().isIgnoreUpdate());
		pause.findViewById(R.id.btn_dialog_pause_resume).performClick();
		assertFalse(pause.isShowing());
		assertEquals(game.Scene_Game, game.Scene_Current);
		assertFalse(game.getEngine().getScene().isIgnoreUpdate());

		// The music button's middle, (708, 34) of the 800 x 480 camera: off, then on, each stored.
		tapHud(game, 708, 34);
		assertFalse(HillGame.musicOn);
		assertFalse(UserFlow.storedMusic(game));
		assertFalse(game.bgMusic.isPlaying());
		tapHud(game, 708, 34);
		assertTrue(HillGame.musicOn);
		assertTrue(UserFlow.storedMusic(game));
		assertTrue(game.bgMusic.isPlaying());

		// The pause button's middle, (766, 34).
		tapHud(game, 766, 34);
		assertNotSame(pause, ShadowDialog.getLatestDialog());
		assertEquals(game.Scene_Paused, game.Scene_Current);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_pause_restart).performClick();
		assertTrue(game.isFinishing());

		GameActivity again = UserFlow.follow(game);
		UserFlow.idle(11000);
		assertEquals(again.Scene_Game, again.Scene_Current);
		again.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_pause_exit).performClick();
		assertTrue(again.isFinishing());
	}

	/** Menu, Play, world 1, vehicles, car 1: the engine setup screen. */
	private static Activity engineSetup() {
		Activity menu = UserFlow.launch();
		UserFlow.tap(menu, R.id.btn_startup_play);
		Activity worlds = UserFlow.follow(menu);
		UserFlow.tap(worlds, R.id.btn_world_selection_vehicle_select);
		Activity cars = UserFlow.follow(worlds);
		UserFlow.tap(cars, R.id.btn_car_selection_engine_setup);
		return UserFlow.follow(cars);
	}

	private static GameActivity start(Activity setup) {
		UserFlow.tap(setup, R.id.btn_enginesetup_startgame);
		return UserFlow.follow(setup);
	}

	/** Started and waited through the loading scene and the first chunk's hold. */
	private static GameActivity play() {
		GameActivity game = start(engineSetup());
		UserFlow.idle(11000);
		return game;
	}

	private static View contentView(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void touch(GameActivity game, int action, float x, float y) {
		contentView(game).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		UserFlow.idle(0);
	}

	/** A tap at (x, y) of the 800 x 480 camera. */
	private static void tapHud(GameActivity game, float x, float y) {
		View view = contentView(game);
		touch(game, MotionEvent.ACTION_DOWN, x * view.getWidth() / 800, y * view.getHeight() / 480);
		touch(game, MotionEvent.ACTION_UP, x * view.getWidth() / 800, y * view.getHeight() / 480);
	}

	private static Body[] carBodies(GameActivity game) {
		return new Body[] { game.cart, game.riderBody, game.wheel1Body, game.wheel2Body, game.axle1Body, game.axle2Body };
	}

	/** Moves the whole car by (dx, dy) pixels and stops it. */
	private static void moveCar(GameActivity game, float dx, float dy) {
		for (Body body : carBodies(game)) {
			body.setTransform(body.getPosition().x + dx / 32, body.getPosition().y + dy / 32, body.getAngle());
			body.setLinearVelocity(0, 0);
			body.setAngularVelocity(0);
		}
	}

	/** Turns the car upside down about its body's centre and lifts it 4 m, head lowest. */
	private static void flipCar(GameActivity game) {
		Vector2 c = game.cart.getPosition().cpy();
		for (Body body : carBodies(game)) {
			Vector2 p = body.getPosition();
			body.setTransform(2 * c.x - p.x, 2 * c.y - p.y - 4, body.getAngle() + (float) Math.PI);
		}
	}

	/** Both wheels touch the terrain line under them. */
	private static void assertOnGround(GameActivity game) {
		for (Body wheel : new Body[] { game.wheel1Body, game.wheel2Body }) {
			float bottom = (wheel.getPosition().y + wheel.getFixtureList().first().getShape().getRadius()) * 32;
			assertEquals(groundY(game, wheel.getPosition().x * 32), bottom, 2f);
		}
	}

	/** The y of the one terrain line under x. */
	private static float groundY(GameActivity game, float x) {
		List<Float> ys = new ArrayList<>();
		for (Line line : game.lines) {
			if (line.getX() <= x && x < line.getX2()) {
				ys.add(line.getY() + (line.getY2() - line.getY()) * (x - line.getX()) / (line.getX2() - line.getX()));
			}
		}
		assertEquals(1, ys.size());
		return ys.get(0);
	}

	/** Installs an app whose activity takes images sent with ACTION_SEND. */
	private static void installImageSender(Context context, String app) throws Exception {
		ComponentName sender = new ComponentName(app, app + ".Share");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(sender);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(sender, filter);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The coins a game-over reason says were won. */
	private static long coinsWon(String reason) {
		return Long.parseLong(reason.substring(reason.lastIndexOf('+') + 1));
	}
}
