// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a blank bitmap of a given size.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.source.BaseTextureAtlasSource;

public class EmptyBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	public EmptyBitmapTextureAtlasSource(final int pWidth, final int pHeight) {
		super(pWidth, pHeight);
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		return Bitmap.createBitmap(this.getTextureWidth(), this.getTextureHeight(), pBitmapConfig);
	}
}
