/*
 * Mocks libGDX's device fields before any scene object is built, because textures, shaders and
 * batches reach the GL through Gdx.gl as they are created. Each call replaces every Gdx field, so
 * a test can call it again to switch screen size. The GL mock returns handle 1 for every new
 * shader, program and texture, and reports compile and link success, so libGDX's setup sees no
 * failure and every later delete is of handle 1.
 */
package com.telmetor.rose;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.IntBuffer;

/**
 * The devices that libGDX draws and reads through, stood in for tests: a GL20 that accepts every
 * call, a screen of a set size (0.1 s a frame) and a touch screen. Files and the native code are
 * libGDX's own.
 */
class Devices {
	static Input install(int width, int height) {
		// Loads libGDX's native library, which pixmap decoding and buffer code still need while
		// the GL is mocked.
		GdxNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.app = mock(Application.class);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		// The third argument is the IntBuffer the caller reads the status from; writing 1 at index
		// 0 reports success.
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
				.glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
				.glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		// With no GL30, code that checks for GL ES 3.0 finds none and keeps to GL20.
		Gdx.gl30 = null;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(width);
		when(graphics.getBackBufferWidth()).thenReturn(width);
		when(graphics.getHeight()).thenReturn(height);
		when(graphics.getBackBufferHeight()).thenReturn(height);
		// A test can restub getDeltaTime on Gdx.graphics to step time faster.
		when(graphics.getDeltaTime()).thenReturn(0.1f);
		Gdx.graphics = graphics;
		Gdx.input = mock(Input.class);
		// Returned so tests can stub touches on the same mock the scene reads.
		return Gdx.input;
	}
}
