// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a part of a texture, with the size a sprite takes from it.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

	float getWidth();

	float getHeight();
}
