package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request, built by its Builder; the stand-in AdView needs
 * nothing from it.
 */
public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {
		/**
		 * Ignores deviceId, which the real builder records as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
