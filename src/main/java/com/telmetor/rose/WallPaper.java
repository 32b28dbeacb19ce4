/*
 * Runs a libGDX live wallpaper with accelerometer and compass turned off, and publishes the
 * default shared preferences statically before handing a WallpaperScene to the backend.
 */
package com.telmetor.rose;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class WallPaper extends AndroidLiveWallpaperService {
	/**
	 * Stays null until onCreateApplication runs.
	 */
	public static SharedPreferences preferences;
	@Override
	public void onCreateApplication() {
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        // Set before initialize so the preferences are already assigned when the scene is handed
        // over.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);	
        initialize(new WallpaperScene(), cfg);
	}	

}
