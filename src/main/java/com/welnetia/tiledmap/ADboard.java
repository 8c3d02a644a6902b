/*
 * A rectangle that, once init has registered it as a touch area on a HUD, reports every touch on
 * it as handled.
 */
package com.welnetia.tiledmap;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The menu HUD's ad strip. A touch on it ends there.
 */
public class ADboard extends Rectangle {

	public ADboard(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	public void init(HUD hud) {
		hud.registerTouchArea(this);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// True for every action, down, move or up, so the touch goes no further.
		return true;
	}
}
