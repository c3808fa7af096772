// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a scene's plain background colour (ignored; nothing is drawn).
package org.andengine.entity.scene.background;

public class Background {

	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
