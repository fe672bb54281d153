package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp ad SDK's ads: it shows none, so there is nothing to disable.
 */
public final class StartAppAd {
	public static void disableSplash() {
	}

	public static void disableAutoInterstitial() {
	}
}
