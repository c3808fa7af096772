// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): audio options (a plain holder; no sound is played).
package org.andengine.engine.options;

public class AudioOptions {

	private boolean mNeedsMusic;
	private boolean mNeedsSound;

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}
}
