// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the update handlers of the engine or of an entity.
package org.andengine.engine.handler;

import java.util.ArrayList;

/**
 * Runs its handlers in the order they were registered. A handler may unregister itself, or
 * another, while it runs; one unregistered earlier in the same pass is skipped, and one registered
 * during the pass first runs on the next.
 */
public class UpdateHandlerList extends ArrayList<IUpdateHandler> {

	public void onUpdate(final float pSecondsElapsed) {
		if (this.isEmpty()) {
			return;
		}
		for (final IUpdateHandler updateHandler : new ArrayList<>(this)) {
			if (this.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
	}
}
