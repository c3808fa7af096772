// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the owner of the GL vertex buffers (there are none).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
