// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): told once a TimerHandler's time has passed.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

	void onTimePassed(TimerHandler pTimerHandler);
}
