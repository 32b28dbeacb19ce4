package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an ad SDK's session class, which can't be had here: it logs the session calls
 * that the settings screen makes on pause (a) and resume (b).
 */
public class f {
	static final String TAG = "AdSession";

	public static void a(Context context) {
		Log.i(TAG, "end session");
	}

	public static void b(Context context) {
		Log.i(TAG, "start session");
	}
}
