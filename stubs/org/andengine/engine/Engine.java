// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the engine, ticked on the main thread.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * There is no update thread and no renderer: while started, the engine ticks every TICK_MILLIS on
 * the main thread through a Handler, so a Robolectric test advances it with the main looper. The
 * main thread is therefore also the update thread. Touches of the content view come here.
 */
public class Engine implements View.OnTouchListener {

	private static final long TICK_MILLIS = 10;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTick();
		}
	};
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	private void onTick() {
		// The next tick is queued first, so a stop() during this one can take it back.
		this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTickMillis) / 1000f;
		this.mLastTickMillis = now;
		this.onUpdate(secondsElapsed);
	}

	/**
	 * One tick: textures loaded since the last one are uploaded, queued update-thread runnables
	 * run, then the engine's update handlers, the shown scene, and the camera with its HUD.
	 */
	protected void onUpdate(final float pSecondsElapsed) {
		this.mTextureManager.updateTextures();

		final ArrayList<Runnable> runnables = new ArrayList<>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}

		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	/**
	 * The view's pixels are scaled to the camera's size; the HUD gets that camera position and,
	 * unless one of its touch areas takes the touch, the scene gets it moved by the camera's
	 * centre and zoom.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = this.mCamera;
		final float cameraX = pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
		final float cameraY = pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
		final int action = pMotionEvent.getActionMasked();

		final HUD hud = camera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(new TouchEvent(cameraX, cameraY, action, pMotionEvent))) {
			return true;
		}
		final float sceneX = camera.getCenterX() + (cameraX - camera.getWidth() / 2) / camera.getZoomFactor();
		final float sceneY = camera.getCenterY() + (cameraY - camera.getHeight() / 2) / camera.getZoomFactor();
		this.mScene.onSceneTouchEvent(new TouchEvent(sceneX, sceneY, action, pMotionEvent));
		return true;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}
}
