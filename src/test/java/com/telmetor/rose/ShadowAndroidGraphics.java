/*
 * Robolectric uses this body for AndroidGraphics.checkGL20 when the shadow is configured, so
 * AndroidGraphics goes on to set up GL ES 2.0.
 */
package com.telmetor.rose;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the device's EGL probe, which Robolectric doesn't implement: the device has
 * OpenGL ES 2.0.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
