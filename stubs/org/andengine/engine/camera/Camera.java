// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the camera: centre, bounds, zoom, HUD and chase entity.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

/**
 * The camera shows getWidth() x getHeight() camera units around its centre, divided by the zoom
 * factor in scene units (a zoom below 1 shows more). With bounds enabled, a new centre is moved so
 * the view stays inside the bounds, or to their middle when the view is wider or taller than they
 * are. Each tick the engine calls onUpdate: the chase entity first, then the HUD.
 */
public class Camera {

	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;
	private float mZoomFactor = 1;
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;
	private IEntity mChaseEntity;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.updateChaseEntity();
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		if (this.mBoundsEnabled) {
			this.mCenterX = bound(pCenterX, this.mBoundsXMin, this.mBoundsXMax, this.mWidth / this.mZoomFactor);
			this.mCenterY = bound(pCenterY, this.mBoundsYMin, this.mBoundsYMax, this.mHeight / this.mZoomFactor);
		} else {
			this.mCenterX = pCenterX;
			this.mCenterY = pCenterY;
		}
	}

	private static float bound(final float pCenter, final float pMin, final float pMax, final float pVisible) {
		if (pMax - pMin < pVisible) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pVisible / 2, Math.min(pMax - pVisible / 2, pCenter));
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	/**
	 * Centres the camera on the chase entity's centre.
	 */
	public void updateChaseEntity() {
		if (this.mChaseEntity != null) {
			final float[] centerCoordinates = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(centerCoordinates[0], centerCoordinates[1]);
		}
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}
}
