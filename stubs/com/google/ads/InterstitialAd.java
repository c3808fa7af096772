package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the old AdMob SDK's ad service: a full-screen ad that never arrives. There is no
 * ad server, so loadAd answers onFailedToReceiveAd with NO_FILL, posted to the main thread so a
 * listener set just after loadAd still hears it.
 */
public class InterstitialAd implements Ad {

	public static final String TAG = "InterstitialAd";

	Handler mHandler = new Handler(Looper.getMainLooper());
	AdListener listener;

	Runnable noFill = new Runnable() {

		@Override
		public void run() {
			if (listener != null)
				listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
		}
	};

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "No ad server, answering no fill");
		mHandler.post(noFill);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * Drops a no-fill answer not yet delivered.
	 */
	public void stopLoading() {
		mHandler.removeCallbacks(noFill);
	}

	/**
	 * Nothing is ever loaded, so there is nothing to show.
	 */
	public void show() {
	}
}
