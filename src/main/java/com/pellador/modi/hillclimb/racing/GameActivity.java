/*
 * Runs one play session of a side-scrolling driving game on AndEngine with Box2D. It first shows a
 * loading scene; after a 2 s timer it reads the chosen car and world through DBHelper, loads
 * textures and music, and builds the scene, car, walls, first terrain level and HUD. Terrain is
 * built one level at a time from the world's list of heights: loadWorld turns 50 heights into
 * textured ground segments and physics lines. When the car passes the finish flag, it is frozen,
 * terrain far behind is freed and the next level is loaded. A per-frame myUpdateHandler drives the
 * wheel motors, springs, air control, air-time and flip bonuses and coin pickup, while HUD sprites
 * burn fuel. Flags such as isGameStarted, loadingNewWorld, doRemoveWorld, isDead and Scene_Current
 * are shared by the update thread, timers, touch input and UI-thread dialogs (pause, level change,
 * Save Me, game over, sharing).
 */
package com.pellador.modi.hillclimb.racing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellador.modi.hillclimb.racing.beans.Car;
import com.pellador.modi.hillclimb.racing.beans.World;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Also receives scene touches through IOnSceneTouchListener; onSceneTouchEvent turns them into the
 * pressedLeft and pressedRight flags that the update handler reads every frame.
 */
public class GameActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener {

	public static final String TAG = "Game";
	
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int SEGMENTWIDTH = 5;
	/**
	 * Used both as the fixed engine update rate and as the physics world's step rate, so exactly
	 * one physics step is taken per engine update.
	 */
	public static final int FPS_LIMIT = 100;

	// -----------------------------------------
	// Physics fixture constants
	// -----------------------------------------
	public static final short CATEGORYBIT_WALL = 1;
	public static final short CATEGORYBIT_BOX = 2;
	public static final short CATEGORYBIT_CIRCLE = 4;
	public static final short CATEGORYBIT_NO = 0;

	/**
	 * Box2D lets two fixtures collide only when each one's category bit is set in the other's
	 * mask. The sums below act as bitwise OR because the categories are distinct single bits:
	 * MASKBITS_CIRCLE is 1+4=5, MASKBITS_BOX is 1+2=3 and MASKBITS_WALL is 7.
	 */
	public static final short MASKBITS_NOTHING = 0;
	public static final short MASKBITS_CIRCLE = CATEGORYBIT_WALL + CATEGORYBIT_CIRCLE;
	public static final short MASKBITS_BOX = CATEGORYBIT_WALL + CATEGORYBIT_BOX;
	public static final short MASKBITS_WALL = CATEGORYBIT_WALL + CATEGORYBIT_BOX + CATEGORYBIT_CIRCLE;
	public static final short MASKBITS_ONLY_WALL = CATEGORYBIT_WALL;

	// ===========================================================
	// Fields
	// ===========================================================

	private static int CAMERA_WIDTH = 800;
	/**
	 * Logical camera size in scene pixels. HUD layout, the segment texture height and the wall
	 * heights are all measured against it, whatever the device's real resolution kept in
	 * SCREEN_WIDTH and SCREEN_HEIGHT.
	 */
	private static int CAMERA_HEIGHT = 480;
 
	private SmoothCamera camera;
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	
	/**
	 * Every read or write here opens the database, does one call and closes it again, so no
	 * connection stays open between uses.
	 */
	DBHelper db;

	/// Number of terrain points in the world
	private int world_width = 0;
	/// Width of single Chunk of terrain
	private int singleChunkWidth = 400;
	/// Currento Limit x to which terrain line is drawn ; Where next chunk will be started
	private int currentLimitX = 0;
	/// currently Loaded chunk number
	private int currentChunkNo = 0;
	/// number of world chunks per world; can be changed to make world long / short
	private int singleWorldchunks = 50;
	/**
	 * Height of the last terrain point drawn. The next level's first segment starts from it, so
	 * consecutive levels join without a step; getDbData sets it to curvY[0] at the start.
	 */
	private int lastY = 0;
	/**
	 * True from the moment the cart passes flagX until the next level's hold timer ends (or a
	 * Resume_Game message runs). While it is set, touches release the pedals and the update
	 * handler returns early.
	 */
	boolean loadingNewWorld=false;
	/**
	 * One-shot request raised together with loadingNewWorld, so that removeWorld runs exactly once
	 * from the update handler rather than inside the cart sprite update that detects the flag.
	 */
	boolean doRemoveWorld=false;
	
	/**
	 * Spawn point read by createCar. It is 0,0 at first, then the cart position (50 px higher)
	 * recorded when the rider touches the ground, so a Save Me respawn appears where the crash
	 * happened.
	 */
	float lastCarPositionX = 0;
	float lastCarPositionY = 0;

	public Font mFont;
	Text currentLevel;

	
	/**
	 * Spacing of petrol cans in pixels: a can is placed at each terrain point whose x is an exact
	 * multiple of this value. getDbData replaces it with the world's value, and each level load
	 * adds 50.
	 */
	int petrolDistance = 7000;
	/**
	 * Real display size in pixels, filled in onCreateEngineOptions. Touch positions arrive as raw
	 * screen pixels, so the touch zones are measured against these values, not against the camera
	 * size.
	 */
	private int SCREEN_WIDTH = CAMERA_WIDTH;
	private int SCREEN_HEIGHT = CAMERA_HEIGHT;

	/**
	 * Parallel to backgroundTextures: calculateSegment adds a sprite and its atlas together, so
	 * index i in both lists is the same terrain segment. removeWorld relies on this when it
	 * removes both entries at one index.
	 */
	ArrayList<Sprite> backGroundSprites = new ArrayList<>();
	ArrayList<BitmapTextureAtlas> backgroundTextures = new ArrayList<>();

	/**
	 * Seconds that loadWorld waits before placing coins, refilling fuel and clearing
	 * loadingNewWorld.
	 */
	int holdDuration = 6;

	/**
	 * isPhotoTaken is set as soon as the rider touches the ground, so that contact is handled
	 * once; isDead follows 0.5 s later and makes the update handler tear down the car.
	 * isGameStarted gates fuel use and air time and is set by the first pedal touch.
	 */
	boolean isDead = false;
	boolean isPhotoTaken = false;
	boolean isGameStarted = false;

	// ========================
	// 2 factors for upgrade options
	float speedFactor = 1.6f;
	/**
	 * These defaults are replaced in getDbData by the values that the car's upgrade levels select.
	 * speedFactor scales wheel motor speed and torque; roatationFactor scales the tilt steps used
	 * for air control.
	 */
	float roatationFactor = 1.25f;
	// ========================

	ArrayList<Float> coinsCordinates = new ArrayList<>();
	/**
	 * Both coordinate lists hold flat x,y pairs (x at even indexes, y at odd ones). They are
	 * filled while terrain bitmaps are drawn, then turned into sprites and emptied by loadCoins.
	 */
	ArrayList<Float> petrolCordinates = new ArrayList<>();

	/**
	 * Coin sprites that can still be collected. Coins that are picked up or passed are removed, so
	 * the pickup loop and removeWorld only scan what remains.
	 */
	ArrayList<Sprite> coinsList = new ArrayList<>();
	ArrayList<Sprite> petrolList = new ArrayList<>();

	/**
	 * Fuel drains in steps: every petrolDuration seconds the HUD indicator loses
	 * petrolDeductionRate pixels of width. For a bar 200 px wide at rate 0.4, 4 px go per second
	 * and a full tank lasts 50 s. The rate is replaced by the car's petrol upgrade.
	 */
	float petrolDuration = 0.1f;
	float petrolDeductionRate = 0.4f;

