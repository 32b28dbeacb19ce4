/*
 * Runs the live wallpaper scene. create builds a stage with a scrolling group that holds a
 * background image and the two-frame animation, plus flower and touch-trail particle effects that
 * the preferences switch on or off. Each frame draws the stage, shifts the group by the launcher
 * page offset and draws the particles on top with one sprite batch. A static reload flag set from
 * the settings screen makes the next render or resume dispose everything and call create again, so
 * changed preferences take effect. Static size and scale fields are published for the animation
 * actor and the touch spacing check.
 */
package com.telmetor.rose;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.ArrayList;

public class WallpaperScene implements AndroidWallpaperListener, ApplicationListener {
	private Texture bgTexture;
	private Image bgActor;
	private SpriteBatch batch;
	private Group bgGroup;
	private Stage stage;
	private XinAnimation xinAnimation;

	private boolean openEnabled;
	private boolean touchEnabled;
	/**
	 * Picks the background and animation asset files; it is read from the "bg" preference in
	 * create.
	 */
	private int bgIndex = 1;
	private float screenWidth = 480f;
	private float screenHeight = 800f;

	/**
	 * Launcher scroll position passed to offsetChange, from 0 on the first home page to 1 on the
	 * last.
	 */
	public static float offsetX = 0f;
	public static float bgWidth = 480f;
	public static float bgHeight = 800f;
	public static float scale = 1f;

	ParticleEffect flowerTemplate;
	ParticleEffect flowerEffect;
	ParticleEffectPool flowerPool;
	ParticleEffect gestureTemplate;
	ParticleEffect trailEffect;
	ParticleEffectPool gesturePool;
	ArrayList<ParticleEffect> trailEffects;

	/**
	 * Input-space position of the last touch that placed a trail effect; y is measured from the
	 * top.
	 */
	float lastTouchX;
	float lastTouchY;

	static boolean needsReload = false;

