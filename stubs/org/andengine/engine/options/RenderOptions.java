// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): rendering options (a plain holder; nothing is rendered).
package org.andengine.engine.options;

public class RenderOptions {

	private boolean mDithering;
	private boolean mMultiSampling;

	public void setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
	}

	public void setMultiSampling(final boolean pMultiSampling) {
		this.mMultiSampling = pMultiSampling;
	}
}
