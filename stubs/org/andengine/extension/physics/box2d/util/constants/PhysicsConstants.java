// Stand-in for AndEngine's Box2D extension: only the pixel-to-metre ratio the game uses.
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {

	/**
	 * 32 pixels make one Box2D metre.
	 */
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
