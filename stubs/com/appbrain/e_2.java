package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain SDK's entry class, which can't be had here: it shows nothing and logs
 * what it was asked. a() hands out the ad object (a class of its own, so that the static
 * a(Context) and the instance calls on it stay apart).
 */
public class e_2 {
	static final String TAG = "AppBrain";
	private static final Ads ADS = new Ads();

	public static void a(Context context) {
		Log.i(TAG, "init");
	}

	public static void b(Context context) {
		Log.i(TAG, "start session");
	}

	public static Ads a() {
		return ADS;
	}

	public static class Ads {
		public void a(Activity activity) {
			Log.i(TAG, "interstitial");
		}

		public void b(Activity activity) {
			Log.i(TAG, "offer wall");
		}
	}
}
