// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): takes an entity's alpha from 0 to 1 over its seconds.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeInModifier extends DurationEntityModifier {

	public FadeInModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onManagedUpdate(final float pProgress, final IEntity pItem) {
		pItem.setAlpha(pProgress);
	}
}
