// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): an engine that updates in equal steps.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/**
 * Each update is exactly 1 / pStepsPerSecond seconds: a tick runs as many steps as the elapsed time
 * holds and carries the rest over to the next tick.
 */
public class FixedStepEngine extends Engine {

	private final float mStepLength;
	private float mSecondsElapsedAccumulator;

	public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
		super(pEngineOptions);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	protected void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		while (this.mSecondsElapsedAccumulator >= this.mStepLength) {
			super.onUpdate(this.mStepLength);
			this.mSecondsElapsedAccumulator -= this.mStepLength;
		}
	}
}
