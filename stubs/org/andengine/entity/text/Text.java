// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a line of text, sized by its font.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds at most its capacity in characters: the initial text's length unless one is given. A
 * longer setText throws. Its size is the text's width and the line height in its font.
 */
public class Text extends RectangularShape {

	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalArgumentException("Text '" + pText + "' is longer than the " + this.mCharactersMaximum + " characters this Text holds.");
		}
		this.mText = pText;
		this.setWidth(this.mFont.getStringWidth(pText.toString()));
		this.setHeight(this.mFont.getLineHeight());
	}

	public CharSequence getText() {
		return this.mText;
	}
}
