// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): makes sounds from the assets (the game only sets its base path, which nothing reads).
package org.andengine.audio.sound;

public class SoundFactory {

	public static void setAssetBasePath(final String pAssetBasePath) {
	}
}
