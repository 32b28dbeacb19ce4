/*
 * Actor that loops two image frames, 0.4 seconds each, stretched over the scaled background area.
 * It owns the two textures it loads and frees them in dispose.
 */
package com.telmetor.rose;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

public class XinAnimation extends Actor implements Disposable {
	Animation<TextureRegion> animation;

	TextureRegion[] regions;
	Texture texture;

	TextureRegion currentFrame;

	float stateTime;
	int frameIndex = 0;
	float elapsed = 0f;
	float yOffset = WallpaperScene.bgHeight * 0.3f;
	float rotation = 0f;

	ArrayList<Texture> frameTextures = new ArrayList<Texture>();

	public XinAnimation(int number) {
		// File names are built from the number and frame index; for example, number 1 gives
		// xin11.bin and xin12.bin.
		for (int i = 0; i < 2; i++) {
			frameIndex = i + 1;
			texture = TextureLoader.loadTexture("data/xin" + number
					+ frameIndex + ".bin");
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			frameTextures.add(texture);
		}

		regions = new TextureRegion[2];
		for (int i = 0; i < 2; i++) {
			regions[i] = new TextureRegion(frameTextures.get(i));
		}
		animation = new Animation<TextureRegion>(0.4f,
				regions);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		stateTime += Gdx.graphics.getDeltaTime();
		// The key frame loops: at stateTime 0.5 the index is 1 (the second frame), and at 0.9 it
		// wraps to 0. Nothing is drawn during the first 0.4 seconds.
		currentFrame = animation.getKeyFrame(stateTime, true);
		if (stateTime > 0.4f)
			batch.draw(currentFrame, 0, 0, 0, 0, WallpaperScene.bgWidth,
					WallpaperScene.bgHeight, 1, 1, rotation);
	}

	@Override
	public void dispose() {
		for (int i = 0; i < frameTextures.size(); i++) {
			frameTextures.get(i).dispose();
		}
	}
}
