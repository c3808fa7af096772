// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the policy that fills the screen with the camera (a plain value).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
