// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): texture filtering options (plain values; nothing is drawn).
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
