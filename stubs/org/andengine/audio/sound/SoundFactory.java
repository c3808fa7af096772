// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): makes sounds from the assets (only its base path is used here).
package org.andengine.audio.sound;

public class SoundFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
