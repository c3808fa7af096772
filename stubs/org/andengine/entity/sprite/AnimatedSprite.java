// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a sprite that shows one tile of a tiled region at a time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * While animating, the current tile moves on by one every pFrameDurationEach milliseconds of
 * update time, wrapping round after the last.
 */
public class AnimatedSprite extends Sprite {

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long mFrameDurationEach;
	private float mAnimationMillisElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationEach) {
		this.mFrameDurationEach = pFrameDurationEach;
		this.mAnimationMillisElapsed = 0;
		this.mAnimationRunning = true;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationMillisElapsed += pSecondsElapsed * 1000;
			final long frames = (long) (this.mAnimationMillisElapsed / this.mFrameDurationEach);
			this.mAnimationMillisElapsed -= frames * this.mFrameDurationEach;
			this.mCurrentTileIndex = (int) ((this.mCurrentTileIndex + frames) % this.mTileCount);
		}
	}
}
