package com.pellador.modi.hillclimb.racing;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application: loads the shared font and holds the state the screens hand to each other.
 */
public class HillGame extends Application {

	public static Typeface appFont;
	public static boolean musicOn = true;
	public static int lastWorldIndex = 0;
	public static int lastCarIndex = 0;
	/**
	 * Ids (not list positions) of the chosen world and car.
	 */
	public static int currentWorld = 1;
	public static int currentCar = 1;
	public static boolean showAd = false;

	public static final String SHARE_TEXT = "Drive up the hills, collect coins and unlock new worlds and vehicles!";
	public static final String SHARE_URL = "https://play.google.com/store/apps/details?id=com.pellador.modi.hillclimb.racing";

	@Override
	public void onCreate() {
		super.onCreate();
		appFont = Typeface.createFromAsset(getAssets(), "font/Antonio-Bold.ttf");
	}
}
