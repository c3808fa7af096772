package com.pellador.modi.hillclimb.racing;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The scene shown while GameActivity builds the game scene. It is disposed once the game scene
 * replaces it.
 */
public class LoadingScene extends Scene {

	public static final String TAG = "LoadingScene";

	private final Font mFont;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public LoadingScene(Font pFont, VertexBufferObjectManager pVertexBufferObjectManager) {
		mFont = pFont;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	/**
	 * Puts the loading text in the middle of the 800 x 480 camera, on a plain white backdrop so
	 * the black font stays readable.
	 */
	public void loadScene() {
		attachChild(new Rectangle(0, 0, 800, 480, mVertexBufferObjectManager));
		Text loadingText = new Text(0, 0, mFont, "Loading...", mVertexBufferObjectManager);
		loadingText.setPosition(400 - loadingText.getWidth() / 2, 240 - loadingText.getHeight() / 2);
		attachChild(loadingText);
	}
}
