package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner, which can't be had here: a plain view that shows no
 * ad. loadAd reports a load to the listener at once; pause, resume and destroy are logged.
 */
public class AdView extends View {
	private static final String TAG = "AdView";
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls onAdLoaded at once with no fetch; the real banner loads asynchronously and reports
	 * later.
	 */
	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd");
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void destroy() {
		Log.i(TAG, "destroy");
	}
}
