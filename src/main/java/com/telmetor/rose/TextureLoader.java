/*
 * Reads an asset file, XORs its first 20 bytes with the key's hash, decodes the bytes as an image
 * and returns a new texture that the caller owns and must dispose. All working state is held in
 * static fields shared by every call.
 */
package com.telmetor.rose;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class TextureLoader {
	private static String key = "orchid";
	private static byte[] bytes = null;
	private static Texture texture = null;
	private static Pixmap pixmap = null;
	private static FileHandle handle = null;

	public static Texture loadTexture(String path) {
		try {
			handle = Gdx.files.internal(path);
			bytes = handle.readBytes();
			// only the first 20 bytes are masked with the key's hash
			for (int i = 0; i < bytes.length; i++) {
				if (i < 20) {
					// The int hash is cast back to byte, so only its low eight bits change each
					// masked byte.
					bytes[i] = (byte) (bytes[i] ^ key.hashCode());
				}
			}
		} catch (Exception e) {
		}

		// The Texture constructor uploads the pixel data, so the Pixmap can be freed right after.
		pixmap = new Pixmap(bytes, 0, bytes.length);
		texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}
}
