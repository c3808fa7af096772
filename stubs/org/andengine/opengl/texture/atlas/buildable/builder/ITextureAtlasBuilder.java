// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): something that places sources in an atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<T, S> {

	/**
	 * Thrown when the sources do not fit.
	 */
	class TextureAtlasBuilderException extends Exception {
	}
}
