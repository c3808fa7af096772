// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): rendering options (ignored; nothing is rendered).
package org.andengine.engine.options;

public class RenderOptions {

	public void setDithering(final boolean pDithering) {
	}

	public void setMultiSampling(final boolean pMultiSampling) {
	}
}
