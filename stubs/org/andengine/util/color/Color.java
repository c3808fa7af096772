// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a colour with alpha, parts 0 to 1.
package org.andengine.util.color;

public class Color {

	public static final int BLACK_ARGB_PACKED_INT = 0xFF000000;

	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public float getAlpha() {
		return this.mAlpha;
	}
}
