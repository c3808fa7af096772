package com.pellador.modi.hillclimb.racing;

/**
 * Placement of a wheel or spring relative to the car body: offsets in pixels, suspension travel
 * limits in metres.
 */
public class MixedDataContainer {

	public float relativeX;
	public float relativeY;
	public float lowerTranslation;
	public float upperTranslation;
}
