// Stand-in for AndEngine's TextureRegion: a region of an atlas, split into columns x rows tiles
// (1 x 1 for a plain region).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegion implements ITiledTextureRegion {
	private final IBitmapTextureAtlasSource mSource;
	private final int mTileColumns;
	private final int mTileRows;

	public TextureRegion(final IBitmapTextureAtlasSource pSource, final int pTileColumns, final int pTileRows) {
		this.mSource = pSource;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return this.mSource.getTextureWidth() / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.mSource.getTextureHeight() / this.mTileRows;
	}

	@Override
	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mSource, this.mTileColumns, this.mTileRows);
	}
}
