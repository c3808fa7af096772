package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad service: the callbacks an ad's listener receives. The
 * stand-in only ever calls onFailedToReceiveAd.
 */
public interface AdListener {

	public void onReceiveAd(Ad ad);

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	public void onPresentScreen(Ad ad);

	public void onDismissScreen(Ad ad);

	public void onLeaveApplication(Ad ad);
}
