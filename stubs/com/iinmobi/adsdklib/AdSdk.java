package com.iinmobi.adsdklib;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the iinmobi ad SDK, which can't be had here: it shows no floating ad and logs
 * what it was asked.
 */
public class AdSdk {
	static final String TAG = "AdSdk";

	public static void initSdk(Activity activity) {
		Log.i(TAG, "initSdk");
	}

	public static void dismissFloat(Activity activity) {
		Log.i(TAG, "dismissFloat");
	}
}
