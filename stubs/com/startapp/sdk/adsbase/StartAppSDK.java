package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK's entry point: the ad service is not rebuilt, so init calls no
 * server and the app runs past it.
 */
public final class StartAppSDK {
	/**
	 * The app id and returnAds are ignored here, unlike StartApp's SDK, whose init sets itself up
	 * with that app id.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
