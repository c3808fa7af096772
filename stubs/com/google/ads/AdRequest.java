package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad service: a request for an ad. Test devices are accepted
 * and ignored, since no ad server is asked.
 */
public class AdRequest {

	public static final String TEST_EMULATOR = "emulator";

	/**
	 * Why no ad came; the stand-in only answers NO_FILL.
	 */
	public enum ErrorCode {
		NO_FILL
	}

	public void addTestDevice(String testDevice) {
	}
}
