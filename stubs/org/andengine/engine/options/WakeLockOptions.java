// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the wake lock an engine asks for (a plain value).
package org.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