	/**
	 * A single shared looping fade (0.5 s out, 0.5 s in). It is registered on lowFuel when fuel
	 * runs low and unregistered whenever the tank is refilled.
	 */
	LoopEntityModifier blinkModifier = new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f)));

	/**
	 * flagAdded limits each level to one finish flag. flagX is the x the cart must pass to finish
	 * the level, and it stays 0 until the first flag is drawn.
	 */
	boolean flagAdded = false;
	float flagX = 0;

	ArrayList<Integer> tempX = new ArrayList<>();
	ArrayList<Integer> tempY = new ArrayList<>();
	ArrayList<float[]> tempVertex = new ArrayList<>();

	// --------------------
	// Handler variables
	// --------------------
	public static final int Handler_Pause_Scene = 0;
	/**
	 * Message codes for mHandler: Resume_Scene schedules Resume_Game 4 s later, Pause_Game freezes
	 * the car where it is, and Resume_Game unfreezes it.
	 */
	public static final int Handler_Resume_Scene = 1;
	public static final int Handler_Pause_Game = 2;
	public static final int Handler_Resume_Game = 3;

	/**
	 * Built with a callback and no explicit looper, so it is tied to the thread that constructs
	 * the activity and its messages are handled there.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case Handler_Resume_Scene:
				// Only delays the unfreeze by 4000 ms; the real work is done by the Resume_Game
				// case.
				mHandler.sendEmptyMessageDelayed(Handler_Resume_Game, 4000);
				break;

			//**************************
			// freeze game
			//**************************
			case Handler_Pause_Game:
				// Releasing both pedals means a fresh touch is needed before the car is driven
				// again after it is unfrozen.
				pressedRight = false;
				pressedLeft = false;
				
				mSpring1.setMotorSpeed(0);
				mSpring1.enableMotor(false);
				
				mSpring2.setMotorSpeed(0);
				mSpring2.enableMotor(false);
				
				// setIgnoreUpdate stops the sprites' own updates, including the cart's flag and
				// flip checks. setActive(false) takes the bodies out of the simulation, so the car
				// holds still wherever it is.
				cartShape.setIgnoreUpdate(true);
				wheel1Face.setIgnoreUpdate(true);
				wheel2Face.setIgnoreUpdate(true);
				carRider.setIgnoreUpdate(true);
				axle1Face.setIgnoreUpdate(true);
				axle2Face.setIgnoreUpdate(true);
				
				wheel1Body.setActive(false);
				wheel2Body.setActive(false);
				cart.setActive(false);
				riderBody.setActive(false);
				axle1Body.setActive(false);
				axle2Body.setActive(false);
				
				break;

			//**************************
			// unfreeze game
			//**************************
			case Handler_Resume_Game:
				
				// Posted to the engine's update thread, where the physics world is also stepped,
				// so the bodies are reactivated between physics steps.
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						cartShape.setIgnoreUpdate(false);
						wheel1Face.setIgnoreUpdate(false);
						wheel2Face.setIgnoreUpdate(false);
						carRider.setIgnoreUpdate(false);
						axle1Face.setIgnoreUpdate(false);
						axle2Face.setIgnoreUpdate(false);
						
						
						wheel1Body.setActive(true);
						wheel2Body.setActive(true);
						cart.setActive(true);
						riderBody.setActive(true);
						axle1Body.setActive(true);
						axle2Body.setActive(true);						
						
						mSpring1.enableMotor(true);
						mSpring2.enableMotor(true);
						
						// Clearing this lets touches and the update handler act on the car again.
						loadingNewWorld = false;
					}
				});
				break;
			}
			// Returning false lets the message continue to the Handler's own handleMessage, which
			// does nothing here.
			return false;
		}
	});

	/**
	 * Parallel lists: lines[i] is the invisible Line whose static ground body is lineBodies[i].
	 * The lines also serve as the ground test for the wheels in the update handler.
	 */
	ArrayList<Line> lines = new ArrayList<>();
	ArrayList<Body> lineBodies = new ArrayList<>();
	Shape ground;
	Shape roof;
	Shape left;
	Shape right;

	/**
	 * Static bodies of the current level's side walls. loadWorld destroys and rebuilds them for
	 * every level, so the car stays between a point behind it and the end of the terrain just
	 * built.
	 */
	Body leftBody;
	Body rightBody;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// The fixed-step engine updates FPS_LIMIT times per second regardless of frame rate, which
		// matches the step rate of the FixedStepPhysicsWorld.
		return new FixedStepEngine(pEngineOptions, FPS_LIMIT);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		// The SmoothCamera moves its center toward the target at up to 1500 px/s on each axis and
		// changes zoom by up to 2.0 per second. The overrides below replace its chase logic with a
		// fixed offset from the car.
		camera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1500f, 1500f, 2.0f) {

			private IEntity mChaseEntity;

			@Override
			public void setChaseEntity(final IEntity pChaseEntity) {

				// Only stored here; updateChaseEntity reads it again every frame.
				this.mChaseEntity = pChaseEntity;
			}

			@Override
			public void updateChaseEntity() {
				if (this.mChaseEntity != null) {
					/* Calculate the new camera center. */
					final float[] centerCoordinates = this.mChaseEntity.getSceneCenterCoordinates();
					final float cX = centerCoordinates[0];
					final float cY = centerCoordinates[1];

					// Centres the camera 280 px ahead of the car and 50 px above it. Example: a
					// car centred at (1000, 300) gives a target center of (1280, 250), which the
					// bounds set in createGameScene then clamp.
					final float cameraOffsetCenterX = cX + 280;
					final float cameraOffsetCenterY = cY + -50;
					/* Update the camera's center. */
					setCenter(cameraOffsetCenterX, cameraOffsetCenterY);
				}

			}
		};
		camera.setBoundsEnabled(true);

		// Full screen, landscape following the sensor, stretched to fill the display. Music and
		// sound must be requested here, or MusicFactory cannot create bgMusic later.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), camera);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getRenderOptions().setMultiSampling(true);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);

		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		// Set screen height and width in terms of current resolution
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics matrics = new DisplayMetrics();
		display.getMetrics(matrics);
		// Real pixel size of the display. onSceneTouchEvent uses it to split the screen into
		// accelerator, neutral and brake zones.
		SCREEN_WIDTH = matrics.widthPixels;
		SCREEN_HEIGHT = matrics.heightPixels;

		return engineOptions;
	}

	public void loadFonts() {
		// Fonts are read from assets/font/. The glyphs are rendered at 28 px in black into a
		// 256x256 atlas. mFont must be loaded before LoadingScene and the HUD texts, which both
		// take it.
		FontFactory.setAssetBasePath("font/");

		final ITexture mainFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = FontFactory.createFromAsset(this.getFontManager(), mainFontTexture, this.getAssets(), "Antonio-Bold.ttf", 28f, true, Color.BLACK_ARGB_PACKED_INT);
		mFont.load();
	}

	// =================
	// Entities
	// =================

	TextureRegion car_body;
	TextureRegion car_wheel1;
	TextureRegion car_wheel2;
	TextureRegion coin_region;
	TextureRegion rider_texture;
	TextureRegion texture_finish_flag;
	TextureRegion texture_btn_pause;
	TextureRegion texture_meter_circle;
	TextureRegion texture_meter_needle;
	TextureRegion texture_pump;
	TextureRegion texture_petrol_bar;
	TextureRegion texture_petrol_tank;
	TextureRegion texture_petrol_indicator;
	TiledTextureRegion texture_paddle;
	TiledTextureRegion texture_sound_on_off;
	private ITextureRegion mParallaxLayerBack;

	public void loadGameResources() {

		// Asset names are resolved against the last base path set, so every game sprite below is
		// read from gfx/game/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

		// All regions below go into one buildable 1024x1024 atlas whose layout is computed by
		// build(), so every createFromAsset call must happen before build runs.
		BuildableBitmapTextureAtlas gameTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
		// The car's textures are named by the car record, so getDbData must have run before this
		// method.
		car_body = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, currentCar.body_texture);
		car_wheel1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, currentCar.wheel1_texture);
		car_wheel2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, currentCar.wheel2_texture);
		coin_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "coin.png");
		texture_petrol_tank = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "petrol_can.png");
		rider_texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "car_rider.png");
		texture_finish_flag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "finish_flag.png");		
		texture_petrol_bar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "petrol_bar.png");
		texture_btn_pause = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "btn_pause.png");
		texture_meter_circle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "meter.png");
		texture_meter_needle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "meter-needle.png");		
		texture_pump = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "pump.png");
		texture_petrol_indicator = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, "petrol_indicator.jpg");
		// Both tiled regions have two frames side by side. Later code animates them when pressed
		// or muted, and stopAnimation(0) returns them to the first frame.
		texture_paddle = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, this, "paddle.png", 2, 1);
		texture_sound_on_off = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, this, "sound_on_off.png", 2, 1);
		 
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/backgrounds/");
		// The world background goes into the same atlas, read from gfx/backgrounds/ after the base
		// path has changed.
		mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, this, currentWorld.background_texture);
		
		try {
			// Packs the regions with no outer spacing, 1 px between regions and no padding. If the
			// textures do not fit, the exception is logged and loading carries on.
			gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			gameTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Log.e(TAG, "Error in Loading Textures : " + e.getMessage());
		}

		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		try {
			// bgMusic stays null if the file cannot be opened; onResumeGame and onPauseGame check
			// for that.
			bgMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "bgmusic00.wav");
			bgMusic.setLooping(true);
			bgMusic.setVolume(0.5f);

		} catch (final IOException e) {
			Log.e(TAG, "Error in setting sound : " + e.getMessage());
		}

	}

	Car currentCar;
	World currentWorld;

	/// LoadingScene
	LoadingScene loadingScreen;
	/**
	 * Left empty because resources are loaded later, from the timer in onCreateScene, after the
	 * loading scene is already on screen.
	 */
	@Override
	public void onCreateResources() {
	}
	
	/**
	 * Reads the selected car, the selected world and the saved coin total, then turns the car's
	 * comma-separated upgrade tables into the values used in play. Each table is indexed by the
	 * 1-based upgrade level: with speedValues "1.2, 1.6, 2.0" and speed_factor 2, speedFactor
	 * becomes 1.6. A level of 0 or one past the end of a table throws an index exception.
	 */
	public void getDbData() {
		db = new DBHelper(this.getApplicationContext());
		db.openDB();
		currentCar = db.getCarById(HillGame.currentCar);
		currentWorld = db.getWorldById(HillGame.currentWorld);
		lastCoins = db.getLongSetting("userCoins");
		db.closeDB();

		// setCuvs fills world_curvs. world_width is the number of terrain heights, and the camera
		// bounds and outer walls allow 400 px per height.
		currentWorld.setCuvs();
		curvY = currentWorld.world_curvs;
		world_width = curvY.length;
		// The first segment runs from this height to curvY[0], so the world starts with a flat
		// stretch.
		lastY = curvY[0];
		petrolDistance = currentWorld.petrolDistance;

		
		Log.i(TAG, "Speed factor : " + currentCar.speed_factor);
		Log.i(TAG, "Suspension factor : " + currentCar.suspension_factor);
		Log.i(TAG, "Petrol factor : " + currentCar.petrol_factor);
		Log.i(TAG, "Aircontrol factor : " + currentCar.airControl_factor);
		
		//*****************************
		// for Speed upgrades
		//*****************************
		String[] speedStrings = currentCar.speedValues.split(",");
		float[] speedFactors = new float[speedStrings.length];
		for (int i = 0; i < speedStrings.length; i++) {
			speedFactors[i] = Float.parseFloat(speedStrings[i].trim());
		}
		speedFactor = speedFactors[currentCar.speed_factor - 1];
		Log.i(TAG, "Speed  : " + speedFactor);
 
		//*****************************
		// for Suspension upgrades
		//*****************************
		String[] suspensionStrings = currentCar.suspensionValues.split(",");
		float[] suspensionFactors = new float[suspensionStrings.length];
		for (int i = 0; i < suspensionStrings.length; i++) {
			suspensionFactors[i] = Float.parseFloat(suspensionStrings[i].trim());
		}
		float suspensionFactor = suspensionFactors[currentCar.suspension_factor - 1];
		Log.i(TAG, "suspensionFactor  : " + suspensionFactor);
		
		// Widens the suspension travel in both directions: an upper limit of 0.2 and a lower limit
		// of -0.2 with factor 0.05 become 0.25 and -0.25. This changes the car record before
		// createCar copies the limits into the spring joints.
		currentCar.wheel1UpperSuspension += suspensionFactor;
		currentCar.wheel2UpperSuspension += suspensionFactor;
		currentCar.wheel1LowerSuspension -= suspensionFactor;
		currentCar.wheel2LowerSuspension -= suspensionFactor;
		
		//*****************************
		// for Petrol upgrades
		//*****************************		
		String[] petrolStrings	 = currentCar.petrolValues.split(",");
		float[] petrolFactor = new float[petrolStrings.length];
		for (int i = 0; i < petrolStrings.length; i++) {
			petrolFactor[i] = Float.parseFloat(petrolStrings[i].trim());
		}
		// A larger value drains fuel faster, because it is the width removed on every
		// petrolDuration tick.
		petrolDeductionRate = petrolFactor[currentCar.petrol_factor - 1];
		Log.i(TAG, "Petrol  : " + petrolDeductionRate);

		//*****************************
		// for AirControl upgrades
		//*****************************		
		String[] aircontrolStrings	 = currentCar.airControlValues.split(",");
		float[] aircontrolFactor = new float[aircontrolStrings.length];
		for (int i = 0; i < aircontrolStrings.length; i++) {
			aircontrolFactor[i] = Float.parseFloat(aircontrolStrings[i].trim());
		}
		// Must be set before myUpdateHandler is constructed, because that handler computes its
		// tilt steps from this value once, when it is created.
		roatationFactor = aircontrolFactor[currentCar.airControl_factor - 1];
		Log.i(TAG, "AirControl  : " + roatationFactor);
	}

	/**
	 * Builds the play scene in a fixed order: physics world, car, outer walls, first terrain
	 * level, HUD, then it attaches the car and turns gravity on. The car must exist before
	 * loadWorld, which reads the cart's x to place the left wall. The HUD must exist before
	 * loadWorld's hold timer uses remainingPetrol and lowFuel.
	 */
	public void createGameScene() {
		this.mScene = new Scene();

		// The background changes at 5 per second, but its only layer has a parallax factor of 0.0,
		// so the layer does not scroll.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5f);

		VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		// Aligns the bottom of the background with the bottom of the camera.
		final Sprite BG = new Sprite(0, CAMERA_HEIGHT - mParallaxLayerBack.getHeight(), mParallaxLayerBack, vertexBufferObjectManager);
		BG.setIgnoreUpdate(true);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, BG));
		mScene.setBackground(autoParallaxBackground);
		mScene.setOnSceneTouchListener(this);

		// Stepped FPS_LIMIT times per second with 60 velocity and 60 position iterations. Gravity
		// is zeroed right after and only set from the world in LoadLevelSprites, so nothing falls
		// before the car is attached.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(FPS_LIMIT, new Vector2(0, 0.00000035303614f), false, 60, 60);
		this.mPhysicsWorld.setGravity(new Vector2(0, 0));

		Log.i(TAG, "generateLevelPhysics completed");

		// ==========================
		// Load Level Sprites 
		// ==========================
		levelEntities = new ArrayList<>();
		    
		// createCar fills levelEntities but attaches nothing; LoadLevelSprites attaches those
		// sprites later.
		createCar();
		
		
		    
		generateBoundries();
		loadWorld();

		createHUD();

		LoadLevelSprites(); // Load all entities of Map 

		// Add Contact Listener
		this.mPhysicsWorld.setContactListener(new ContactListener() {

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void beginContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				// Only bodies with user data are checked. Terrain lines carry "ground" and the
				// rider carries "car_rider", and the cast expects every piece of user data to be a
				// String.
				if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					String x1Data = (String) x1.getBody().getUserData();
					String x2Data = (String) x2.getBody().getUserData();

					// Box2D gives no fixed order to the two fixtures of a contact, so both
					// pairings are tested.
					if (!isDead && !isPhotoTaken && ((x1Data.equals("ground") && x2Data.equals("car_rider")) || (x2Data.equals("ground") && x1Data.equals("car_rider")) )) {
						isPhotoTaken =true; 
						gameOverReason = "Driver Down";
						Log.i(TAG, "======== Dead =============");

						// The screenshot and the respawn point are taken at the moment of contact,
						// before the car is torn down; a Save Me respawn uses this position raised
						// by 50 px.
						savePath = TakeScreenShot(screenCapture, false);
						lastCarPositionX = cartShape.getX();
						lastCarPositionY = cartShape.getY()-50;
						 
						// The 0.5 s delay lets the crash play out before the update handler sees
						// isDead, removes the car and opens Save Me or game over.
						mEngine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								mEngine.unregisterUpdateHandler(pTimerHandler);

								isDead = true;
								isGameStarted = false;
							}
						}));
					}
				}
			}
		});

		// Horizontally the bounds cover the whole world at 400 px per height; vertically the
		// camera can rise to y = -1500 but not go below the camera height. Example: 120 heights
		// allow x from 0 to 48000.
		camera.setBounds(0, -1500, singleChunkWidth * world_width, CAMERA_HEIGHT);
		camera.setBoundsEnabled(true);
		// A zoom of 0.75 shows more than the 800x480 camera size, about 1067x640 scene pixels.
		camera.setZoomFactor(0.75f);
 
		// The game-logic handler is registered on the engine, while the physics world is stepped
		// by the scene. mScene.setIgnoreUpdate(true) in the dialogs therefore stops physics and
		// sprite updates, but myUpdateHandler keeps running.
		this.mEngine.registerUpdateHandler(new myUpdateHandler());
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		
		// ----------------------------------
		// Initial Register Handler method
		// Just wait for textures to load
		
		this.mEngine.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				loadingScreen.dispose();
				loadingScreen = null;
				// Runs 3 s after the game scene is built. Scene_Current only becomes Scene_Game
				// here, and onBackPressed and showSaveMeScene both test that value.
				mEngine.setScene(mScene);
				Scene_Current = Scene_Game;
			}
		}));

		// ----------------------------------
		// Screen Shot
		// ----------------------------------
		screenCapture = new ScreenCapture();
		screenCapture.setZIndex(5000);// put at very top to capture screenshot
		// Attached as the topmost child; TakeScreenShot calls capture on it to save part of the
		// rendered frame.
		mScene.attachChild(screenCapture);
	}

	// ====================
	// Scene Variables
	// ====================
	final int Scene_Loading=0;
	final int Scene_Game=1;
	final int Scene_ChunkLoading=2;
	final int Scene_SaveMe=3;
	final int Scene_GameOver=4;
	final int Scene_Paused=5;
	/**
	 * Tracks which screen is in front. Scene_Loading, Scene_ChunkLoading, Scene_SaveMe and
	 * Scene_Paused have no case in onBackPressed, so the back key does nothing in those states.
	 */
	int Scene_Current=Scene_Loading;
	
	/**
	 * Returns the loading scene at once. The heavy loading runs 2 s later from an engine timer,
	 * and createGameScene then schedules the switch to the game scene 3 s after that.
	 */
	@Override
	public Scene onCreateScene() {
		
		Scene_Current=Scene_Loading;
		
		loadFonts(); // Must load fonts first
		
		loadingScreen = new LoadingScene(mFont,this.getVertexBufferObjectManager());
		
		loadingScreen.loadScene();
		
		
		//***********************
		// Resources loading
		//***********************
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				getDbData();
				loadGameResources();
				createGameScene();
			} 
		}));

		return  loadingScreen;  
	}


	/**
	 * Turns the x,y pairs collected while the terrain bitmaps were drawn into coin and petrol
	 * sprites, then empties both lists so the next level starts clean. Coins are passive and are
	 * collected in the update handler; each petrol can checks for the cart itself every frame.
	 */
	public void loadCoins(){
		Log.i(TAG, "Total Coins : " + coinsCordinates.size()/2);
		for (int i = 0; i < coinsCordinates.size(); i+=2) {
			final Sprite levelObject = new Sprite(coinsCordinates.get(i), coinsCordinates.get(i+1), coin_region, this.getVertexBufferObjectManager()); 
			levelObject.setZIndex(5);
			mScene.attachChild(levelObject);
			coinsList.add(levelObject);
		}
		
		Log.i(TAG, "Total Petrols : " + petrolCordinates.size()/2);
		for (int i = 0; i < petrolCordinates.size(); i+=2) {
			final Sprite petrolObject = new Sprite(petrolCordinates.get(i), petrolCordinates.get(i+1), texture_petrol_tank, this.getVertexBufferObjectManager()){
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// cartShape is null while the car is torn down after a crash, so the check is
					// skipped then. A can that touches the cart refills the bar to full width and
					// stops the low-fuel blink.
					if(cartShape != null && cartShape.collidesWith(this)){
						remainingPetrol.setWidth(maxPetrolWidth);
						// The can is hidden and stops updating rather than being detached, so it
						// can only refill the tank once.
						setVisible(false);
						setIgnoreUpdate(true);
						
						lowFuel.unregisterEntityModifier(blinkModifier);
						lowFuel.setVisible(false);
						lowFuel.setIgnoreUpdate(true);						
					}
				}
			};
			petrolObject.setZIndex(9);
			mScene.attachChild(petrolObject);
			petrolList.add(petrolObject);
		}

		// Calling removeAll with the list itself empties it, the same as clear().
		petrolCordinates.removeAll(petrolCordinates);
		coinsCordinates.removeAll(coinsCordinates);
		// Needed because attachChild does not reorder children by z-index. After sorting, coins
		// (5) and cans (9) are drawn below the cart (10) and the flag (15), and terrain segments
		// (0) below all of them.
		mScene.sortChildren();
	}
	
	HUD gameHUD;
	Text lowFuel;
	Text inAir;
	Text flipIndicator;
	float maxPetrolWidth;
	Sprite remainingPetrol;
	/**
	 * Builds the camera-fixed HUD in 800x480 camera coordinates: fuel bar, pump icon, paddles,
	 * pause and sound buttons, coin counter, level label and speedometer. remainingPetrol is both
	 * the fuel gauge and the fuel clock. It starts with updates off until a level's hold timer or
	 * a dialog button turns them on.
	 */
	private void createHUD() {

		gameHUD = new HUD();

		lowFuel = new Text(0, 0, mFont, "Fuel Low ", this.getVertexBufferObjectManager());
		 
		// The number after the string is the text's character capacity, so any later setText must
		// fit in it. lowFuel gets no number and keeps the length of its first string.
		inAir = new Text(0, 0, mFont, "AIR TIME ", 20, this.getVertexBufferObjectManager());
		flipIndicator = new Text(0, 0, mFont, "AIR FLIP + 500", 20, this.getVertexBufferObjectManager());		
		currentLevel = new Text(0, 0, mFont, "Level 1", 10, this.getVertexBufferObjectManager()); 

		flipIndicator.setVisible(false);
				 
		Sprite petrolBar = new Sprite(0,0, texture_petrol_bar, this.getVertexBufferObjectManager());
		// The frame's own width is the full-tank width; the fuel level is shown by shrinking
		// remainingPetrol from this width toward 0.
		maxPetrolWidth = petrolBar.getWidth();
		
		// Centred on the 800 px camera width: x is 400 minus half the bar width, 10 px from the
		// top.
		petrolBar.setPosition(400-petrolBar.getWidth()/2, 10);
		petrolBar.setIgnoreUpdate(true);  

		// Drawn at the frame's position and size, under the frame, which is attached after it.
		remainingPetrol = new Sprite(petrolBar.getX(),petrolBar.getY(), petrolBar.getWidth(), petrolBar.getHeight(),texture_petrol_indicator, this.getVertexBufferObjectManager()){
			
			// Seconds since the last deduction. It is reset to 0 after each step, so any time
			// beyond petrolDuration is dropped.
			float lastDeductionTime = 0;

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				super.onManagedUpdate(pSecondsElapsed);

				if (isGameStarted) { 
					lastDeductionTime += pSecondsElapsed;
					if (lastDeductionTime >= petrolDuration) {
						remainingPetrol.setWidth(remainingPetrol.getWidth() - petrolDeductionRate);
						lastDeductionTime = 0;
					}

					// At zero fuel the gauge stops its own updates, so game over is scheduled only
					// once, 0.5 s after the screenshot.
					if (remainingPetrol.getWidth() <= 0) {
						gameOverReason = "Out Of Petrol";					
						remainingPetrol.setIgnoreUpdate(true);
						
						
						savePath = TakeScreenShot(screenCapture, false);

						mEngine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								mEngine.unregisterUpdateHandler(pTimerHandler);
								showGameOverScene();
							}
						}));
					} else if (remainingPetrol.getWidth() < 30 && !lowFuel.isVisible()) {
						// Shown once fewer than 30 px of fuel remain. The isVisible test stops the
						// blink modifier being registered again on every frame.
						lowFuel.setVisible(true);
						lowFuel.registerEntityModifier(blinkModifier);
						lowFuel.setIgnoreUpdate(false);						
					}
				}
			}
		};

		// Off until a level finishes loading or a dialog is left, so no fuel burns during loading.
		remainingPetrol.setIgnoreUpdate(true);

		gameHUD.attachChild(remainingPetrol);
		gameHUD.attachChild(petrolBar);
		Sprite pump = new Sprite(0, 0, texture_pump, this.getVertexBufferObjectManager());
		// Placed left of the fuel indicator with a 10 px gap.
		pump.setPosition(remainingPetrol.getX() - pump.getWidth() - 10, 8);
		gameHUD.attachChild(pump);

		gameHUD.attachChild(inAir);
		gameHUD.attachChild(flipIndicator);
		gameHUD.attachChild(lowFuel);
		lowFuel.setVisible(false);
		lowFuel.setIgnoreUpdate(true);

		// Both paddles share one tiled region. The front paddle sits bottom right and the back
		// paddle bottom left, matching the touch zones in onSceneTouchEvent.
		frontPaddle = new AnimatedSprite(0, 0, texture_paddle, this.getVertexBufferObjectManager());
		backPaddle = new AnimatedSprite(0, 0, texture_paddle, this.getVertexBufferObjectManager());
		frontPaddle.setPosition(CAMERA_WIDTH - 30 - frontPaddle.getWidth(), CAMERA_HEIGHT - frontPaddle.getHeight());
		backPaddle.setPosition(30, CAMERA_HEIGHT - backPaddle.getHeight());

		gameHUD.attachChild(frontPaddle);
		gameHUD.attachChild(backPaddle);
		 
		// Receives touches only because it is registered as a touch area on the HUD below. Acting
		// on ACTION_UP means one tap opens the pause dialog once.
		Sprite btnPause = new Sprite(0,0,texture_btn_pause,this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			 
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){					
					gameHUD.setVisible(false);
					remainingPetrol.setIgnoreUpdate(true);
					showPauseScene();
				}
				return true;
			}
		};
	
		btnPause.setPosition(CAMERA_WIDTH - btnPause.getWidth() - 10, 10);
		gameHUD.attachChild(btnPause);		
		
		AnimatedSprite btnSound = new AnimatedSprite(0,0,texture_sound_on_off,this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			 
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					
					// Switches the saved setting and the music together, then writes the choice to
					// the database so later sessions start with it.
					if(HillGame.musicOn){//on so switch off
						HillGame.musicOn = false;
						animate(1);
						bgMusic.pause();
						Log.i(TAG, "Pause Music");
					}else{//off so switched on
						HillGame.musicOn = true;
						
						stopAnimation(0);						
						bgMusic.resume();
						Log.i(TAG, "resume Music");
 					}
					db.openDB();
					db.setBoolSetting("musicOn", HillGame.musicOn);
					db.closeDB();
				}
				return true;
			}
		};
		// If music was already off, the button starts in its muted look.
		if(!HillGame.musicOn){
			btnSound.animate(1);
		}
	
		btnSound.setPosition(btnPause.getX()-btnSound.getWidth()-10, 10);
		gameHUD.attachChild(btnSound);
				
		Sprite coinIcon = new Sprite(10, 10, coin_region, this.getVertexBufferObjectManager());
		gameHUD.attachChild(coinIcon);
		// Created with room for 10 characters, so the displayed coin total must fit in that.
		textCoinsCount = new Text(15 + coin_region.getWidth(), 15, mFont, "0", 10, this.getVertexBufferObjectManager());
		currentLevel.setPosition(10, coin_region.getHeight()+5);
				
		inAir.setPosition(CAMERA_WIDTH / 2 - inAir.getWidth() / 2, 60);
		flipIndicator.setPosition(CAMERA_WIDTH / 2 - flipIndicator.getWidth() / 2, 100);

		gameHUD.attachChild(textCoinsCount);
		gameHUD.attachChild(currentLevel);

		Sprite meterCircle = new Sprite(0,0,texture_meter_circle,this.getVertexBufferObjectManager());
		// The meter is centred at x = 400 with its bottom edge at y = 460.
		meterCircle.setPosition(400 - meterCircle.getWidth()/2,460 - meterCircle.getHeight());

		speedometer_needle = new Sprite(0,0, texture_meter_needle, this.getVertexBufferObjectManager());
		lowFuel.setPosition(400-lowFuel.getWidth()/2, meterCircle.getY()-lowFuel.getHeight()-10);

		gameHUD.attachChild(meterCircle);
		gameHUD.attachChild(speedometer_needle);
		// The needle is centred over the meter and turns around a point 17 px from its top. 45
		// degrees is the resting reading and the lowest value the update handler sets.
		speedometer_needle.setPosition(meterCircle.getX()+meterCircle.getWidth()/2-speedometer_needle.getWidth()/2, meterCircle.getY()+meterCircle.getHeight()/2-17+1);
		speedometer_needle.setRotationCenterY(16+1);
		speedometer_needle.setRotation(45);

		camera.setHUD(gameHUD);
		gameHUD.registerTouchArea(btnPause);
		gameHUD.registerTouchArea(btnSound);
		// With binding on ACTION_DOWN, the rest of a touch goes to the button it started on.
		gameHUD.setTouchAreaBindingOnActionDownEnabled(true);
	}

	/**
	 * Frees everything more than 2000 px (five 400 px segments) behind the cart: background
	 * sprites and their textures, terrain lines and their bodies, and coins. Each list is walked
	 * from the end, so removing index i does not shift entries not yet visited. It is called once
	 * per level change from the update handler, while the car is frozen.
	 */
	public void removeWorld(){
		Log.i(TAG,"=========== Remove World ===========");

		int limitX = (int)cartShape.getX() - (singleChunkWidth*5);    
		Log.i(TAG,"currentLimitX : " + cartShape.getX());
		//remove background Sprites & textures
		for(int i=backGroundSprites.size()-1; i >= 0; i--){
			Sprite tempSprite = backGroundSprites.get(i);
			// Tests the sprite's right edge, so a segment is freed only once it lies entirely
			// behind the limit. Example: a cart at 22000 gives a limit of 20000; the segment at
			// 19600 (ending at 20000) stays, while the one at 19200 goes.
			if(tempSprite.getX()+tempSprite.getWidth() < limitX){
				tempSprite.setIgnoreUpdate(true);
				tempSprite.setVisible(false);
				BitmapTextureAtlas tempTexture= backgroundTextures.get(i); 
				// Unloading releases the segment's texture, and the same index is removed from
				// both lists so they stay parallel.
				getTextureManager().unloadTexture(tempTexture);
				backGroundSprites.remove(i);
				backgroundTextures.remove(i);
			}
		}
		
		//Remove Terrain Lines & bodies
		for (int i = lines.size()-1; i >= 0; i--) {
			Line tempLine = lines.get(i);
			if(tempLine.getX() < limitX){						
				// Runs from the update handler, on the same thread that steps the physics world,
				// so the body is never destroyed in the middle of a step.
				lineBodies.get(i).setActive(false);
				Body body = lineBodies.get(i);
				mPhysicsWorld.destroyBody(body);
				// The Line itself was never attached to the scene; removing it from lines is
				// enough to take it out of the wheel ground test.
				tempLine.setIgnoreUpdate(true);			
				lines.remove(i);
				lineBodies.remove(i);
			}		
		}
		
		//Remove Coins Sprites
		for (int i = coinsList.size()-1; i >= 0; i--) {
			if(coinsList.get(i).getX() < limitX){
				Sprite coin = coinsList.get(i);
				coin.setIgnoreUpdate(true);  
				mScene.detachChild(coin);
				coinsList.remove(i);
			}			
		}

		// Only a hint to the runtime to collect the references just dropped.
		System.gc();		
	}

	
	/**
	 * Terrain heights for the selected world, one per 400 px segment boundary, used as scene y
	 * values.
	 */
	int[] curvY;
	/**
	 * Builds the next level from up to 50 heights of curvY starting at currentChunkNo*50, then new
	 * side walls, then a hold timer that finishes the setup. It moves currentLimitX to the end of
	 * the new terrain, adds one to currentChunkNo and sets lastY to the last height used. It is
	 * first called from createGameScene, then after each finish flag, with flagAdded cleared
	 * first.
	 */
	public void loadWorld() {
		isGameStarted = false;
		if(remainingPetrol!=null){
			remainingPetrol.setIgnoreUpdate(true);
		}
		
		//Get last limit X for body & left & right wall initialization
		int lastLimit = (int)cartShape.getX() - (currentLimitX > 0 ? singleChunkWidth*4 : 0);
		Log.i(TAG, "lastLimit : " + lastLimit);
		
		Log.i(TAG, "============== loadWorld : " + currentChunkNo + " ==============");
		
		int lx = currentLimitX;
		int ly = lastY;
		// Example: level 2 (currentChunkNo 1) reads indexes 50 to 99; with 70 heights in total,
		// the cap stops it at 69.
		int iLimit = currentChunkNo * singleWorldchunks + singleWorldchunks;
		if(iLimit > curvY.length ){
			iLimit = curvY.length;
		}
		
		for (int i = currentChunkNo * singleWorldchunks; i < iLimit; i++) {
			final int y = curvY[i];
			lastY = y;  
			// Each segment runs 400 px from the previous height ly to the next height y. The first
			// segment of a level starts from lastY, the end of the level before.
			calculateSegment(lx, ly, singleChunkWidth + lx, y);
			ly = y;
			lx += singleChunkWidth;
		}
		
		currentLimitX = lx;		
		currentChunkNo++;
		if(currentLevel!=null){
			// By now currentChunkNo is the number of the level just built, counting from 1.
			currentLevel.setText("Level "+currentChunkNo);
		}
		
		// Destroys the previous walls' bodies and drops their shapes. If any step throws, the
		// error is logged and the new walls are still built below.
		try {			
			leftBody.setActive(false);
			Log.i(TAG,"left body set active false");
			mPhysicsWorld.destroyBody(leftBody);
			Log.i(TAG,"left body destroyed");
			rightBody.setActive(false);
			Log.i(TAG,"right body set active false");
			mPhysicsWorld.destroyBody(rightBody);
			Log.i(TAG,"right body destroyed");
		
			left.setIgnoreUpdate(true);			
			left = null;
			Log.i(TAG,"left sprite detach");
			
			right.setIgnoreUpdate(true);
			right = null;			
			Log.i(TAG,"right sprite detach");
			
		} catch (Exception e) {
			Log.e(TAG, "Error in Set right & left : " + e.getMessage());
		}
		right = null;
		left = null;
		leftBody = null;
		rightBody = null;
		
		// Set wall rules	
		left = new Rectangle(lastLimit, -500, 1, CAMERA_HEIGHT * 2.5f, this.getVertexBufferObjectManager());
		left.setColor(Color.TRANSPARENT);
		mScene.attachChild(left);
		leftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) left, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);

		// The left wall is placed at the cart's x on the first level and 1600 px (four segments)
		// behind the cart on later levels; a cart at 20150 puts it at 18550. The right wall sits
		// at the end of the terrain just built. Both walls are 1 px wide and 1200 px tall (2.5 ×
		// 480), starting at y = -500.
		right = new Rectangle(currentLimitX, -500, 1, CAMERA_HEIGHT * 2.5f, this.getVertexBufferObjectManager());
		right.setColor(Color.TRANSPARENT);
		mScene.attachChild(right);
		rightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) right, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		camera.setBoundsEnabled(true);
	 
		mScene.sortChildren();		
		// After holdDuration seconds the level becomes playable: coins and cans are placed,
		// loading ends, fuel is refilled and music starts. If a level-complete dialog is open,
		// fuel waits until its Start button is pressed; on the first level there is no dialog and
		// fuel starts draining at once.
		mEngine.registerUpdateHandler(new TimerHandler(holdDuration, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				loadCoins();

				Log.i(TAG, "========== Load Hold Completed ==========");
				loadingNewWorld=false;
				
				if(chunkLoadingDialog != null){
					// View changes must run on the UI thread. This makes the dialog's Start button
					// usable, and that button is what wakes the frozen car.
					runOnUiThread(new Runnable() {
						@SuppressLint("NewApi")
						@Override
						public void run() {
							Button button = (Button) chunkLoadingDialog.findViewById(R.id.btn_dialog_chunkload_start);
							// View.setAlpha is only available from HONEYCOMB on, so older devices
							// skip it.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								button.setAlpha(1);
							}
							button.setText("Start");
							button.setTextColor(android.graphics.Color.BLACK);
							button.setEnabled(true);
						}
					});
				}else{
					remainingPetrol.setIgnoreUpdate(false);
				}				
				
				// refill petrol
				remainingPetrol.setWidth(maxPetrolWidth);
				lowFuel.unregisterEntityModifier(blinkModifier);
				lowFuel.setVisible(false);
				lowFuel.setIgnoreUpdate(true);
				
				// When music is off, the track is started and then paused at once, which leaves it
				// ready for resume() from the sound button.
				bgMusic.play();
				if(!HillGame.musicOn){
					bgMusic.pause();
				}
				
				// Shifts the petrol spacing for the next level by 50 px, which changes which
				// terrain x values are exact multiples.
				petrolDistance+=50;
			}
		}));
	}

	/**
	 * Returns a texture source whose decorate step paints one terrain segment: the area under the
	 * curve filled with the world's ground texture and a border line along the top, with the part
	 * above left transparent. While painting it also records the flag, petrol and coin positions
	 * for this segment in scene coordinates, by adding startX to the segment-local x values.
	 */
	private IBitmapTextureAtlasSource getBitmapSegment(final int width, final int height, final float[] vert, final float[] texvert, final int startX) {

		IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(width, height); 

		IBitmapTextureAtlasSource decoratedTexture = new BaseBitmapTextureAtlasSourceDecorator(baseTexture) {
			@Override
			protected void onDecorateBitmap(final Canvas pCanvas) throws Exception {

				// texture size
				int textureHeight;
				int textureWidth;
				textureWidth = width;
				textureHeight = height;

                //****************************
				// Sky background Texture
				//****************************
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);

				// An all-white bitmap, later tiled as a shader so the triangle strip gets an
				// opaque fill.
				Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(bitmap);
				
				
				// SET PAINT/FILL COLOR TO DRAW.
				mPaint.setColor(android.graphics.Color.WHITE);

				// fill the whole texture
				canvas.drawRect(0, 0, textureWidth, textureHeight, mPaint);
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				
				LinearGradient fade = new LinearGradient(0, textureHeight, 0, 100, android.graphics.Color.WHITE, android.graphics.Color.WHITE, Shader.TileMode.CLAMP);				  
				mPaint.setShader(fade);
				
				canvas.drawRect(0, 0, textureWidth, textureHeight, mPaint);
				mPaint.setXfermode(null);
				
				
				BitmapShader tiledShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); 
		        mPaint.setShader(tiledShader); 
		        
		        // vert holds alternating top and bottom points (top on the curve, bottom at 480),
		        // so the TRIANGLE_STRIP covers exactly the ground under the curve. vert.length is
		        // the count of float values that drawVertices expects.
		        pCanvas.drawVertices(Canvas.VertexMode.TRIANGLE_STRIP, vert.length, vert, 0, texvert, 0, null, 0, null, 0, 0, mPaint);
		        // With MULTIPLY the result alpha is source alpha times destination alpha, so the
		        // soil texture drawn next shows only where the strip was filled and the sky area
		        // stays transparent.
		        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

				//****************************
				// Fill soil
				//****************************
		        InputStream noiseStream = getAssets().open("gfx/backgrounds/" + currentWorld.ground_texture);
		        // The ground image is read from assets again for every segment and tiled across
		        // the canvas; the stream is closed once the image is decoded.
		        Bitmap noise = BitmapFactory.decodeStream(noiseStream);
		        noiseStream.close();
		        BitmapShader noiseShader = new BitmapShader(noise, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); 
		        mPaint.setShader(noiseShader); 
		        
		        pCanvas.drawRect(0,0, width, height, mPaint);
		        mPaint.setXfermode(null);
				// ****************************************************************************
				//	Set line color & draw line
				
				mPaint.setShader(null);
			    	// borderColor must be a string that Color.parseColor accepts, or painting this
			    	// segment throws.
			    	mPaint.setColor(android.graphics.Color.parseColor(currentWorld.borderColor));
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setStrokeWidth(SEGMENTWIDTH);
				
				// Keeps the first two of every four floats, which is the top point of each
				// top/bottom pair. For a 400 px segment that gives 81 points, 5 px apart.
				float[] linevert = new float[vert.length / 2];

				// Get only points which are meant for line(Top part)
				int outIndex = 0;
				for (int i = 0; i < vert.length; i += 4) {
					linevert[outIndex++] = vert[i];
					linevert[outIndex++] = vert[i + 1];
				}

				final Random rnd = new Random();

				// Walks consecutive top points and draws the 5 px border line between each pair.
				// At each point it also decides whether to place the flag, a petrol can or a coin.
				for (int i = 0; i < linevert.length - 2; i += 2) {

					if (!flagAdded && (startX + linevert[i]) > (currentLimitX - singleChunkWidth * 4)) {

						// The flag is placed once per chunk, at its first point within the last
						// four segments. The car crossing flagX, 100 px past the flag sprite,
						// ends the chunk, and flagAdded is cleared before the next loadWorld.
						flagAdded = true;
						flagX = startX + linevert[i] + 100;
						final Sprite flag = new Sprite(startX +linevert[i], linevert[i + 1] - 60, texture_finish_flag, GameActivity.this.getVertexBufferObjectManager());
						flag.setZIndex(15); 
						mScene.attachChild(flag);  
					}

					boolean petrolAdded = false;
					// The cast drops any fraction before the test. Points lie on 5 px steps, so
					// with petrolDistance 7000 the point at startX 6800 plus 200 qualifies; x = 0
					// also qualifies, which puts a can at the very start.
					if (((int) (startX + linevert[i])) % petrolDistance == 0) {
						petrolAdded = true;
						Log.i(TAG, "************ Add petrol at : " + (startX + linevert[i]));
						petrolCordinates.add(startX + linevert[i]);
						petrolCordinates.add(linevert[i + 1] - 120);
					} 
					   
					// Used as the reference while no coin has been recorded yet: 20000 px, the
					// length of one 50-segment level.
					float lastCoinX = singleChunkWidth * singleWorldchunks;
					if (coinsCordinates.size() >= 2) {
						lastCoinX = coinsCordinates.get(coinsCordinates.size() - 2); 
					} 

					// nextInt(1000) above 990 accepts 991 to 999, a 9-in-1000 chance per point. A
					// coin is placed only if no can went on this point and the point is more than
					// two coin widths from the last coin's x.
					if (!petrolAdded && rnd.nextInt(1000) > 990 && Math.abs(startX+linevert[i] - lastCoinX) > coin_region.getWidth() * 2) {
						coinsCordinates.add(startX + linevert[i]);
						coinsCordinates.add(linevert[i + 1] - 90);
					}
					// Drawn in segment-local coordinates, unlike the recorded positions, which
					// have startX added.
					pCanvas.drawLine(linevert[i], linevert[i + 1], linevert[i + 2], linevert[i + 3], mPaint);
				}
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				throw new IModifier.DeepCopyNotSupportedException();
			}
		}; 
		decoratedTexture.setTextureX(4);
		return decoratedTexture;
	}
 

	/**
	 * Builds one terrain segment from (x, y) to (x2, y2): a cosine-eased curve sampled every 5 px,
	 * turned into a texture, a sprite and physics lines. Example: a width of 400 gives 80 steps of
	 * 5 px and 81 top points, and the vertex arrays hold 4 × 81 = 324 floats as top/bottom pairs.
	 */
	private void calculateSegment(int x, int y, final int x2, final int y2) {
 	
		int width = x2 - x;
		int height = y2 - y;
		int steps = width / SEGMENTWIDTH;

		float lasty = y;
		final float addx = width / steps;

		// radStep spans half a cosine wave (π/80 for 80 steps), and addy is 0 at i = 0 and
		// −2·realHeight at i = steps. With y = 200 and y2 = 260, realHeight is −30 and the curve
		// runs 200, 230 at the middle, 260 at the end, flat at both ends. realHeight is an integer
		// division, so an odd height loses 1 px in the curve; the closing vertex still uses y2.
		float radStep = (float) ((2 * Math.PI) / steps) / 2;
		float realHeight = -height / 2;
		float addy;
		float nexty;

		float vertex[] = new float[4 * (steps + 1)];
		float texvertex[] = new float[4 * (steps + 1)];
		int vcount = 0;

		// Each pass writes the previous point: the top at (i−1)·addx, lasty and the bottom at the
		// same x, CAMERA_HEIGHT. The point computed in the last pass is not written; the closing
		// pair at (width, y2) takes its place.
		for (int i = 1; i <= steps; i++, lasty = nexty) {

			addy = (float) (realHeight * Math.sin(Math.PI / 2 + i * radStep)) - realHeight;
			nexty = (int) (y + addy);

			// left up
			texvertex[vcount] = ((i - 1) * addx);
			vertex[vcount++] = ((i - 1) * addx);

			texvertex[vcount] = 0;
			vertex[vcount++] = lasty;
			// right up

			texvertex[vcount] = ((i - 1) * addx);
			vertex[vcount++] = ((i - 1) * addx);

			// Texture coordinates give every top point row 0 and every bottom point row 400
			// (CAMERA_HEIGHT − 80) of the white fill bitmap.
			texvertex[vcount] = CAMERA_HEIGHT - 80; 
			vertex[vcount++] = CAMERA_HEIGHT;

		}

		texvertex[vcount] = width;
		vertex[vcount++] = width;

		texvertex[vcount] = 0;
		vertex[vcount++] = y2;

		texvertex[vcount] = width;
		vertex[vcount++] = width;
		texvertex[vcount] = CAMERA_HEIGHT - 80; 
		vertex[vcount] = CAMERA_HEIGHT;

		 
		// Each segment gets its own atlas, width × 480, so removeWorld can unload it on its own.
		BitmapTextureAtlas segmentTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), width, CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(segmentTextureAtlas, getBitmapSegment(width, CAMERA_HEIGHT, vertex, texvertex, x), 0, 0);
		segmentTextureAtlas.load();
		backgroundTextures.add(segmentTextureAtlas);

		// Segment sprites do not move: updates are off and culling is on, so segments outside the
		// camera are not drawn.
		Sprite segment = new Sprite(x, 0, width, CAMERA_HEIGHT, TextureRegionFactory.extractFromTexture(segmentTextureAtlas),GameActivity.this.getVertexBufferObjectManager(), DrawType.DYNAMIC);
		segment.setIgnoreUpdate(true);
		segment.setCullingEnabled(true);
		backGroundSprites.add(segment);
		mScene.attachChild(segment);
		// The physics lines use the same vertices as the drawing, shifted by x, so the ground that
		// is drawn matches the ground the car drives on.
		calculateSegmentBox2D(x, y, vertex);
	}
 
	/**
	 * Creates static line bodies along the top of a segment, each spanning 10 points (50 px), so a
	 * 400 px segment gets 8 lines covering points 0 to 80. Each line is tagged "ground" for the
	 * rider contact check and kept with its shape for the wheel ground test and removeWorld.
	 */
	private void calculateSegmentBox2D(int x, int y, float[] verts) {
		/**
		 * Calculate the map's outline
		 */
		try{
			FixtureDef groundFixture = new FixtureDef();

			groundFixture.friction = currentWorld.friction;
			// Zero density suits a static body, and friction comes from the world, so different
			// worlds can give different grip.
			groundFixture.density = 0.0f;

			float[] lineverts = new float[(verts.length / 2)];
	
			int outIndex = 0;
			for (int i = 0; i < verts.length; i += 4) {
				lineverts[outIndex++] = verts[i];
				lineverts[outIndex++] = verts[i + 1];
			}
	
			// A step of SEGMENTWIDTH·4 = 20 floats is 10 points. The loop stops once fewer than 20
			// floats remain, so with 162 floats i runs 0, 20 … 140 and the last line ends at float
			// 160, the final point.
			for (int i = 0; i < lineverts.length - (SEGMENTWIDTH * 4); i += SEGMENTWIDTH * 4) {
				Line line = new Line(x + lineverts[i], lineverts[i + 1], x + lineverts[i + (SEGMENTWIDTH * 4)], lineverts[i + (SEGMENTWIDTH * 4) + 1], SEGMENTWIDTH, this.getVertexBufferObjectManager());
				line.setIgnoreUpdate(true);
				lines.add(line);
				// createLineBody takes the line's two ends as the body's edge; the Line shape is
				// kept only for overlap tests.
				Body lineBody = PhysicsFactory.createLineBody(mPhysicsWorld, line, groundFixture);
				lineBody.setUserData("ground");
				lineBodies.add(lineBody);
			}
		}catch(Exception e){
			Log.e(TAG, "Error in creating lines : " + e.getMessage());
		}
	}


	boolean pressedRight = false;
	boolean pressedLeft = false;

	/**
	 * Splits the real screen into quarters by raw x: the right quarter accelerates, the left
	 * quarter brakes or reverses, and the middle half is neutral. On a 1280 px wide screen, x >
	 * 960 accelerates and x < 320 brakes. Lifting the finger, or any touch while a level loads,
	 * releases both pedals.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (!loadingNewWorld && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {

			if (pSceneTouchEvent.getMotionEvent().getRawX() > SCREEN_WIDTH / 2 + SCREEN_WIDTH / 4) {

				// The first pedal press here is what starts the fuel drain and air-time counting.
				isGameStarted = true;
				pressedRight = true;
				pressedLeft = false;
				frontPaddle.animate(1);
				
				backPaddle.stopAnimation(0);
			} else if (pSceneTouchEvent.getMotionEvent().getRawX() < SCREEN_WIDTH / 2 - SCREEN_WIDTH / 4) {
				isGameStarted = true;
				pressedLeft = true;
				pressedRight = false;
				backPaddle.animate(1);
				frontPaddle.stopAnimation(0);
			} else if (pSceneTouchEvent.isActionMove()) {
				// Sliding into the middle half releases the pedals; a new press that starts there
				// changes nothing.
				pressedRight = false;
				pressedLeft = false;
				frontPaddle.stopAnimation(0);
				backPaddle.stopAnimation(0);
			}
		} else {// Action up or new world loading
			pressedRight = false;
			pressedLeft = false;

			frontPaddle.stopAnimation(0);
			backPaddle.stopAnimation(0);
		}

		return false;
	}

	/**
	 * Non-null only while the between-levels dialog is open; loadWorld's hold timer checks it to
	 * decide who starts the fuel clock.
	 */
	Dialog chunkLoadingDialog;
	/**
	 * Shown between levels while the next one loads. It hides the HUD, stops fuel, and opens a
	 * full-screen dialog with the screenshot taken at the flag and a coin summary. Finishing level
	 * n adds n × 1000 coins, so level 2 is worth 2000. The Start button is enabled by loadWorld's
	 * hold timer; pressing it wakes the frozen car and returns to Scene_Game.
	 */
	public void showChunkLoadingScene() { 
		
		Scene_Current = Scene_ChunkLoading;
		gameHUD.setVisible(false);
		remainingPetrol.setIgnoreUpdate(true); 
		runOnUiThread(new Runnable() {	

			@Override
			@SuppressLint("NewApi")
			public void run() {
				// Dialogs are built on the UI thread. Like the other dialogs here it is not
				// cancelable, so only its own button closes it.
				chunkLoadingDialog = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				chunkLoadingDialog.setCancelable(false);
				chunkLoadingDialog.setContentView(R.layout.dialog_chunkload);
				
				try{
				// decodeFile returns null if the screenshot file is missing or unreadable, and the
				// ImageView then shows nothing.
				Bitmap	bmp = BitmapFactory.decodeFile(savePath);
				ImageView imgScreenshot = (ImageView)chunkLoadingDialog.findViewById(R.id.img_dialog_chunkload_screenshot);
				imgScreenshot.setImageBitmap(bmp);
				}catch(Exception e){
					Log.e(TAG, "Error in set image on gameover : " + e.getMessage());
				}
				//============
				// Add Coins for Level
				//============
				
				currentCoins += currentChunkNo*1000;
				
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_header)).setText("Level "+currentChunkNo +" Completed +"+(currentChunkNo*1000)+" Coins");
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_header)).setTypeface(HillGame.appFont);
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_loadinglevel)).setText("Loading Level "+(currentChunkNo+1) +"....");				
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_loadinglevel)).setTypeface(HillGame.appFont);
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_distance)).setText("+ " + currentCoins + " Coins");
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_distance)).setTypeface(HillGame.appFont);
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_airtime)).setText("AIR TIME X " + airTimeCount + "  " + airCoins + " Coins");
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_airtime)).setTypeface(HillGame.appFont);
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_airflip)).setText("AIR FLIP X " + flipCount + "  " + flipCoins + " Coins");
				((TextView) chunkLoadingDialog.findViewById(R.id.lbl_dialog_chunkload_airflip)).setTypeface(HillGame.appFont);

				Button okButton = (Button) chunkLoadingDialog.findViewById(R.id.btn_dialog_chunkload_start);
				// View.setRotation is only available from HONEYCOMB on, so the tilt of the picture
				// frame is skipped on older devices.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					chunkLoadingDialog.findViewById(R.id.rl_dialog_chunkload_picwrapper).setRotation(-10);
				}
				okButton.setTypeface(HillGame.appFont);
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Undoes the freeze done when the cart crossed the flag: sprite updates,
						// body activity and spring motors come back, fuel drains again and the HUD
						// reappears.
						chunkLoadingDialog.dismiss();
						cartShape.setIgnoreUpdate(false);
						wheel1Face.setIgnoreUpdate(false);
						wheel2Face.setIgnoreUpdate(false);
						carRider.setIgnoreUpdate(false);
						axle1Face.setIgnoreUpdate(false);
						axle2Face.setIgnoreUpdate(false);
						
						wheel1Body.setActive(true);
						wheel2Body.setActive(true);
						cart.setActive(true);
						riderBody.setActive(true);
						axle1Body.setActive(true);
						axle2Body.setActive(true);

						mSpring1.enableMotor(true);
						mSpring2.enableMotor(true); 
						
						gameHUD.setVisible(true);
						remainingPetrol.setIgnoreUpdate(false);
						Scene_Current = Scene_Game;
						chunkLoadingDialog =null;
					}
				});
				chunkLoadingDialog.show();
			}
		});
	}

	/**
	 * Pauses music, hides the HUD, stops fuel and halts the scene's physics and sprites, then
	 * shows the pause dialog on the UI thread. Resume reverses these steps. Restart and exit first
	 * save the coin total, then either relaunch this activity or finish it.
	 */
	public void showPauseScene() {

		Scene_Current = Scene_Paused;
		bgMusic.pause();
		gameHUD.setVisible(false);
		remainingPetrol.setIgnoreUpdate(true);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				pauseDialog = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				// Not cancelable, so the back key does not close it; only its three buttons do.
				pauseDialog.setCancelable(false);
				pauseDialog.setContentView(R.layout.dialog_pause);
				((TextView) pauseDialog.findViewById(R.id.lbl_dialog_header)).setTypeface(HillGame.appFont);

				Button resumeButton = (Button) pauseDialog.findViewById(R.id.btn_dialog_pause_resume);
				resumeButton.setTypeface(HillGame.appFont);
				resumeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pauseDialog.dismiss();
						mScene.setIgnoreUpdate(false);
						remainingPetrol.setIgnoreUpdate(false);
						gameHUD.setVisible(true);
						Scene_Current = Scene_Game;
						pauseDialog =null;
						if(HillGame.musicOn){
							bgMusic.resume();
						}
						
					}
				});
				
				Button restartButton = (Button) pauseDialog.findViewById(R.id.btn_dialog_pause_restart);
				restartButton.setTypeface(HillGame.appFont);
				restartButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						db.openDB();
						// The stored total is the session's coins plus the total read at start
						// (less any Save Me cost), so coins earned so far are kept across the
						// restart.
						db.setLongSetting("userCoins", currentCoins + lastCoins);
						db.closeDB();
						
						pauseDialog.dismiss();
						// Relaunches this activity with the intent that started it, then finishes
						// the current instance.
						startActivity(getIntent());
						pauseDialog =null;
						HillGame.showAd = true;
						finish();						
					}
				});
				

				Button exitButton = (Button) pauseDialog.findViewById(R.id.btn_dialog_pause_exit);
				exitButton.setTypeface(HillGame.appFont);
				exitButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						db.openDB();
						db.setLongSetting("userCoins", currentCoins + lastCoins);
						db.closeDB();						
						
						pauseDialog.dismiss();
						pauseDialog=null;	
						HillGame.showAd = true;
						finish();
					}
				});

				pauseDialog.show();
			}
		});
		// Freezes the game world while the dialog is up; the resume button turns it back on.
		mScene.setIgnoreUpdate(true);
	}

	Dialog pauseDialog;

	Dialog gameOverDialog;
	/**
	 * Path of the last image. TakeScreenShot sets it on a crash, on running out of fuel and at the
	 * finish flag; a share button replaces it with the share file. The dialogs and share() read
	 * it.
	 */
	String savePath;
	/**
	 * Saves the coin total first, so it is stored whatever the player picks next. It then shows
	 * the game-over dialog with the last screenshot, the reason, the level reached and the bonus
	 * counts. Replay relaunches this activity; each share button renders the dialog to an image
	 * and passes it to share() together with a package name to look for.
	 */
	public void showGameOverScene() {
		
		db.openDB();
		db.setLongSetting("userCoins", currentCoins + lastCoins);
		db.closeDB();
		
		
		Scene_Current = Scene_GameOver;
		gameHUD.setVisible(false);

		runOnUiThread(new Runnable() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
				gameOverDialog = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				gameOverDialog.setCancelable(false);
				gameOverDialog.setContentView(R.layout.dialog_gameover);
				
				try{
					Bitmap	bmp = BitmapFactory.decodeFile(savePath);
					ImageView imgScreenshot = (ImageView)gameOverDialog.findViewById(R.id.img_dialog_gameover_screenshot);
					imgScreenshot.setImageBitmap(bmp);
				}catch(Exception e){
					Log.e(TAG, "Error in set image on gameover : " + e.getMessage());
				}
				
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_header)).setTypeface(HillGame.appFont);
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_reason)).setText(gameOverReason + ". Coins Won +"+currentCoins);
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_reason)).setTypeface(HillGame.appFont);
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_distance)).setText("On Level "+currentChunkNo);
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_distance)).setTypeface(HillGame.appFont);				
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_airtime)).setText("AIR TIME X " + airTimeCount + "  " + airCoins + " Coins");
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_airtime)).setTypeface(HillGame.appFont);
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_airflip)).setText("AIR FLIP X " + flipCount + "  " + flipCoins + " Coins");
				((TextView) gameOverDialog.findViewById(R.id.lbl_dialog_gameove_airflip)).setTypeface(HillGame.appFont);
				Button okButton = (Button) gameOverDialog.findViewById(R.id.btn_dialog_gameover_restart);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					gameOverDialog.findViewById(R.id.rl_dialog_gameover_picwrapper).setRotation(-10);
				}
				okButton.setTypeface(HillGame.appFont);
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						gameOverDialog.dismiss();
		 				startActivity(getIntent());
						gameOverDialog =null;
						HillGame.showAd = true;
						finish();						
					}
				});
				
				Button cancelButton = (Button) gameOverDialog.findViewById(R.id.btn_dialog_gameover_exit);
				cancelButton.setTypeface(HillGame.appFont);
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						gameOverDialog.dismiss();
						gameOverDialog = null;
						HillGame.showAd = true;
						finish();
					}
				});
				gameOverDialog.show();				

				// Each share handler writes the rendered dialog to the _app_share.jpg file and
				// points savePath at it, so share() decodes this image rather than the in-game
				// screenshot.
				Button fbShare = (Button) gameOverDialog.findViewById(R.id.btn_dialog_gameover_fbshare);
				fbShare.setOnClickListener(new View.OnClickListener() {
 
					@Override
					public void onClick(View v) {
						
						Bitmap img = loadBitmapFromView(gameOverDialog.findViewById(R.id.rl_dialog_gameove_main_wrapper));
						String root = Environment.getExternalStorageDirectory().toString();
		                File myDir = new File(root + "/" + getString(R.string.app_name));
		                if(!myDir.exists()){
		                 myDir.mkdirs();
		                }
		                String fname = getString(R.string.app_name)+"_app_share.jpg";
		                File file = new File (myDir, fname);
		                savePath = file.getAbsolutePath(); 
		                if (file.exists ()) file.delete(); 
		                try {
		                    FileOutputStream out = new FileOutputStream(file);
		                    img.compress(Bitmap.CompressFormat.JPEG, 90, out);
		                    out.flush();
		                    out.close();		           
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
						
		                share("com.facebook.katana");						
					}
				});
				
				Button twShare = (Button) gameOverDialog.findViewById(R.id.btn_dialog_gameover_twshare);
				twShare.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {						
						Bitmap img = loadBitmapFromView(gameOverDialog.findViewById(R.id.rl_dialog_gameove_main_wrapper));
						String root = Environment.getExternalStorageDirectory().toString();
		                File myDir = new File(root + "/" + getString(R.string.app_name));
		                if(!myDir.exists()){
		                 myDir.mkdirs();
		                }
		                String fname = getString(R.string.app_name)+"_app_share.jpg";
		                File file = new File (myDir, fname);
		                savePath = file.getAbsolutePath();
		                if (file.exists ()) file.delete(); 
		                try {
		                    FileOutputStream out = new FileOutputStream(file);
		                    img.compress(Bitmap.CompressFormat.JPEG, 90, out);
		                    out.flush();
		                    out.close();		           
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
		                share("com.twitter.android");
					}
				});
				
				Button gplusShare = (Button) gameOverDialog.findViewById(R.id.btn_dialog_gameover_gplusshare);
				gplusShare.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bitmap img = loadBitmapFromView(gameOverDialog.findViewById(R.id.rl_dialog_gameove_main_wrapper));
						String root = Environment.getExternalStorageDirectory().toString();
		                File myDir = new File(root + "/" + getString(R.string.app_name));
		                if(!myDir.exists()){
		                 myDir.mkdirs();
		                }
		                String fname = getString(R.string.app_name)+"_app_share.jpg";
		                File file = new File (myDir, fname);
		                savePath = file.getAbsolutePath();
		                if (file.exists ()) file.delete(); 
		                try {
		                    FileOutputStream out = new FileOutputStream(file);
		                    img.compress(Bitmap.CompressFormat.JPEG, 90, out);
		                    out.flush();
		                    out.close();
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
		                share("com.google.android.apps.plus");
					}
				});
			}
		});
		// Stops the scene; every button in this dialog ends the session, so nothing here turns it
		// back on.
		mScene.setIgnoreUpdate(true);
		
	}
	
	/**
	 * Draws a view into a new bitmap of the same size, over the view's background (or white when
	 * there is none), then centres the watermark. Example: a 600×400 view and a 200×100 watermark
	 * put the watermark at left 200, top 150. The view must already be laid out, because a zero
	 * size makes createBitmap throw.
	 */
	public Bitmap loadBitmapFromView(View view) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			canvas.drawColor(android.graphics.Color.WHITE);
		view.draw(canvas);
		Bitmap waterMark = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
		int top = canvas.getHeight() / 2 - waterMark.getHeight() / 2;
		int left = canvas.getWidth() / 2 - waterMark.getWidth() / 2;
		canvas.drawBitmap(waterMark, left, top, null); 
		return returnedBitmap;
	}
	
	Dialog saveMeDialog;
	/**
	 * Offers to continue after a crash for currentChunkNo × 1000 coins (2000 on level 2). It acts
	 * only from Scene_Game, so repeated calls do nothing once it is showing. Accepting takes the
	 * cost, builds a fresh car at the crash point and attaches it; declining goes to game over.
	 */
	public void showSaveMeScene() {
		
		if(Scene_Current==Scene_Game){
			
			isGameStarted = false;
			Scene_Current = Scene_SaveMe;
			gameHUD.setVisible(false);
			remainingPetrol.setIgnoreUpdate(true);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					saveMeDialog = new Dialog(GameActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
					saveMeDialog.setCancelable(false);
					saveMeDialog.setContentView(R.layout.dialog_saveme);
					((TextView) saveMeDialog.findViewById(R.id.lbl_dialog_header)).setTypeface(HillGame.appFont);
					((TextView) saveMeDialog.findViewById(R.id.lbl_dialog_message)).setText("Use "+currentChunkNo*1000+" Coins \nto Cointinue Game.");
					((TextView) saveMeDialog.findViewById(R.id.lbl_dialog_message)).setTypeface(HillGame.appFont);
	
					Button okButton = (Button) saveMeDialog.findViewById(R.id.btn_dialog_ok);
					okButton.setTypeface(HillGame.appFont);
					okButton.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							// The cost comes off lastCoins, the stored part of the total, so the
							// next save writes the reduced sum.
							lastCoins -= currentChunkNo*1000;
							Log.i(TAG, "============= Menu_SaveMe_Save Clicked =============");
							// levelEntities is emptied so that LoadLevelSprites attaches only the
							// new car's sprites; the update handler already detached the old car's
							// sprites.
							levelEntities.removeAll(levelEntities);
							createCar();
							LoadLevelSprites(); // Load all entities of Map
							gameHUD.setVisible(true);
							mScene.setIgnoreUpdate(false);
							remainingPetrol.setIgnoreUpdate(false);
							Scene_Current = Scene_Game;
							saveMeDialog.dismiss();
							saveMeDialog =null;
						}
					});
					
					Button cancelButton = (Button) saveMeDialog.findViewById(R.id.btn_dialog_cancel);
					cancelButton.setTypeface(HillGame.appFont);
					cancelButton.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
	
							saveMeDialog.dismiss();
							showGameOverScene();
						}
					});
					saveMeDialog.show();
					
				}
			});
			mScene.setIgnoreUpdate(true);
		}
	}

	

	// ---------------------------------
	// CAR
	// ---------------------------------
	
	Sprite cartShape;
	Body cart;
	private Sprite wheel1Face;
	Body wheel1Body;
	private Sprite wheel2Face;
	Body wheel2Body;
	Sprite speedometer_needle;
	AnimatedSprite frontPaddle;

	/**
	 * Each preset gives density, elasticity, friction, sensor flag, category, mask and group.
	 * Walls have zero density, which suits static bodies, and their mask lets them collide with
	 * every category.
	 */
	public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.0f, 0.5f, 0.8f, false, CATEGORYBIT_WALL, MASKBITS_WALL, (short) 0);

	public static final FixtureDef BOX_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f, false, CATEGORYBIT_BOX, MASKBITS_BOX, (short) 0);

	public static final FixtureDef CIRCLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f, false, CATEGORYBIT_CIRCLE, MASKBITS_CIRCLE, (short) 0);

	/**
	 * Category 0 with mask 0 collides with nothing; the axle bodies use it, since they only carry
	 * the joints between the cart and the wheels.
	 */
	public static final FixtureDef NO_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f, false, CATEGORYBIT_NO, MASKBITS_NOTHING, (short) 0);

	public static final FixtureDef ONLY_WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.2f, 1.0f, false, CATEGORYBIT_BOX, MASKBITS_ONLY_WALL, (short) -1);

	MixedDataContainer pWheel1;
	MixedDataContainer pWheel2;
	MixedDataContainer pCar;

	Body axle1Body;
	private Sprite axle1Face;
	Body axle2Body;
	private Sprite axle2Face;

	MixedDataContainer pSpring1;
	MixedDataContainer pSpring2;

	// Spring joints
	PrismaticJointDef spring1;
	/**
	 * Prismatic joints let each axle slide along a slanted axis relative to the cart. The update
	 * handler drives their motors so that they act as the suspension springs.
	 */
	PrismaticJoint mSpring1;

	PrismaticJointDef spring2;
	PrismaticJoint mSpring2;

	/**
	 * Revolute joints between each axle and its wheel; their motors drive the car.
	 */
	private RevoluteJoint mMotor1;
	private RevoluteJoint mMotor2;

	// Top joint connecting car and rider, required to fix riders position
	WeldJoint topConnector;
	Body riderBody;
	Sprite carRider;
	// =============================================================== 
	// =============================================================== 
	public void createCar() {
		
		// Builds the car from the current car record at lastCarPositionX/Y: cart body, rider
		// welded to it, two wheels, two hidden axle bodies, prismatic suspension joints from the
		// cart to the axles and revolute drive motors from the axles to the wheels. The sprites go
		// into levelEntities for LoadLevelSprites to attach. It runs at the start and again for
		// each Save Me respawn.
		pWheel1 = new MixedDataContainer();
		pWheel2 = new MixedDataContainer();
		
		pSpring1 = new MixedDataContainer();
		pSpring2 = new MixedDataContainer();


		pWheel1.relativeX = currentCar.wheel1_x;
		pWheel1.relativeY = currentCar.wheel1_y;

		pWheel2.relativeX = currentCar.wheel2_x;
		pWheel2.relativeY = currentCar.wheel2_y;
		pSpring1.relativeX = currentCar.wheel1_x;
		pSpring2.relativeX = currentCar.wheel2_x;

		pSpring1.lowerTranslation = currentCar.wheel1LowerSuspension;
		pSpring2.lowerTranslation = currentCar.wheel2LowerSuspension;
		 
		pSpring1.upperTranslation = currentCar.wheel1UpperSuspension;
		pSpring2.upperTranslation = currentCar.wheel2UpperSuspension;
			 
		// Each frame the cart sprite's own update does two jobs: it ends the level when the cart
		// passes flagX, and it counts flips while the car is in the air.
		cartShape = new Sprite(lastCarPositionX, lastCarPositionY, car_body, this.getVertexBufferObjectManager()) {
			
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				
				float currentX = getX();

				// Finishing a level freezes the car and takes a screenshot. After 0.1 s it either
				// ends the stage or shows the level dialog, and after 0.5 s it builds the next
				// level. Example with 120 heights: after level 1 the check needs 100 and play
				// continues; after level 2 it needs 150 and the stage is complete.
				if (currentX > flagX && !loadingNewWorld) {
					doRemoveWorld=true;
					loadingNewWorld = true;
					cartShape.setIgnoreUpdate(true);
					wheel1Face.setIgnoreUpdate(true);
					wheel2Face.setIgnoreUpdate(true);
					carRider.setIgnoreUpdate(true);
					axle1Face.setIgnoreUpdate(true);
					axle2Face.setIgnoreUpdate(true);
					
					pressedRight = false;
					pressedLeft = false;
					
					mSpring1.setMotorSpeed(0);
					mSpring1.enableMotor(false);
					
					mSpring2.setMotorSpeed(0);
					mSpring2.enableMotor(false);
					
					wheel1Body.setActive(false);
					wheel2Body.setActive(false);
					cart.setActive(false);
					riderBody.setActive(false);
					axle1Body.setActive(false);
					axle2Body.setActive(false);
					 
					savePath = TakeScreenShot(screenCapture, false);
					
					mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {

						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							mEngine.unregisterUpdateHandler(pTimerHandler);
							
							Log.i(TAG, "y Length : " + curvY.length + " Newxt Required : " + singleWorldchunks * (currentChunkNo + 1));
							// ============================
							// Look if world is complete
							if(curvY.length < singleWorldchunks * (currentChunkNo + 1)){
								Log.i(TAG, "World Complete");
								gameOverReason = "Stage Complete..."; 
								
								mEngine.unregisterUpdateHandler(pTimerHandler);
							
								showGameOverScene();
							}else{
								showChunkLoadingScene();
							}
						}
					}));
										
					if(curvY.length >= singleWorldchunks * (currentChunkNo + 1)){
						mEngine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								mEngine.unregisterUpdateHandler(pTimerHandler);
								// Cleared before loadWorld so the new level draws its own flag and
								// sets a new flagX ahead of the cart.
								flagAdded = false;
								loadWorld();
							}
						}));
					}
				}
				
				// Java's % keeps the sign, so the angle lies between −359 and 359 whole degrees.
				currentAngle = (int) (getRotation() % 360);

				if (carInAir) {
					if (flipFirstEval) {
						flipFirstEval = false;
						rotationAngle = 0;
					}
					
					// Only changes under 10 degrees per frame are added, so a jump across the
					// wrap, such as 359 to 0, is ignored. Because diff is an absolute value, turns
					// in either direction add to rotationAngle; passing 359 counts one flip.
					int diff = Math.abs(currentAngle - lastAngle);
					{
						if(diff < 10)
							rotationAngle += diff;
					}

					if (Math.abs(rotationAngle) > 359) {
						flipFirstEval = true;
						currentAngle = (int) (getRotation() % 360);
						rotationAngle = 0;
						Log.i(TAG, "============= Flip =============");
						// The bonus is applied when the 1 s delay starts, and the flip text hides
						// when it ends; 500 coins go to both currentCoins and flipCoins.
						mScene.registerEntityModifier(new DelayModifier(1f, new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								flipIndicator.setVisible(true);
								currentCoins += 500;
								textCoinsCount.setText(String.valueOf(lastCoins+currentCoins));
								flipCount++;
								flipCoins += 500;
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								flipIndicator.setVisible(false);
							}
						}));
					}
				} else {
					flipFirstEval = true;
				}

				lastAngle = currentAngle;
			}
		};
		cartShape.setZIndex(10);
		
		PhysicsEditorShapeLibrary gamePhysicsEditorShapeLibrary = new PhysicsEditorShapeLibrary();
		// The cart and rider body shapes are taken from this XML by name; the cart's shape uses
		// the name from the car record.
		gamePhysicsEditorShapeLibrary.open(this, "gfx/game/car_shapes.xml");

		Log.i(TAG, "cart pos : " + cartShape.getX() + " : " + cartShape.getY());
		cart = gamePhysicsEditorShapeLibrary.createBody(currentCar.name, cartShape, mPhysicsWorld);
		levelEntities.add(cartShape);
		
		// The connector copies the body's position and rotation onto the sprite after each physics
		// step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(cartShape, cart, true, true));
		
		carRider = new Sprite(cartShape.getX(), cartShape.getY(), rider_texture, this.getVertexBufferObjectManager());

		carRider.setPosition(cartShape.getX() + currentCar.driver_x, cartShape.getY() - currentCar.driver_y);
		carRider.setScale(currentCar.driverScale);
		carRider.setZIndex(9);

		riderBody = gamePhysicsEditorShapeLibrary.createBody("Driver Head", carRider, mPhysicsWorld);
		riderBody.setUserData("car_rider");
		if(currentCar.id == 5){
			Log.i(TAG, "$$$$$$$$$$$$$$$$$$ Set Rotation $$$$$$$$$$$$$$$$$$" );
			// For car id 5 the rider body starts tilted by 25 degrees, about 0.436 rad.
			riderBody.setTransform( riderBody.getPosition(), 25*DEGTORAD);
		}
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(carRider, riderBody, true, true));
		levelEntities.add(carRider);

		WeldJointDef topJoin = new WeldJointDef();
		// Welds the rider to the cart at the cart's center so the two move as one;
		// collideConnected still lets the two bodies collide with each other.
		topJoin.initialize(cart, riderBody, new Vector2(cart.getWorldCenter().x, cart.getWorldCenter().y));
		topJoin.collideConnected = true;
		topConnector = (WeldJoint) mPhysicsWorld.createJoint(topJoin);

		// FOR WHEEL1
		FixtureDef wheelFixtureDef = new FixtureDef();
		wheelFixtureDef.density = 0.1f;
		wheelFixtureDef.friction = currentCar.wheel_1_friction;
		wheelFixtureDef.restitution = 0.2f;
		// Wheels are in the circle category and collide with walls and terrain (terrain lines keep
		// Box2D's default category 1). Group −1 overrides the masks, so the two wheels never
		// collide with each other.
		wheelFixtureDef.filter.categoryBits = CATEGORYBIT_CIRCLE;
		wheelFixtureDef.filter.maskBits = MASKBITS_CIRCLE;
		wheelFixtureDef.filter.groupIndex = -1;

		// The body position is in metres and the sprite position in pixels, so the pixel-to-metre
		// ratio turns the cart centre back into pixels.
		wheel1Face = new Sprite(cart.getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT + pWheel1.relativeX, cartShape.getY() + pWheel1.relativeY, car_wheel1, this.getVertexBufferObjectManager());
		wheel1Face.setZIndex(9);
		wheel1Body = PhysicsFactory.createCircleBody(mPhysicsWorld, wheel1Face, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		wheel1Body.setUserData("wheel1");
		levelEntities.add(wheel1Face);

		// set rest data
		wheelFixtureDef.friction = currentCar.wheel_2_friction;
		// The same fixture definition is reused with only the friction changed. Box2D copies the
		// definition when it creates a fixture, so the first wheel keeps its own friction.
		wheel2Face = new Sprite(cart.getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT + pWheel2.relativeX, cartShape.getY() + pWheel2.relativeY, car_wheel2, this.getVertexBufferObjectManager());
		wheel2Face.setZIndex(9);
		wheel2Body = PhysicsFactory.createCircleBody(mPhysicsWorld, wheel2Face, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		wheel2Body.setUserData("wheel2");
		levelEntities.add(wheel2Face);
		 
		// axle one
		axle1Face = new Sprite(cart.getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT + pWheel1.relativeX, cartShape.getY() + pWheel1.relativeY, car_wheel1, this.getVertexBufferObjectManager());

		// Axle sprites are hidden, half-size copies of the wheel sprites that only give the axle
		// bodies a position and a circle size; NO_FIXTURE_DEF keeps the axles out of all
		// collisions.
		axle1Face.setScale(0.5f);
		axle1Face.setVisible(false);
		axle1Body = PhysicsFactory.createCircleBody(mPhysicsWorld, axle1Face, BodyDef.BodyType.DynamicBody, NO_FIXTURE_DEF);
		levelEntities.add(axle1Face);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(axle1Face, axle1Body, true, true));

		// axle two
		axle2Face = new Sprite(cart.getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT + pWheel2.relativeX, cartShape.getY() + pWheel2.relativeY, car_wheel2, this.getVertexBufferObjectManager());
		axle2Face.setVisible(false);

		axle2Face.setScale(0.5f);
		axle2Body = PhysicsFactory.createCircleBody(mPhysicsWorld, axle2Face, BodyDef.BodyType.DynamicBody, NO_FIXTURE_DEF);
		levelEntities.add(axle2Face);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(axle2Face, axle2Body, true, true));

		// ==============
		// Add to PhysicsConnector
		// ==============
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel1Face, wheel1Body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel2Face, wheel2Body, true, true));



		// ==========================
		// Set spring axes
		// ==========================
		// spring 1
		Float springAxisX = (float) -Math.cos(Math.PI / 3); // 60 degrees from up axis
		// The axis is (−cos 60°, sin 60°) = (−0.5, 0.866), a unit vector 30 degrees off the
		// vertical and leaning toward −x. Spring 2 uses (+0.5, 0.866), its mirror image.
		Float springAxisY = (float) Math.sin(Math.PI / 3);
		spring1 = new PrismaticJointDef();
		// The anchor is the cart centre shifted by the wheel's x offset, converted to metres.
		spring1.initialize(cart, axle1Body, new Vector2(cart.getWorldCenter().x + pSpring1.relativeX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, cart.getWorldCenter().y), new Vector2(springAxisX, springAxisY));

		// These limits are the car's travel allowed along the axis, in metres.
		spring1.lowerTranslation = pSpring1.lowerTranslation;
		spring1.upperTranslation = pSpring1.upperTranslation;
		// With the limit on, the axle can only slide between lowerTranslation and upperTranslation
		// along the axis; the motor is enabled so the update handler can use it as a spring.
		spring1.enableLimit = true;
		spring1.enableMotor = true;

		mSpring1 = (PrismaticJoint) mPhysicsWorld.createJoint(spring1);

		// spring 2
		spring2 = new PrismaticJointDef();
		springAxisX = (float) Math.cos(Math.PI / 3);// 60 degrees from up
		// axis
		springAxisY = (float) Math.sin(Math.PI / 3);
		spring2.initialize(cart, axle2Body, new Vector2(cart.getWorldCenter().x + pSpring2.relativeX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, cart.getWorldCenter().y), new Vector2(springAxisX, springAxisY));

		spring2.lowerTranslation = pSpring2.lowerTranslation;
		spring2.upperTranslation = pSpring2.upperTranslation;
		spring2.enableLimit = true;
		spring2.enableMotor = true;

		mSpring2 = (PrismaticJoint) mPhysicsWorld.createJoint(spring2);

		// Motor
		RevoluteJointDef motor1 = new RevoluteJointDef();
		// Each motor joins an axle to its wheel at the wheel's center, so the wheel turns about it
		// while the axle slides on its spring. The update handler sets the motors' speed and
		// torque every frame.
		motor1.initialize(axle1Body, wheel1Body, wheel1Body.getWorldCenter());
		motor1.enableMotor = true;
		mMotor1 = (RevoluteJoint) mPhysicsWorld.createJoint(motor1);

		RevoluteJointDef motor2 = new RevoluteJointDef();
		motor2.initialize(axle2Body, wheel2Body, wheel2Body.getWorldCenter());
		motor2.enableMotor = true;
		mMotor2 = (RevoluteJoint) mPhysicsWorld.createJoint(motor2);

		Log.i(TAG, "createCar completed");
	}

	/**
	 * Creates static box bodies: horizontal ones at y = −450 and y = 1440 (3 × 480), 400 ×
	 * world_width px long, and the first side walls at x = 0 and x = 20000, the end of level one.
	 * Only the two horizontal shapes are attached to the scene; loadWorld replaces the side-wall
	 * bodies.
	 */
	public void generateBoundries() {

		ground = new Rectangle(0, -450, singleChunkWidth * world_width, 1, this.getVertexBufferObjectManager());
		ground.setColor(Color.TRANSPARENT);

		roof = new Rectangle(0, CAMERA_HEIGHT * 3f, singleChunkWidth * world_width, 1, this.getVertexBufferObjectManager());
		roof.setColor(Color.TRANSPARENT);

		left = new Rectangle(0, -500, 1, CAMERA_HEIGHT*2, this.getVertexBufferObjectManager());
		left.setColor(Color.TRANSPARENT);

		right = new Rectangle(singleChunkWidth * singleWorldchunks, -500, 1, CAMERA_HEIGHT * 2.5f, this.getVertexBufferObjectManager());
		right.setColor(Color.TRANSPARENT);

		PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) ground, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) roof, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);

		leftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) left, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		rightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) right, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);

		mScene.attachChild(ground);
		mScene.attachChild(roof);
	}
	
	/**
	 * Calls play() only when music is on. bgMusic is null until resources load, which happens 2 s
	 * after the scene is created.
	 */
	@Override
	public void onResumeGame() {
		  
		super.onResumeGame();
		if(bgMusic != null && HillGame.musicOn){
			bgMusic.play();
		}
	}
	
	/**
	 * Pauses music whenever the engine pauses; onResumeGame starts it again only if music is on.
	 */
	@Override
	public void onPauseGame() {
		
		super.onPauseGame();
		if(bgMusic != null){
			bgMusic.pause();
		}
	}
	
	/**
	 * Per-frame game logic on the engine thread. Each frame it skips everything while a level
	 * loads (running removeWorld once), handles a pending death, tests wheel contact and coins
	 * every 200 ms, then applies either air control and air-time bonuses or wheel drive and
	 * banking, and finally drives the springs and the speedometer. Exceptions are caught and
	 * logged, so a failing frame does not stop later ones.
	 */
	class myUpdateHandler implements IUpdateHandler{
		public float airTime;
		public float carLastPosition;
		/**
		 * Interval in milliseconds between wheel-contact and coin checks, measured with the wall
		 * clock rather than game time.
		 */
		public long limitForAirTime = 200;
		public long lastCheckAirTime = 0;
		public int airTimeIncreament = 100;
		public int airTimeCoins = 0;
		
		/**
		 * Tilt steps in degrees per frame, computed once at construction from roatationFactor;
		 * with 1.25, left is 1.25 and right starts at 3.75.
		 */
		public float leftAngle = 1 * roatationFactor;
		public float rightAngle = 3 * roatationFactor;

		@Override
		public void onUpdate(float pSecondsElapsed) {	

			// =======================
			// Check Wheel to floor collides
			// =======================				
			try {
				// Returns before touching any car state while a level loads. removeWorld runs only
				// the first time, because doRemoveWorld is cleared here.
				if (loadingNewWorld) {
					if (doRemoveWorld) {
						doRemoveWorld = false;
						removeWorld();
					}
					return;
				}
				
				//****************************
				// if Dead
				//****************************
				if (isDead) {
					 
					// Both flags are cleared first, so the teardown runs once and a respawned car
					// can crash again. The car is frozen and its sprites are detached and nulled,
					// while its bodies stay in the world, inactive.
					isDead = false;
					isPhotoTaken = false;
					cartShape.setIgnoreUpdate(true);
					wheel1Face.setIgnoreUpdate(true);
					wheel2Face.setIgnoreUpdate(true);
					carRider.setIgnoreUpdate(true);
					axle1Face.setIgnoreUpdate(true);
					axle2Face.setIgnoreUpdate(true);
					Log.i(TAG, "Sprite Update set False");

					mSpring1.setMotorSpeed(0);
					mSpring1.enableMotor(false);

					mSpring2.setMotorSpeed(0);
					mSpring2.enableMotor(false);

					Log.i(TAG, "Motor set False");

					wheel1Body.setActive(false);
					wheel2Body.setActive(false);
					cart.setActive(false);
					riderBody.setActive(false);
					axle1Body.setActive(false);
					axle2Body.setActive(false);

					Log.i(TAG, "Body active False");
					
					try {
						mScene.detachChild(cartShape);
						mScene.detachChild(wheel1Face);
						mScene.detachChild(wheel2Face);
						mScene.detachChild(axle1Face);
						mScene.detachChild(axle2Face);
						mScene.detachChild(carRider);

						cartShape = null;
						wheel1Face = null;
						wheel2Face = null;
						axle1Face = null;
						axle2Face = null;
						carRider = null;
					} catch (Exception e) {
						Log.i(TAG, "Error in removing sprites");
					}

					Log.i(TAG, "Sprite Detached done");

					// Save Me is offered only if the total coins cover currentChunkNo × 1000; with
					// 1500 coins on level 2 (cost 2000) the game ends instead.
					if(currentCoins+lastCoins>=currentChunkNo*1000){
						showSaveMeScene();
					}else{
						showGameOverScene();
					}
				}
				
				long cTime = System.currentTimeMillis();
				// Every 200 ms the car is assumed airborne until a terrain line overlaps either
				// wheel sprite. This is a shape overlap test, not a physics contact, and carInAir
				// keeps its last value between checks.
				if (cTime - lastCheckAirTime > limitForAirTime) {
					lastCheckAirTime = cTime;
					carInAir = true;
					
					for (int i = 0; i < lines.size(); i++) {
						Line line = lines.get(i);
						
						if (line.collidesWith(wheel1Face) || line.collidesWith(wheel2Face)) {
							carInAir = false;							
							break;
						}
					}
					
					//Pickup coins
					
					for (int i = coinsList.size()-1; i >= 0; i--) {
						// Coins that overlap the cart sprite are hidden and dropped from
						// coinsList. Each one adds 100 to currentCoins, and the counter shows the
						// session coins plus the stored total.
						Sprite coin = coinsList.get(i);
						if(coin.collidesWith(cartShape)){
							coin.setIgnoreUpdate(true);
							coin.setVisible(false);
							coinsList.remove(i);
							currentCoins+=100;
							textCoinsCount.setText(String.valueOf(currentCoins+lastCoins));
						}
					}
					
				}
				
				if (carInAir) {
					if (isGameStarted) {
						
						airTime += pSecondsElapsed;
					}
					
					if (pressedRight) {
						// rightAngle drops by 0.3 per frame while it is above 1.5·roatationFactor,
						// so holding accelerate in the air starts with a strong tilt that then
						// eases. With factor 1.25 it runs 4.375, 4.075, … down to 1.675.
						if (rightAngle > 1.5f * roatationFactor) {
							rightAngle -= 0.3;
						}
						// Aims for the current angle minus rightAngle degrees, predicts where the
						// current spin would leave the body after 1/60 s, and wraps the difference
						// into −π..π. The angular impulse equals inertia times the needed change
						// in spin, so the cart reaches the target within one 1/60 s step whatever
						// its mass. Example: at rest with 3 degrees, the target is 0.052 rad away,
						// giving a spin of 3.14 rad/s.
						float desiredAngle = cart.getAngle() - (rightAngle) * DEGTORAD;
						float nextAngle = (float) (cart.getAngle() + cart.getAngularVelocity() / 60.0);
						float totalRotation = desiredAngle - nextAngle;
						while (totalRotation < -180 * DEGTORAD)
							totalRotation += 360 * DEGTORAD;
						while (totalRotation > 180 * DEGTORAD)
							totalRotation -= 360 * DEGTORAD;

						float desiredAngularVelocity = totalRotation * 60;
						float impulse = cart.getInertia() * desiredAngularVelocity;
						cart.applyAngularImpulse(impulse, true);
					} else if (pressedLeft) {
						// Braking in the air resets the accelerate tilt and turns the other way by
						// the fixed leftAngle, using the same impulse method.
						rightAngle = 3.5f * roatationFactor;

						float desiredAngle = cart.getAngle() + (leftAngle) * DEGTORAD;
						float nextAngle = (float) (cart.getAngle() + cart.getAngularVelocity() / 60.0);
						float totalRotation = desiredAngle - nextAngle;
						while (totalRotation < -180 * DEGTORAD)
							totalRotation += 360 * DEGTORAD;
						while (totalRotation > 180 * DEGTORAD)
							totalRotation -= 360 * DEGTORAD;

						float desiredAngularVelocity = totalRotation * 60;
						float impulse = cart.getInertia() * desiredAngularVelocity;
						cart.applyAngularImpulse(impulse, true);
					}// end of touch

					// Every 0.8 s of continuous air time, the bonus grows by the current step and
					// the step rises: 100, 200, 400, 600, then 600 each time after. So 3.2 s in
					// the air is worth 100+200+400+600 = 1300. airTimeCount counts airborne spells
					// that reached the first 0.8 s.
					if (airTime > 0.8f) {
						airTime = 0;

						
						airTimeCoins += airTimeIncreament;
						inAir.setText("AIR TIME +" + String.valueOf(airTimeCoins));
						inAir.setVisible(true);

						if (airTimeIncreament == 700) {
							airTimeIncreament = 1000;
						} else if (airTimeIncreament == 400) {
							airTimeIncreament = 600;
						} else if (airTimeIncreament == 200) {
							airTimeIncreament = 400;
						} else if (airTimeIncreament == 100) {
							airTimeIncreament = 200;
							airTimeCount++;
						}
					}
				} // end of onAir
				else {// on ground
					
					// On touching down, the air bonus is added to currentCoins and airCoins and
					// the counters reset. This runs on every grounded frame and simply adds 0 when
					// nothing was earned.
					currentCoins += airTimeCoins;
					airCoins+=airTimeCoins;
					airTimeCoins = 0;
					airTimeIncreament = 100;
					airTime = 0;
					textCoinsCount.setText(String.valueOf(currentCoins+lastCoins));
					rightAngle = 3.5f * roatationFactor;
					inAir.setVisible(false);

					if (pressedRight) {
						// Accelerating spins both wheels at 15·speedFactor·π rad/s, with more
						// torque on wheel 1; with speedFactor 1.6 that is about 75.4 rad/s at
						// torques 27.2 and 19.2. Braking uses the same speeds reversed. With no
						// pedal, the motors aim for zero speed with only 0.5 torque, which acts as
						// a light drag.
						mMotor1.setMotorSpeed((float) (15*speedFactor * Math.PI));
						mMotor1.setMaxMotorTorque(17*speedFactor);

						mMotor2.setMotorSpeed((float) (15*speedFactor * Math.PI));
						mMotor2.setMaxMotorTorque(12*speedFactor);
					} else if (pressedLeft) {

						mMotor1.setMotorSpeed((float) (-15*speedFactor * Math.PI));
						mMotor1.setMaxMotorTorque(17*speedFactor);

						mMotor2.setMotorSpeed((float) (-15*speedFactor * Math.PI));
						mMotor2.setMaxMotorTorque(12*speedFactor);
					} else { // not pressing right/left
						mMotor1.setMotorSpeed(0);
						mMotor1.setMaxMotorTorque(0.5f);

						mMotor2.setMotorSpeed(0);
						mMotor2.setMaxMotorTorque(0.5f);
					}
				}

				// Sprung the wheel according to position
				float m1Force = (float) (-4f * Math.pow(mSpring1.getJointTranslation(), 1));
				mSpring1.setMaxMotorForce((float) (30f + Math.abs(400f * Math.pow(mSpring1.getJointTranslation(), 2))));
				mSpring1.setMotorSpeed(m1Force);

				mSpring2.setMaxMotorForce((float) (20f + Math.abs(400f * Math.pow(mSpring2.getJointTranslation(), 2))));
				mSpring2.setMotorSpeed((float) (-4f * Math.pow(mSpring2.getJointTranslation(), 1)));

				// Only done during play, since cartShape is null after a crash. The needle turns
				// 32 degrees per pixel the cart moved since the last frame, kept between 45 and
				// 270, so moving 5 px reads 160.
				if (Scene_Current == Scene_Game) {
					
					
					float currentCarPosition = cartShape.getX();
					float needleAngle = Math.abs(currentCarPosition-carLastPosition) * 32;
					
					if(needleAngle > 270){
						needleAngle = 270;
					}else if(needleAngle < 45){
						needleAngle = 45;
					} 
					
					speedometer_needle.setRotation(needleAngle);
					carLastPosition = currentCarPosition;
				}
			} catch (Exception e) {
				Log.e(TAG, "Error in update handler : " + e.getMessage());
			}
		}

		@Override
		public void reset() {
		}
	}

	AnimatedSprite backPaddle;
	
	// ==============
	//Handler for Rotation 
	// ==============
	float DEGTORAD = (float) (1 * (Math.PI / 180.0f));
	float RADTODEG = (float) (1 * (180.0f / Math.PI));
	
	// ===================
	// Flip Variables
	// ===================
	int currentAngle = 0;
	/**
	 * Flip bookkeeping for the cart update: currentAngle and lastAngle are whole degrees from two
	 * consecutive frames, and rotationAngle is the sum of their small differences since take-off.
	 */
	int rotationAngle = 0;
	int lastAngle = 0;
	/**
	 * Set while the car is on the ground, so the sum starts again from 0 on the first airborne
	 * frame.
	 */
	boolean flipFirstEval = false;
	float preUpdates = 0;

	boolean carInAir = false;

	/**
	 * currentCoins counts coins earned this session; lastCoins is the stored total read at the
	 * start, less any Save Me cost. The HUD and every save use the sum of the two.
	 */
	long currentCoins = 0;
	long lastCoins=0;
	/**
	 * Totals shown in the dialogs: coins and counts from air time and from flips.
	 */
	long airCoins;
	long flipCoins;
	int airTimeCount = 0;
	int flipCount = 0;
	Text textCoinsCount;
	

	public String gameOverReason = "Driver Down";

	/**
	 * Saves a square part of the frame, 300 dp on a side in pixels, starting 40 dp from the left
	 * edge and centred vertically on the cart but never above y = 0. The file is <external
	 * storage>/<app name>/<app name>_share.jpg (or _social_share.jpg when fullScreen is true),
	 * replacing any old one. The path is returned at once; the callbacks only log whether the
	 * capture succeeded.
	 */
	public String TakeScreenShot(ScreenCapture capt, boolean fullScreen) {

		// code to take partial screenshot to share on soical media 
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + getString(R.string.app_name));
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		String fname = getString(R.string.app_name);
		if (fullScreen) {
			fname += "_social_share.jpg";
		} else {
			fname += "_share.jpg";
		}
		File file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		String FileName = file.getAbsolutePath();
		Log.i(TAG, " Path " + FileName);
		// At density 2.0, 300 dp becomes 600 px.
		int viewSize = convertDpToPixels(300);
		Log.i(TAG, "cart y : " + cartShape.getY());
		
		// Example: a 600 px square with the cart at y = 500 starts at 200; with the cart at y =
		// 100 the start is clamped to 0.
		int startY = (int) (cartShape.getY()-(viewSize/2));
		if(startY < 0){ 
			startY = 0;
		}
		  
		capt.capture(convertDpToPixels(40), startY, viewSize, viewSize, FileName, new ScreenCapture.IScreenCaptureCallback() {

			@Override
			public void onScreenCaptured(final String pFilePath) {
				Log.d(TAG, "Screen Captured " + pFilePath);
			}

			@Override
			public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
				Log.d(TAG, "Screen Captured Failed : " + pFilePath + "    " + pException);
			}
		});
		return FileName;
	}

	ScreenCapture screenCapture;
	Music bgMusic;

  
	// ==================================================================================
	// ON BACK BUTTON CLICK
	// ==================================================================================
	
	@Override
	public void onBackPressed() {
		
		// Back only acts in play, where it opens the pause dialog, and on game over, where it ends
		// the activity; every other state ignores it.
		switch(Scene_Current){
		case Scene_Game:
			gameHUD.setVisible(false);
			remainingPetrol.setIgnoreUpdate(true);
			showPauseScene();
			break;
		case Scene_GameOver:
			HillGame.showAd= true;
			finish();
			break;
		}
	}
	
	/**
	 * Loads the image at savePath, makes a mutable ARGB_8888 copy so it can be drawn on, and
	 * centres the watermark on it. If the file cannot be decoded, decodeFile returns null and the
	 * copy call throws.
	 */
	public Bitmap addWaterMark(){
		Log.i(TAG, "savePath : " + savePath);
		Bitmap returnedBitmap = BitmapFactory.decodeFile(savePath);
		returnedBitmap = returnedBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(returnedBitmap);
		Bitmap waterMark = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
		int top = canvas.getHeight() / 2 - waterMark.getHeight() / 2;
		int left = canvas.getWidth() / 2 - waterMark.getWidth() / 2;
		canvas.drawBitmap(waterMark, left, top, null); 
		return returnedBitmap;
	}
	
	/**
	 * Watermarks the image at savePath, writes it to <app name>_app_share.jpg, and opens a chooser
	 * limited to apps that accept images and whose package name contains nameApp, with share text
	 * and the file attached. The first match becomes the chooser's main intent and the rest are
	 * offered as extra choices. With no match, remove(0) on the empty list throws, and the catch
	 * shows a "No Application found" alert.
	 */
	private void share(String nameApp) {

		Bitmap img = addWaterMark();
		
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + getString(R.string.app_name));
        if(!myDir.exists()){
         myDir.mkdirs();
        }
        String fname = getString(R.string.app_name)+"_app_share.jpg";
        File file = new File (myDir, fname);
        if (file.exists ()) 
        	file.delete();
        
        try {
        	FileOutputStream out = new FileOutputStream(file);
        	img.compress(Bitmap.CompressFormat.JPEG, 90, out);
        	out.flush();
        	out.close();		           
		} catch (Exception e) {
			Log.i(TAG, "Error in FileOutputStream : " + e.getMessage());
		}
		try {				
			String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fname;
 
			List<Intent> targetedShareIntents = new ArrayList<Intent>();			
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/jpeg");
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
					targetedShare.setType("image/*"); 

					// Matching is a substring test on the lower-cased package name.
					if (info.activityInfo.packageName.toLowerCase().contains(nameApp)) {
						targetedShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " : " + HillGame.SHARE_TEXT + " Play now: " + HillGame.SHARE_URL); 
						targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filepath)));
						targetedShare.setPackage(info.activityInfo.packageName);
						targetedShareIntents.add(targetedShare);
					}
				}
					
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share"); 
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
				startActivityForResult(chooserIntent, 999);
			}
		} catch (Exception e) { 
			Log.e(TAG, "Error in share : " + e.getMessage());
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	        // set title
	        alertDialogBuilder.setTitle(R.string.app_name);
	        alertDialogBuilder.setIcon(R.drawable.ic_launcher);				       
	        alertDialogBuilder.setMessage("No Application found !").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
	            @Override
				public void onClick(DialogInterface dialog,int id) {
	                dialog.dismiss();
	            }
	            }); 
	        // show it
	        alertDialogBuilder.create().show();
		}
	}

	/**
	 * The int cast drops any fraction: 40 dp at density 1.5 is 60 px, while 25 dp at density 1.5
	 * is 37.5 and becomes 37.
	 */
	public int convertDpToPixels(float dp) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	// ===================================
	//Level Start Loading
	// ===================================
	private ArrayList<IEntity> levelEntities;

	/**
	 * Attaches the car sprites that createCar collected, makes the camera follow the cart, sets
	 * the world's gravity (zero until now) and re-sorts the children by z-index. It runs once at
	 * the start and again for each Save Me respawn.
	 */
	private void LoadLevelSprites() {

		Log.i(TAG, "in LoadLevelSprites");

		for (IEntity item : levelEntities) {
			Log.i(TAG, "Entity Attached : " + item.getX());
			mScene.attachChild(item);
		}

		camera.setChaseEntity(cartShape);
		mPhysicsWorld.setGravity(new Vector2(0, currentWorld.gravity));
		
		mScene.sortChildren();
		Log.i(TAG, "LoadLevelSprites Completed");
	}

}
