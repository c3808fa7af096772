// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the base of the sources placed in a texture atlas.
package org.andengine.opengl.texture.source;

public abstract class BaseTextureAtlasSource {

	private final int mTextureWidth;
	private final int mTextureHeight;

	protected BaseTextureAtlasSource(final int pTextureWidth, final int pTextureHeight) {
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	public int getTextureWidth() {
		return this.mTextureWidth;
	}

	public int getTextureHeight() {
		return this.mTextureHeight;
	}

	public void setTextureX(final int pTextureX) {
	}

	public void setTextureY(final int pTextureY) {
	}
}
