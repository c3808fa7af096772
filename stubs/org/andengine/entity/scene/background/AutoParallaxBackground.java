// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a parallax background that scrolls by itself (ignored; nothing is drawn).
package org.andengine.entity.scene.background;

public class AutoParallaxBackground extends ParallaxBackground {

	public AutoParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pParallaxChangePerSecond) {
		super(pRed, pGreen, pBlue);
	}
}
