/*
 * Creates the WallPaper service, asks it for an engine and fires the surface callback that starts
 * the scene, then checks that the preferences were kept in WallPaper's static field and that the
 * libGDX listener is a WallpaperScene.
 */
package com.telmetor.rose;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objenesis.ObjenesisStd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallPaperTest {
	@Test
	public void startsTheSceneAsTheWallpaperHostDoes() throws Exception {
		// Cleared first, so assertSame proves the service set it.
		WallPaper.preferences = null;
		WallPaper service = Robolectric.buildService(WallPaper.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		// the host's attach() hands the engine its wrapper
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", new ObjenesisStd().newInstance(
				Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper")));
		// The wrapper field has to be set before this call, which is where the scene is expected
		// to start.
		engine.onSurfaceCreated(engine.getSurfaceHolder());

		assertSame(PreferenceManager.getDefaultSharedPreferences(service), WallPaper.preferences);
		assertTrue(service.getLiveWallpaper().getApplicationListener() instanceof WallpaperScene);
	}
}
