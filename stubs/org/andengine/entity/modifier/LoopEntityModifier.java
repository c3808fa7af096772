// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): repeats its modifier for ever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Each time the modifier finishes it is reset and goes on with the time left over. It never
 * finishes itself, so it stays until unregistered; registered again, it goes on where it was.
 */
public class LoopEntityModifier implements IEntityModifier {

	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifier = pEntityModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float secondsRemaining = pSecondsElapsed;
		while (secondsRemaining > 0) {
			secondsRemaining -= this.mEntityModifier.onUpdate(secondsRemaining, pItem);
			if (!this.mEntityModifier.isFinished()) {
				break;
			}
			this.mEntityModifier.reset();
		}
		return pSecondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		this.mEntityModifier.reset();
	}
}
