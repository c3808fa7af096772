// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): makes music from sound files in the assets.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/**
 * Sound files are looked up under the asset base path set last; the file must exist, but it is
 * not read.
 */
public class MusicFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Music();
	}
}
