/*
 * Builds WallpaperScene on Devices' mocked libGDX with Robolectric's preferences, and checks
 * layout numbers, overlay timing, particles, the touch trail, scrolling and reloading. setUp gives
 * each test a 480x800 screen and resets static state that survives between scenes and tests.
 * start() writes the three settings before create(), because create() reads them. Time is stepped
 * by restubbing getDeltaTime, and GL frees are counted on the mock, where every handle is 1.
 */
package com.telmetor.rose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSceneTest {
	Input input;

	@Before
	public void setUp() {
		input = Devices.install(480, 800);
		WallPaper.preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		WallPaper.preferences.edit().clear().commit();
		// Static fields outlive each scene, so earlier tests would leak scroll and reload state.
		WallpaperScene.offsetX = 0;
		WallpaperScene.needsReload = false;
	}

	WallpaperScene start(String bg, boolean open, boolean touch) {
		WallPaper.preferences.edit().putString("bg", bg).putBoolean("isOpen", open)
				.putBoolean("isTouch", touch).commit();
		WallpaperScene scene = new WallpaperScene();
		scene.create();
		return scene;
	}

	@Test
	public void backgroundFitsTheHeightInPortraitAndTheWidthInLandscape() {
		start("1", true, true);
		// Portrait 480x800: scale 800 / 1024 = 0.78125 fits the 1024-high image to the height, and
		// its 960 width becomes 960 * 0.78125 = 750.
		assertEquals(0.78125f, WallpaperScene.scale, 1e-6);
		assertEquals(750f, WallpaperScene.bgWidth, 1e-3);
		assertEquals(800f, WallpaperScene.bgHeight, 1e-3);
		// The test expects the pixmap the texture data hands over to be disposed already.
		assertTrue(TextureLoader.loadTexture("data/bg1.bin").getTextureData().consumePixmap().isDisposed());

		start("2", true, true);
		assertEquals(800f, WallpaperScene.bgWidth, 1e-3);

		// Landscape 800x480: scale 800 / 960 ≈ 0.8333 fits the width instead, giving 800.
		Devices.install(800, 480);
		start("1", true, true);
		assertEquals(800f / 960, WallpaperScene.scale, 1e-6);
		assertEquals(800f, WallpaperScene.bgWidth, 1e-3);
	}

	@Test
	public void overlayAlternatesItsTwoFramesOverTheWholeBackground() {
		WallpaperScene.bgWidth = 750;
		WallpaperScene.bgHeight = 800;
		XinAnimation xin = new XinAnimation(2);
		Batch batch = mock(Batch.class);
		// With 0.3 s steps and 0.4 s frames: the first draw draws nothing; at 0.6 s frame 1 is
		// drawn; at 0.9 s the index 0.9 / 0.4 = 2 wraps to frame 0.
		when(Gdx.graphics.getDeltaTime()).thenReturn(0.3f);
		assertEquals(0.4f, xin.animation.getFrameDuration(), 0);
		assertEquals(240, xin.regions[1].getRegionWidth());

		xin.draw(batch, 1);
		verifyNoInteractions(batch);
		xin.draw(batch, 1);
		// Drawn at the origin, stretched over the whole 750x800 background, unscaled and
		// unrotated.
		verify(batch).draw(xin.regions[1], 0, 0, 0, 0, 750, 800, 1, 1, 0);
		xin.draw(batch, 1);
		verify(batch).draw(xin.regions[0], 0, 0, 0, 0, 750, 800, 1, 1, 0);
	}

	@Test
	public void flowersShowOnlyWhenOpen() {
		WallpaperScene scene = start("1", true, true);
		ParticleEmitter flower = scene.flowerEffect.getEmitters().first();
		// 240 is half of the 480 width, and 640 is four fifths of the 800 height.
		assertEquals(240f, flower.getX(), 0);
		assertEquals(640f, flower.getY(), 0);
		scene.render();
		// One render steps the effect by the 0.1 s delta, enough for it to emit.
		assertTrue(flower.getActiveCount() > 0);

		scene = start("1", false, true);
		scene.render();
		// When closed the effect is never built, so it stays null.
		assertNull(scene.flowerEffect);
	}

	@Test
	public void touchesLeaveATrailThatIsDroppedWhenFinished() {
		WallpaperScene scene = start("1", true, true);
		when(input.isTouched()).thenReturn(true);
		when(input.getX()).thenReturn(100);
		when(input.getY()).thenReturn(200);
		scene.render();
		assertEquals(1, scene.trailEffects.size());
		assertEquals(100f, scene.trailEffect.getEmitters().first().getX(), 0);
		// Touch y is counted from the top, so 200 becomes 800 - 200 = 600 in the scene's bottom-up
		// coordinates.
		assertEquals(600f, scene.trailEffect.getEmitters().first().getY(), 0);

		// 25 pixels is within 33 * 0.78125
		when(input.getX()).thenReturn(125);
		scene.render();
		// A move shorter than the spacing keeps the single trail instead of adding another.
		assertEquals(1, scene.trailEffects.size());

		when(input.isTouched()).thenReturn(false);
		// A 2 s step lets the released trail run out on this render; it is removed only on the
		// next one.
		when(Gdx.graphics.getDeltaTime()).thenReturn(2f);
		scene.render();
		assertEquals(1, scene.trailEffects.size());
		scene.render();
		assertEquals(0, scene.trailEffects.size());

		// With isTouch off, touches add no trail.
		scene = start("1", true, false);
		when(input.isTouched()).thenReturn(true);
		scene.render();
		assertEquals(0, scene.trailEffects.size());
	}

	@Test
	public void pageOffsetScrollsTheSceneOnTheNextRender() {
		WallpaperScene scene = start("1", true, true);
		ArgumentCaptor<Stage> stage = ArgumentCaptor.forClass(Stage.class);
		// create() must hand a Stage to Gdx.input; its first actor is the group that scrolls.
		verify(input).setInputProcessor(stage.capture());
		Group group = (Group) stage.getValue().getActors().first();

		scene.offsetChange(0.5f, 0.25f, 0, 0, 0, 0);
		assertEquals(0f, group.getX(), 0);
		scene.render();
		// Applied on render, not in offsetChange: x = -(750 - 480) * 0.5 = -135.
		assertEquals(-135f, group.getX(), 1e-3);
	}

	@Test
	public void settingsChangesTakeEffectOnTheNextRenderOrResume() {
		WallpaperScene scene = start("1", true, true);
		WallPaper.preferences.edit().putString("bg", "2").commit();
		// Only the preference changed and no reload was flagged, so the old 750 width stays.
		scene.render();
		assertEquals(750f, WallpaperScene.bgWidth, 1e-3);
		// Forgets earlier GL calls so the delete counts below belong to the reload alone.
		clearInvocations(Gdx.gl);

		WallpaperScene.setNeedsReload(true);
		scene.render();
		assertEquals(800f, WallpaperScene.bgWidth, 1e-3);
		// The old scene's background, two overlay frames and two particle images, and its two
		// batches (its own and the stage's), are freed.
		verify(Gdx.gl, times(5)).glDeleteTexture(1);
		verify(Gdx.gl, times(2)).glDeleteProgram(1);
		clearInvocations(Gdx.gl);

		WallPaper.preferences.edit().putString("bg", "1").commit();
		WallpaperScene.setNeedsReload(true);
		// resume honours the flag as render does, and frees the same five textures and two
		// programs.
		scene.resume();
		assertEquals(750f, WallpaperScene.bgWidth, 1e-3);
		verify(Gdx.gl, times(5)).glDeleteTexture(1);
		verify(Gdx.gl, times(2)).glDeleteProgram(1);
	}
}
