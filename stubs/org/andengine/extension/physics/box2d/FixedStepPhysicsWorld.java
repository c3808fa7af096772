// Stand-in for AndEngine's Box2D extension: a physics world stepped at a fixed rate by gdx-box2d.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Steps the world in equal steps of 1 / pStepsPerSecond seconds, as many as the elapsed time holds;
 * the rest carries over to the next update. Connected shapes move after the steps.
 */
public class FixedStepPhysicsWorld extends PhysicsWorld {

	private final float mStepLength;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		while (this.mSecondsElapsedAccumulator >= this.mStepLength) {
			this.mWorld.step(this.mStepLength, this.mVelocityIterations, this.mPositionIterations);
			this.mSecondsElapsedAccumulator -= this.mStepLength;
		}
		this.updatePhysicsConnectors(pSecondsElapsed);
	}
}
