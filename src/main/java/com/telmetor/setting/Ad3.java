/*
 * The row handles its own clicks. It builds the link from the static ad3Uri, which
 * Settings.onCreate fills from resources, so that activity must have been created first.
 */
package com.telmetor.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetor.rose.R;

/**
 * A settings row with its own layout. A click opens the market page for com.telmetor. followed by
 * the ad3 URI string.
 */
public class Ad3 extends Preference implements Preference.OnPreferenceClickListener {
	public Ad3(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreferenceClickListener(this);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating without a root means the layout file's root layout parameters are not used.
		return inflater.inflate(R.layout.ad3, null);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.telmetor."
					+ Settings.ad3Uri));
			// A chooser picks the handler, and exceptions from starting it are caught and dropped.
			// The false return keeps the click unhandled, so it continues on to
			// Settings.onPreferenceTreeClick.
			getContext().startActivity(Intent.createChooser(intent, null));
		} catch (Exception e) {
		}
		return false;
	}
}
