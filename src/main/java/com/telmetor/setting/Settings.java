/*
 * Preferences activity for the wallpaper that also shows a banner ad and store links. onCreate
 * copies three link suffixes from resources into static fields that the Ad rows read. Every
 * lifecycle step from create to destroy raises the wallpaper's reload flag, so the scene rebuilds
 * with any changed preferences. Clicks on keyed rows are handled in onPreferenceTreeClick.
 */
package com.telmetor.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.Window;

import com.a.a.f;
import com.appbrain.e_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.iinmobi.adsdklib.AdSdk;
import com.telmetor.rose.R;
import com.telmetor.rose.WallpaperScene;

public class Settings extends PreferenceActivity {
	public static String adUri;
	public static String ad2Uri;
	public static String ad3Uri;
	SharedPreferences prefs = null;

	/**
	 * Lazily caches this context's default shared preferences.
	 */
	public SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
		}
		return prefs;
	}

	@Override
	public void onBackPressed() {
		// The flag lives in its own private preference file and is written with commit, so the
		// alternation carries over between separate openings of the screen. The activity finishes
		// either way.
		SharedPreferences settings = getSharedPreferences("appbrain",
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();

		// show the interstitial on every second back press
		Boolean isAd = settings.getBoolean("Ad", false);
		if (isAd == false) {
			editor.putBoolean("Ad", true);
			editor.commit();
		} else {
			editor.putBoolean("Ad", false);
			editor.commit();
			e_2.a().a(this);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AdSdk.initSdk(this);
		
		adUri = getResources().getString(R.string.aduri);
		ad2Uri = getResources().getString(R.string.ad2uri);
		ad3Uri = getResources().getString(R.string.ad3uri);

		addPreferencesFromResource(R.xml.settings);
		// The custom layout must contain the list that PreferenceActivity fills, and also the
		// adView looked up below.
		setContentView(R.layout.preference);
		prefs = getPrefs();
		WallpaperScene.setNeedsReload(true);

		e_2.b(this);
		e_2.a(this);
		
		adView = findViewById(R.id.adView);
		// The banner stays hidden until AdLoadListener reports a loaded ad, so an empty banner
		// takes no space.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdLoadListener(this));

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID_1")
				.addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
		adView.loadAd(adRequest);
	}

	AdView adView;

	@Override
	protected void onDestroy() {
		AdSdk.dismissFloat(this);
		adView.destroy();
		super.onDestroy();
		WallpaperScene.setNeedsReload(true);
	}

	@Override
	public void onPause() {
		// The banner is paused, resumed and destroyed together with the activity.
		adView.pause();
		super.onPause();
		f.a(this);
		WallpaperScene.setNeedsReload(true);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Rows without a key are skipped, which avoids comparing a null key. Every click still
		// reaches the superclass.
		if (preference.getKey() != null) {
			if (preference.getKey().equals("moreApp")) {
				e_2.a().b(this);
			}

			if (preference.getKey().equals("rating")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			}

			if (preference.getKey().equals("share")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// Sends the app's store web link as both the subject and the body to any app that
				// accepts plain text.
				intent.putExtra(Intent.EXTRA_SUBJECT,
						"https://play.google.com/store/apps/details?id="
								+ getPackageName());
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id="
								+ getPackageName());
				startActivity(intent);
			}
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.b(this);
		WallpaperScene.setNeedsReload(true);
		adView.resume();
	}
}
