// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): something that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {

	/**
	 * Advances the modifier and returns the seconds it used, fewer than given once it finishes.
	 */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/**
	 * Starts the modifier over.
	 */
	void reset();

	/**
	 * Thrown by a deepCopy that cannot copy its object.
	 */
	class DeepCopyNotSupportedException extends RuntimeException {
	}
}
