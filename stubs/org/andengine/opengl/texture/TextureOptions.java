// Stand-in for AndEngine's TextureOptions: the filtering choices, held and not applied.
package org.andengine.opengl.texture;

public enum TextureOptions {
	NEAREST, BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
