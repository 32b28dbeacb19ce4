package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: AdView calls onAdLoaded when its ad has loaded.
 */
public abstract class AdListener {
	/**
	 * This stub has only onAdLoaded; the real listener also has failure, open and close callbacks.
	 */
	public void onAdLoaded() {
	}
}
