// Stand-in for AndEngine's Font: a font asset that was found; no glyphs are rendered.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final float mSize;

	Font(final ITexture pTexture, final float pSize) {
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	public void load() {
		this.mTexture.load();
	}

	public void prepareLetters(final char... pCharacters) {
	}
}
