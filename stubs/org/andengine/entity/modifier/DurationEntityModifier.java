// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the base of the modifiers that last a number of seconds.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * The listener hears of the start on the first update and of the finish on the update that uses
 * up the duration. In between, onManagedUpdate gets the progress, 0 to 1.
 */
public abstract class DurationEntityModifier implements IEntityModifier {

	private final float mDuration;
	private final IEntityModifierListener mEntityModifierListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		this.mEntityModifierListener = pEntityModifierListener;
	}

	protected abstract void onManagedUpdate(float pProgress, IEntity pItem);

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierStarted(this, pItem);
			}
		}
		final float secondsRemaining = this.mDuration - this.mSecondsElapsed;
		final float secondsUsed = Math.min(pSecondsElapsed, secondsRemaining);
		this.mSecondsElapsed = (pSecondsElapsed >= secondsRemaining) ? this.mDuration : this.mSecondsElapsed + pSecondsElapsed;
		this.onManagedUpdate(this.mSecondsElapsed / this.mDuration, pItem);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierFinished(this, pItem);
			}
		}
		return secondsUsed;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}
}
