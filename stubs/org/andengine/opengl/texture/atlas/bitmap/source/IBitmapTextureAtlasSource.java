// Stand-in for AndEngine's IBitmapTextureAtlasSource: an image with a size and, once placed, a
// position in its atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();

	void setTexturePosition(int pTextureX, int pTextureY);
}
