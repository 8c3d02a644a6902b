/*
 * Draws a solid colour, then a list of layers, each offset by the shared parallax values times
 * that layer's own factors. Layers are drawn in the order they were attached, so later ones cover
 * earlier ones. A repeating layer has its offset wrapped into one copy's size and is tiled until
 * it reaches the camera's width or height. A non-repeating layer is drawn once at its raw offset.
 * Nothing in this class changes the parallax values; subclasses or other classes in the package
 * set them.
 */
package com.welnetia.scene;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

/**
 * Background of layers that each shift by the parallax value times their own factor, repeated
 * across the camera where they repeat.
 */
public class ParallaxBackground2d extends Background {

	/**
	 * Draw order is insertion order; adding the same entity twice draws it twice.
	 */
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	/**
	 * Offsets shared by every layer; each layer scales them by its own factors.
	 */
	protected float mParallaxValueX;
	protected float mParallaxValueY;

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	@Override
	public void onDraw(GLState pGLState, Camera pCamera) {
		// The clear colour is drawn first so that the layers paint over it.
		super.onDraw(pGLState, pCamera);
		for (ParallaxBackground2dEntity parallaxEntity : mParallaxEntities) {
			parallaxEntity.onDraw(pGLState, pCamera, mParallaxValueX, mParallaxValueY);
		}
	}

	public static class ParallaxBackground2dEntity {

		private final float mParallaxFactorX;
		private final float mParallaxFactorY;
		private final Entity mEntity;
		private final boolean mRepeatX;
		private final boolean mRepeatY;
		/**
		 * When false the layer stays in the list but onDraw returns at once.
		 */
		private final boolean mDrawn;

		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, Entity pEntity, boolean pRepeatX, boolean pRepeatY, boolean pDrawn) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mEntity = pEntity;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mDrawn = pDrawn;
		}

		/**
		 * The layer moves by value x factor. Where it repeats, the shift is wrapped into one
		 * width (or height) and copies are drawn side by side until the camera is covered.
		 */
		public void onDraw(GLState pGLState, Camera pCamera, float pParallaxValueX, float pParallaxValueY) {
			if (!mDrawn) {
				return;
			}
			// The scaled size is the tile step, so a layer scaled by 2 repeats every two raw
			// widths.
			float width = mEntity.getWidth() * mEntity.getScaleX();
			float height = mEntity.getHeight() * mEntity.getScaleY();
			// Example: value 3, factor -40, width 1000 gives -120, which is already in range;
			// copies are then drawn at x -120 and 880, and the next one, at 1880, is past a
			// 1000-wide camera.
			float shiftX = wrap(pParallaxValueX * mParallaxFactorX, width, mRepeatX);
			float shiftY = wrap(pParallaxValueY * mParallaxFactorY, height, mRepeatY);
			// The equality test always lets the first copy through, even when it is off-screen. A
			// non-repeating axis stops after that one pass.
			for (float y = shiftY; y == shiftY || (mRepeatY && y < pCamera.getHeight()); y += height) {
				for (float x = shiftX; x == shiftX || (mRepeatX && x < pCamera.getWidth()); x += width) {
					// Push and pop keep one copy's translation from adding onto the next.
					pGLState.pushModelViewGLMatrix();
					pGLState.translateModelViewGLMatrixf(x, y, 0);
					mEntity.onDraw(pGLState, pCamera);
					pGLState.popModelViewGLMatrix();
				}
			}
		}

		private static float wrap(float pShift, float pSize, boolean pRepeat) {
			if (!pRepeat || pSize <= 0) {
				return pShift;
			}
			// Java's % keeps the sign of the dividend: 1500 with width 1000 gives 500, which
			// becomes -500; -1500 gives -500, which is kept. The result lies in (-size, 0], so
			// tiling starts at or left of the camera edge.
			float shift = pShift % pSize;
			return shift > 0 ? shift - pSize : shift;
		}
	}
}
