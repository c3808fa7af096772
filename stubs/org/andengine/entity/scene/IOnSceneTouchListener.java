// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): told of the touches a scene's touch areas did not take.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {

	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
