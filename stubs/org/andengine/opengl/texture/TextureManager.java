// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): keeps the loaded textures and uploads new ones on the engine's tick.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A texture loaded is uploaded once, on the next tick; unloaded, it is dropped (and uploaded
 * again if it is loaded again).
 */
public class TextureManager {

	private final HashSet<ITexture> mTexturesManaged = new HashSet<>();
	private final ArrayList<ITexture> mTexturesToBeLoaded = new ArrayList<>();

	public void loadTexture(final ITexture pTexture) {
		if (this.mTexturesManaged.add(pTexture)) {
			this.mTexturesToBeLoaded.add(pTexture);
		}
	}

	public void unloadTexture(final ITexture pTexture) {
		this.mTexturesManaged.remove(pTexture);
		this.mTexturesToBeLoaded.remove(pTexture);
	}

	/**
	 * Called by the engine at the start of each tick.
	 */
	public void updateTextures() {
		if (this.mTexturesToBeLoaded.isEmpty()) {
			return;
		}
		final ArrayList<ITexture> textures = new ArrayList<>(this.mTexturesToBeLoaded);
		this.mTexturesToBeLoaded.clear();
		for (final ITexture texture : textures) {
			texture.loadToHardware();
		}
	}
}
