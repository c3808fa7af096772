// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a source of a bitmap placed in a texture atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {

	int getTextureWidth();

	int getTextureHeight();

	void setTextureX(int pTextureX);

	void setTextureY(int pTextureY);

	/**
	 * Makes the bitmap; called when the atlas is uploaded.
	 */
	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
