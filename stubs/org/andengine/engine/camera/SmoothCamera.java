// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a camera that moves and zooms towards its targets at limited speeds.
package org.andengine.engine.camera;

/**
 * setCenter and setZoomFactor only set targets. Each update the centre moves towards its target by
 * at most pMaxVelocityX / pMaxVelocityY scene units per second, and the zoom factor by at most
 * pMaxZoomFactorChange per second.
 */
public class SmoothCamera extends Camera {

	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private final float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
		this.mTargetZoomFactor = this.getZoomFactor();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		super.setZoomFactor(approach(this.getZoomFactor(), this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
		super.setCenter(approach(this.getCenterX(), this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed), approach(this.getCenterY(), this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
	}

	private static float approach(final float pFrom, final float pTo, final float pMaxChange) {
		return (pFrom < pTo) ? Math.min(pFrom + pMaxChange, pTo) : Math.max(pFrom - pMaxChange, pTo);
	}
}