	@Override
	public void create() {
		batch = new SpriteBatch();

		trailEffects = new ArrayList<ParticleEffect>();

		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		// Integer.parseInt throws if the stored value is not a number; the default "1" selects
		// bg1.bin.
		bgIndex = Integer.parseInt(WallPaper.preferences.getString("bg", "1"));
		touchEnabled = WallPaper.preferences.getBoolean("isTouch", true);
		openEnabled = WallPaper.preferences.getBoolean("isOpen", true);

		bgGroup = new Group();
		bgGroup.setPosition(0, 0);

		stage = new Stage(new ExtendViewport(screenWidth, screenHeight));
		stage.addActor(bgGroup);
		Gdx.input.setInputProcessor(stage);

		bgTexture = TextureLoader.loadTexture("data/bg" + bgIndex + ".bin");
		bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		bgActor = new Image(bgTexture);
		bgActor.setPosition(0, 0);
		// Fits the background to the screen height, or to the width in landscape, and then sets
		// the height to the screen height either way. Example: a 960x800 image on a 480x800
		// portrait screen gives scale 1, width 960 and height 800.
		scale = screenHeight / bgActor.getHeight();
		if (screenWidth > screenHeight)
			scale = screenWidth / bgActor.getWidth();
		bgActor.setSize(bgActor.getWidth() * scale, screenHeight);
		bgWidth = bgActor.getWidth();
		bgHeight = bgActor.getHeight();

		bgGroup.addActor(bgActor);

		xinAnimation = new XinAnimation(bgIndex);
		// Added after the background, so it draws on top and scrolls with the group.
		bgGroup.addActor(xinAnimation);

		if (openEnabled) {
			flowerTemplate = new ParticleEffect();
			flowerTemplate.load(Gdx.files.internal("data/hua.p"), Gdx.files
					.internal("data"));
			// The pool starts with 5 free effects and keeps at most 10; one effect is taken and
			// placed at the horizontal centre, 80% of the way up the screen.
			flowerPool = new ParticleEffectPool(flowerTemplate, 5, 10);
			flowerEffect = flowerPool.obtain();
			flowerEffect.setPosition(screenWidth / 2, screenHeight * 0.8f);
		}

		if (touchEnabled) {
			gestureTemplate = new ParticleEffect();
			gestureTemplate.load(Gdx.files.internal("data/gesture.p"),
					Gdx.files.internal("data"));
			gesturePool = new ParticleEffectPool(gestureTemplate, 5, 10);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		// The flag is checked before anything is drawn, so a rebuild asked for by the settings
		// screen replaces all resources before this frame uses them. Clearing it first limits the
		// rebuild to one.
		if (needsReload) {
			needsReload = false;

			dispose();
			create();
		}

		// The batch projection is reset to raw screen pixels each frame, so the particles use
		// screen coordinates no matter how the stage viewport is set.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		stage.act();
		stage.draw();
		stage.getViewport().update((int) screenWidth, (int) screenHeight, true);

		// scroll the background with the launcher's page offset
		bgGroup.setPosition(-offsetX * (bgWidth - screenWidth), 0);

		if (openEnabled) {
			batch.begin();
			flowerEffect.draw(batch, Gdx.graphics.getDeltaTime());
			batch.end();
		}

		if (touchEnabled) {
			// While a finger is down, a new trail effect is placed only when the touch has moved
			// more than 33 scaled pixels on either axis since the last one. y is flipped because
			// input counts from the top and the batch from the bottom.
			if (Gdx.input.isTouched()) {
				trailEffect = gesturePool.obtain();
				float touchX = Gdx.input.getX();
				float touchY = Gdx.input.getY();
				if (Math.abs(touchX - lastTouchX) > 33f * scale
						|| Math.abs(touchY - lastTouchY) > 33f * scale) {
					trailEffect.setPosition(touchX, Gdx.graphics.getHeight() - touchY);
					lastTouchX = touchX;
					lastTouchY = touchY;
					trailEffects.add(trailEffect);
				}
			}

			batch.begin();
			for (int i = 0; i < trailEffects.size(); i++) {
				ParticleEffect effect = trailEffects.get(i);
				effect.draw(batch, Gdx.graphics.getDeltaTime());
			}
			batch.end();

			// Effects that have finished are dropped after drawing, so the list does not keep
			// every past stroke.
			for (int i = 0; i < trailEffects.size(); i++) {
				ParticleEffect effect = trailEffects.get(i);
				if (effect.isComplete()) {
					trailEffects.remove(i);
				}
			}
		}
	}

	@Override
	public void resume() {
		if (needsReload) {
			needsReload = false;
			dispose();
			create();
		}
	}

	@Override
	public void dispose() {
		// The particle resources are null-checked because create builds them only when their
		// preference is on; the stage, batch and animation are always created.
		if (bgTexture != null) {
			bgTexture.dispose();
		}

		stage.dispose();
		batch.dispose();
		xinAnimation.dispose();

		if (flowerTemplate != null) {
			flowerTemplate.dispose();
		}
		if (flowerEffect != null) {
			flowerEffect.dispose();
		}
		if (flowerPool != null) {
			flowerPool.clear();
		}

		if (gestureTemplate != null) {
			gestureTemplate.dispose();
		}
		if (trailEffect != null) {
			trailEffect.dispose();
		}
		if (gesturePool != null) {
			gesturePool.clear();
		}
	}

	@Override
	public void offsetChange(float xOffset, float xOffsetStep, float yOffset,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Only the horizontal offset is used, for the background scroll in render.
		offsetX = xOffset;
	}

	@Override
	public void previewStateChange(boolean isPreview) {
	}

	@Override
	public void iconDropped(int x, int y) {
	}

	/**
	 * Called from the settings activity's lifecycle methods; the scene acts on the flag at its
	 * next render or resume.
	 */
	public static void setNeedsReload(boolean b) {
		needsReload = b;
	}
}
