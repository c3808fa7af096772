// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a node of the scene tree.
package org.andengine.entity;

/**
 * Positions are top-left corners in the parent's frame, y down; rotation is in degrees, clockwise
 * on screen.
 */
public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	boolean isVisible();

	void setVisible(boolean pVisible);

	float getAlpha();

	void setAlpha(float pAlpha);

	int getZIndex();

	void setZIndex(int pZIndex);

	boolean isIgnoreUpdate();

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	void setParent(IEntity pParent);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	/**
	 * Runs onManagedUpdate unless the entity ignores updates.
	 */
	void onUpdate(float pSecondsElapsed);

	float[] getSceneCenterCoordinates();

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);
}
