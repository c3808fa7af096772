// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a background of entities that scroll at their own rates (ignored; nothing is drawn).
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class ParallaxBackground extends Background {

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
	}

	public static class ParallaxEntity {

		public ParallaxEntity(final float pParallaxFactor, final IEntity pEntity) {
		}
	}
}
