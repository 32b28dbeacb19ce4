package com.telmetor.setting;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the settings screen's banner hidden until an ad has actually loaded.
 */
class AdLoadListener extends AdListener {
	final Settings settings;

	AdLoadListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onAdLoaded() {
		if (settings.adView != null) {
			settings.adView.setVisibility(View.VISIBLE);
		}
	}
}
