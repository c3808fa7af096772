// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a modifier that only waits its seconds, telling its listener.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
	}

	@Override
	protected void onManagedUpdate(final float pProgress, final IEntity pItem) {
	}
}
