// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the base of the rectangular shapes (sprites, rectangles, text).
package org.andengine.entity.shape;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * Rotation and scale turn about the middle, (width / 2, height / 2), which follows a change of
 * size; setRotationCenterY moves the rotation centre.
 */
public abstract class RectangularShape extends Shape implements IAreaShape, ITouchArea {

	private float mWidth;
	private float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.setWidth(pWidth);
		this.setHeight(pHeight);
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
		this.mRotationCenterX = pWidth / 2;
		this.mScaleCenterX = pWidth / 2;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
		this.mRotationCenterY = pHeight / 2;
		this.mScaleCenterY = pHeight / 2;
	}

	@Override
	public float getWidthScaled() {
		return this.mWidth * this.getScaleX();
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.getScaleY();
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	@Override
	protected float[] getSceneBounds() {
		return this.boundsOf(0, 0, this.mWidth, 0, 0, this.mHeight, this.mWidth, this.mHeight);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/**
	 * Does not take the touch; subclasses override it.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
