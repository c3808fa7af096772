// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): audio options (ignored; no sound is played).
package org.andengine.engine.options;

public class AudioOptions {

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}
