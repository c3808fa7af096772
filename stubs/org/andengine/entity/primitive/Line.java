// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a line between two points.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * getX / getY are the first end and getX2 / getY2 the second, in the parent's frame (scene
 * coordinates for a line that is not attached). Its bounds span the two ends.
 */
public class Line extends Shape {

	private final float mX2;
	private final float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	@Override
	protected float[] getSceneBounds() {
		return this.boundsOf(0, 0, this.mX2 - this.getX(), this.mY2 - this.getY());
	}
}
