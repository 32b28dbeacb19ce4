package com.telmetor.setting;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the settings screen's banner hidden until an ad has actually loaded.
 */
class AdLoadListener extends AdListener {
	final Settings launcher;

	AdLoadListener(Settings launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onAdLoaded() {
		if (launcher.adView != null) {
			launcher.adView.setVisibility(View.VISIBLE);
		}
	}
}
