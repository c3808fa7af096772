// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the base of the shapes.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public abstract class Shape extends Entity implements IShape {

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	/**
	 * Nothing is drawn, so nothing is culled.
	 */
	public void setCullingEnabled(final boolean pCullingEnabled) {
	}

	/**
	 * True when the two shapes' axis-aligned bounds in scene coordinates overlap or touch.
	 */
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] bounds = this.getSceneBounds();
		final float[] otherBounds = ((Shape) pOtherShape).getSceneBounds();
		return bounds[0] <= otherBounds[2] && otherBounds[0] <= bounds[2] && bounds[1] <= otherBounds[3] && otherBounds[1] <= bounds[3];
	}

	/**
	 * The axis-aligned bounds in scene coordinates: min x, min y, max x, max y.
	 */
	protected abstract float[] getSceneBounds();

	/**
	 * The bounds of the given local points (x, y pairs) taken to scene coordinates.
	 */
	protected float[] boundsOf(final float... pLocalCoordinates) {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < pLocalCoordinates.length; i += 2) {
			final float[] scene = this.convertLocalToSceneCoordinates(pLocalCoordinates[i], pLocalCoordinates[i + 1]);
			bounds[0] = Math.min(bounds[0], scene[0]);
			bounds[1] = Math.min(bounds[1], scene[1]);
			bounds[2] = Math.max(bounds[2], scene[0]);
			bounds[3] = Math.max(bounds[3], scene[1]);
		}
		return bounds;
	}
}
