// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): something in a scene that can be touched.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {

	/**
	 * Whether the scene point lies on the area.
	 */
	boolean contains(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	/**
	 * Returns true when the area takes the touch.
	 */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
