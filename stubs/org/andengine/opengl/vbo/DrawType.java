// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): how often a shape's vertices change (a plain value).
package org.andengine.opengl.vbo;

public enum DrawType {
	DYNAMIC
}
