// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): something run on each engine tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
