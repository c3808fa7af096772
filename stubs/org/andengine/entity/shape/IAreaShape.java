// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): a shape with a width and a height.
package org.andengine.entity.shape;

public interface IAreaShape extends IShape {

	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();
}
