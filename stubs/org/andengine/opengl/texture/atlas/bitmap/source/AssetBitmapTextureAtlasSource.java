// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): an image file in the assets.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.source.BaseTextureAtlasSource;

/**
 * Its size is the image's, read from the file's bounds when it is made; a missing file throws
 * IllegalArgumentException then. The image itself is decoded on upload.
 */
public class AssetBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final AssetManager mAssetManager;
	private final String mAssetPath;

	public AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath) {
		this(pAssetManager, pAssetPath, decodeBounds(pAssetManager, pAssetPath));
	}

	private AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath, final BitmapFactory.Options pBounds) {
		super(pBounds.outWidth, pBounds.outHeight);
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
	}

	private static BitmapFactory.Options decodeBounds(final AssetManager pAssetManager, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot open asset " + pAssetPath, e);
		}
		return options;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		try (InputStream in = this.mAssetManager.open(this.mAssetPath)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalStateException("Cannot open asset " + this.mAssetPath, e);
		}
	}
}
