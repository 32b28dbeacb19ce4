package com.telmetor.rose;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the launcher's banner hidden until an ad has actually loaded.
 */
class AdLoadListener extends AdListener {
	final AppLauncher launcher;

	AdLoadListener(AppLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onAdLoaded() {
		if (launcher.adView != null) {
			launcher.adView.setVisibility(View.VISIBLE);
		}
	}
}
