// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): an entity that saves a part of the screen to a file.
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.entity.Entity;

/**
 * There is no renderer to read pixels from: on the main thread's next turn, where a renderer would
 * draw its next frame, capture writes a blank JPEG of the asked size to the path and then tells the
 * callback.
 */
public class ScreenCapture extends Entity {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface IScreenCaptureCallback {

		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pScreenCaptureCallback) {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
				try (FileOutputStream out = new FileOutputStream(pFilePath)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (final IOException e) {
					pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
					return;
				} finally {
					bitmap.recycle();
				}
				pScreenCaptureCallback.onScreenCaptured(pFilePath);
			}
		});
	}
}
