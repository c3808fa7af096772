// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the heads-up display, a scene in camera coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * Its children are placed in camera coordinates (0..camera width, 0..camera height), whatever the
 * camera's centre and zoom. The camera updates it each tick and gives it touches first.
 */
public class HUD extends Scene {
}
