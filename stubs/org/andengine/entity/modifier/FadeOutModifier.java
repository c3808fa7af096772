// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): takes an entity's alpha from 1 to 0 over its seconds.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeOutModifier extends DurationEntityModifier {

	public FadeOutModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onManagedUpdate(final float pProgress, final IEntity pItem) {
		pItem.setAlpha(1 - pProgress);
	}
}
