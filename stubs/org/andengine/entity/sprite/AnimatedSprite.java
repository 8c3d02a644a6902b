// Stand-in for AndEngine's AnimatedSprite: shows one tile of a tiled region at a time and
// steps through tiles as update time passes.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * This stub never calls onAnimationFrameChanged or onAnimationLoopFinished, only
 * onAnimationStarted and onAnimationFinished, while AndEngine's AnimatedSprite also reports each
 * frame change and each finished loop to its listener.
 */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mRemainingLoopCount;
	private long mAnimationProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	/** Every tile of the region, each shown for pFrameDurationEach ms. */
	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final long[] durations = new long[((ITiledTextureRegion) this.getTextureRegion()).getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, 0, durations.length - 1, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 1, null);
	}

	/** Plays tiles pFirstTileIndex..pLastTileIndex pLoopCount times (-1: forever). */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = Arrays.copyOf(pFrameDurations, pLastTileIndex - pFirstTileIndex + 1);
		this.mFirstTileIndex = pFirstTileIndex;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationProgress = 0;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = pFirstTileIndex;
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.advanceAnimation((long) (pSecondsElapsed * 1000));
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void advanceAnimation(final long pMilliseconds) {
		long loopDuration = 0;
		for (final long duration : this.mFrameDurations) {
			loopDuration += duration;
		}
		this.mAnimationProgress += pMilliseconds;
		while (this.mAnimationProgress >= loopDuration) {
			this.mAnimationProgress -= loopDuration;
			if (this.mRemainingLoopCount != LOOP_CONTINUOUS && --this.mRemainingLoopCount <= 0) {
				this.mAnimationRunning = false;
				this.mCurrentTileIndex = this.mFirstTileIndex + this.mFrameDurations.length - 1;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationFinished(this);
				}
				return;
			}
		}
		long elapsed = this.mAnimationProgress;
		int frame = 0;
		while (elapsed >= this.mFrameDurations[frame]) {
			elapsed -= this.mFrameDurations[frame++];
		}
		this.mCurrentTileIndex = this.mFirstTileIndex + frame;
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
