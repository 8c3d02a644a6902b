/*
 * Adds time-driven horizontal scrolling to ParallaxBackground2d. On each update the parallax value
 * advances by a per-second speed, unless the background is paused.
 */
package com.welnetia.scene;

public class AutoParallaxBackground2 extends ParallaxBackground2d {

    private float mParallaxChangePerSecond;

    private boolean paused;

    public AutoParallaxBackground2(float pRed, float pGreen, float pBlue, float pParallaxChangePerSecond) {

        super(pRed, pGreen, pBlue);
        mParallaxChangePerSecond = pParallaxChangePerSecond;

    }

    public float getSpeed() {
        return mParallaxChangePerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        // While paused, both the parent update and the scroll advance are skipped.
        if (!paused) {
            super.onUpdate(pSecondsElapsed);
            // Advances by speed times elapsed seconds; speed 5 over 0.5 s adds 2.5. A negative
            // speed decreases the value.
            mParallaxValueX += mParallaxChangePerSecond * pSecondsElapsed;
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setSpeed(float pParallaxChangePerSecond) {
        mParallaxChangePerSecond = pParallaxChangePerSecond;
    }

}
