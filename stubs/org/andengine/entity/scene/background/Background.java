// Stand-in for AndEngine's Background: a colour that is updated and drawn with its scene.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class Background {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void onUpdate(final float pSecondsElapsed) {
	}

	/** Would clear the screen to its colour; the stand-in draws nothing. */
	public void onDraw(final GLState pGLState, final Camera pCamera) {
	}
}
