// Stand-in for AndEngine's TextureManager: there is no GPU memory to manage here.
package org.andengine.opengl.texture;

public class TextureManager {
}
