// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: a PNG asset, of which only the size is
// read (from its header); no pixels are decoded.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;
	private int mTextureX;
	private int mTextureY;

	private AssetBitmapTextureAtlasSource(final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** The PNG signature and IHDR header come first: width and height are at bytes 16 and 20. */
	public static AssetBitmapTextureAtlasSource create(final Context pContext, final String pAssetPath) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			in.skipBytes(16);
			return new AssetBitmapTextureAtlasSource(pAssetPath, in.readInt(), in.readInt());
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load asset: " + pAssetPath, e);
		}
	}

	@Override
	public int getTextureWidth() {
		return this.mWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mHeight;
	}

	@Override
	public void setTexturePosition(final int pTextureX, final int pTextureY) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
	}

	@Override
	public String toString() {
		return this.mAssetPath + " (" + this.mWidth + "x" + this.mHeight + ")";
	}
}
