// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): the owner of the music (nothing to manage without sound).
package org.andengine.audio.music;

public class MusicManager {
}
