// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a background of entities that scroll at their own rates (a holder; nothing is drawn).
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class ParallaxBackground extends Background {

	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<>();

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	public static class ParallaxEntity {

		private final float mParallaxFactor;
		private final IEntity mEntity;

		public ParallaxEntity(final float pParallaxFactor, final IEntity pEntity) {
			this.mParallaxFactor = pParallaxFactor;
			this.mEntity = pEntity;
		}
	}
}
