// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a texture: loaded through the TextureManager, uploaded on the next tick.
package org.andengine.opengl.texture;

public interface ITexture {

	int getWidth();

	int getHeight();

	/**
	 * Hands the texture to its TextureManager, which uploads it on the engine's next tick.
	 */
	void load();

	/**
	 * The upload: there is no GPU, but the texture's bitmaps are made, as an upload would.
	 */
	void loadToHardware();
}
