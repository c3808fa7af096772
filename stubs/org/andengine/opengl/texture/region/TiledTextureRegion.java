// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a part of a texture cut into equal tiles.
package org.andengine.opengl.texture.region;

/**
 * Its width and height are one tile's.
 */
public class TiledTextureRegion implements ITextureRegion {

	private final float mWidth;
	private final float mHeight;
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return this.mWidth / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.mHeight / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}
}
