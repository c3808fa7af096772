// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a source that draws over another source's bitmap.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.source.BaseTextureAtlasSource;

/**
 * onDecorateBitmap draws on the decorated source's bitmap when the atlas is uploaded, that is on
 * the engine tick after the atlas's load(). If it throws, the error is logged and the bitmap is
 * used as drawn so far.
 */
public abstract class BaseBitmapTextureAtlasSourceDecorator extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	public static final String TAG = "BaseBitmapTextureAtlasSourceDecorator";

	protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
	protected final Paint mPaint = new Paint();

	public BaseBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
		super(pBitmapTextureAtlasSource.getTextureWidth(), pBitmapTextureAtlasSource.getTextureHeight());
		this.mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
	}

	protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

	public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final Bitmap bitmap = this.mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
		try {
			this.onDecorateBitmap(new Canvas(bitmap));
		} catch (final Exception e) {
			Log.e(TAG, "Error decorating bitmap", e);
		}
		return bitmap;
	}
}
