// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the owner of the loaded fonts (nothing to manage without a renderer).
package org.andengine.opengl.font;

public class FontManager {
}
