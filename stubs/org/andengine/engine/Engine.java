// Stand-in for AndEngine's Engine. Frames run on the main thread's Looper about 1/60 s apart,
// each with the real time elapsed since the last: engine update handlers, the scene, the
// camera (and its HUD), then a draw pass that draws nothing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final Camera mCamera;
	private final long mFrameMilliseconds;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final GLState mGLState = new GLState();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickNanos;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = System.nanoTime();
			final float secondsElapsed = (now - Engine.this.mLastTickNanos) / 1e9f;
			Engine.this.mLastTickNanos = now;
			Engine.this.onUpdate(secondsElapsed);
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, Engine.this.mFrameMilliseconds);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, 60);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mCamera = pEngineOptions.getCamera();
		// Both constructors pace frames here, the plain Engine at 60 a second; AndEngine's own
		// Engine updates as fast as its update thread runs. Integer division turns 60 into 16 ms.
		this.mFrameMilliseconds = 1000 / pFramesPerSecond;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	/**
	 * Always present in this stub; AndEngine's Engine throws here unless the EngineOptions asked
	 * for music.
	 */
	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickNanos = System.nanoTime();
			this.mHandler.postDelayed(this.mFrame, this.mFrameMilliseconds);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
		if (this.mScene != null) {
			this.mScene.onDraw(this.mGLState, this.mCamera);
		}
		if (this.mCamera.getHUD() != null) {
			this.mCamera.getHUD().onDraw(this.mGLState, this.mCamera);
		}
	}

	/**
	 * A touch on the render surface, in view pixels, becomes camera coordinates (y flipped) and
	 * goes to the camera's HUD first, then, in scene coordinates, to the scene.
	 */
	public boolean onTouchEvent(final View pSurfaceView, final MotionEvent pMotionEvent) {
		final int action = pMotionEvent.getActionMasked();
		final float cameraX = pMotionEvent.getX() * this.mCamera.getWidth() / pSurfaceView.getWidth();
		final float cameraY = (pSurfaceView.getHeight() - pMotionEvent.getY()) * this.mCamera.getHeight() / pSurfaceView.getHeight();
		final HUD hud = this.mCamera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(new TouchEvent(action, cameraX, cameraY))) {
			return true;
		}
		if (this.mScene == null) {
			return false;
		}
		final float[] scenePoint = this.mCamera.convertCameraToSceneCoordinates(cameraX, cameraY);
		return this.mScene.onSceneTouchEvent(new TouchEvent(action, scenePoint[0], scenePoint[1]));
	}
}
