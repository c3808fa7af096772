// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a scene's plain background colour (a holder; nothing is drawn).
package org.andengine.entity.scene.background;

public class Background {

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
