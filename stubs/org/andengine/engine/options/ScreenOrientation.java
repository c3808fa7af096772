// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the screen orientation an engine asks for (a plain value).
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_SENSOR
}
