package com.zalnorel.activity;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * Camera that can shake: for the given seconds its centre jumps by up to the given pixels at each
 * update, then it returns to where it was set.
 */
public class ShakeCamera extends Camera {

	private final Random mRandom = new Random();
	private float mBaseCenterX;
	private float mBaseCenterY;
	private float mShakeDuration;
	private float mShakeIntensity;
	private float mShakeElapsed;
	private boolean mShaking = false;

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void shake(float pDuration, float pIntensity) {
		if (!mShaking) {
			mBaseCenterX = getCenterX();
			mBaseCenterY = getCenterY();
		}
		mShaking = true;
		mShakeDuration = pDuration;
		mShakeIntensity = pIntensity;
		mShakeElapsed = 0;
	}

	/**
	 * A centre set while shaking is where the shake ends.
	 */
	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		mBaseCenterX = pCenterX;
		mBaseCenterY = pCenterY;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mShaking) {
			mShakeElapsed += pSecondsElapsed;
			if (mShakeElapsed < mShakeDuration) {
				super.setCenter(mBaseCenterX + (mRandom.nextFloat() * 2 - 1) * mShakeIntensity, mBaseCenterY + (mRandom.nextFloat() * 2 - 1) * mShakeIntensity);
			} else {
				mShaking = false;
				super.setCenter(mBaseCenterX, mBaseCenterY);
			}
		}
	}
}
