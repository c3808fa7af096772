// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the atlas builder a buildable atlas is built with (it places nothing).
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<T, S> implements ITextureAtlasBuilder<T, S> {

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
	}
}
