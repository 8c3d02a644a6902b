/*
 * This AndEngine activity builds a landscape engine capped at 60 fps around a shake camera. It
 * places the render surface under a top banner ad, then runs startup in order: resources are
 * prepared, the splash scene and music start, and the menu scene is created 0.5 s later. Lifecycle
 * hooks save and load the two ints LastOne and LastTwo and pause or resume music once the game is
 * loaded. reset replays scene creation with the callback saved from onCreateScene.
 */
package com.zalnorel.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity {

	public boolean DEBUG = false;
	
	public boolean mMotionStreaking = false;

	/**
	 * Created in onCreateEngineOptions and handed to ResourcesManager in onCreateResources, so
	 * that order is needed.
	 */
	private ShakeCamera mCamera;
	/**
	 * Kept so reset can call onCreateScene again with the same callback.
	 */
	private OnCreateSceneCallback mcallback;
	public static final String MYPREFS = "GAME";
	/**
	 * These fields are persisted under keys of the same names. loadPreferences uses the current
	 * values as defaults when a key is absent.
	 */
	public int LastTwo = 0;
	public int LastOne = 0;
	
	/**
	 * Static and set in onSetContentView; the show and hide methods need it to exist already.
	 */
	public static AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public Vector2 gravity;
	/**
	 * Android views may only be changed on the UI thread, so the visibility change is posted
	 * there; callers may be running on the engine thread.
	 */
	public void showBannerAds()
	{  
			
 			runOnUiThread(new Runnable() {
               @Override
               public void run() { 
            	   adView.setVisibility(View.VISIBLE);
               }
             });
	}
	
	public void hideBannerAds()
	{ 
			runOnUiThread(new Runnable() {
	            @Override
	            public void run() { 
	            	adView.setVisibility(View.INVISIBLE);
	            }
	          });
	
	}
	
	@Override
	protected void onSetContentView() {

		
		
	// Replaces the default content setup to stack two views. The surface is added first and the ad
	// second, so the ad draws on top at the screen's top edge.
	final FrameLayout frameLayout = new FrameLayout(this);
	final FrameLayout.LayoutParams frameLayoutLayoutParams = 
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
			FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);

	// A full-size banner that starts loading at once with a transparent background, so the game
	// shows through around it.
	adView = new AdView(this);
	adView.setAdSize(AdSize.FULL_BANNER);
	adView.setAdUnitId(AD_UNIT_ID);
	adView.refreshDrawableState();
	adView.setVisibility(View.VISIBLE);
	
	AdRequest adRequest = new AdRequest.Builder()
		.build();
	adView.loadAd(adRequest);
	adView.setBackgroundColor(Color.TRANSPARENT); 
	
    // Set the layout parameters for the ad view.
    final FrameLayout.LayoutParams adViewLayoutParams =
    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
 

	// The renderer has to be attached before the surface view is added to the layout.
	this.mRenderSurfaceView = new RenderSurfaceView(this);
	mRenderSurfaceView.setRenderer(mEngine, this);
	

	final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(createSurfaceViewLayoutParams());

	frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	frameLayout.addView(adView, adViewLayoutParams);
	
	this.setContentView(frameLayout, frameLayoutLayoutParams);
	
  }

	public void onConfigurationChanged(final Configuration pNewConfig) {
		super.onConfigurationChanged(pNewConfig);
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
		// true requests fullscreen, and FillResolutionPolicy stretches the camera's fixed width
		// and height to fill the screen.
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), mCamera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		// At most two sound effects play at the same time.
		engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(2);
		engineOptions
				.getRenderOptions()
				.getConfigChooserOptions()
				.setRequestedMultiSampling(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		if (MultiTouch.isSupported(this)) {
			MultiTouch.isSupportedDistinct(this);
		}
		return engineOptions;
	}

	 @Override
	    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	    {
	        // The back key saves preferences and then lets the current scene react. false is
	        // returned for every key without calling super.
	        if(pKeyCode == KeyEvent.KEYCODE_BACK)
	        {
	        	savePreferences();
	        	SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
	        }
	        
	        return false;
	    }
	 
	
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws IOException {
		// The engine, activity, camera and vertex buffer manager are registered before the
		// callback signals that resources are ready.
		ResourcesManager.prepareManager(mEngine, this, mCamera, this,
				getVertexBufferObjectManager());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws IOException {
		 
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
		 
		SFXManager.playMusic();
		
		mcallback = pOnCreateSceneCallback;
	}

	@Override
	public void onPopulateScene(final Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		
		// This one-shot 0.5 s timer removes itself before building the menu. Populate finishes at
		// once, so the splash scene shows during the delay.
		this.mEngine.registerUpdateHandler( new TimerHandler( 0.5f, new ITimerCallback() {
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				GameActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);
				
				SceneManager.getInstance().createMenuScene();
			}
			}));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The ad view is destroyed first; if the game had loaded, preferences are saved and the
        // process exits.
        adView.destroy();
        if (this.isGameLoaded()) {
            savePreferences();
            System.exit(0);
        }
    }

	
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Preferences load on every resume, even before the game has loaded, while music only
		// resumes once it has.
		loadPreferences();
		if (this.isGameLoaded()) 
		{
			SFXManager.resumeMusic();
			SFXManager.resumesRunSound();
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		 // Saved on every pause, so values survive if the process is killed while in the
		 // background.
		 savePreferences();
		if (this.isGameLoaded()) {
			SFXManager.pauseMusic();
			SFXManager.pausesRunSound();
		}
	}
	
	public void savePreferences() {
		// Mode 0 is private to this app. commit writes synchronously before returning.
		SharedPreferences.Editor editor = getSharedPreferences(MYPREFS, 0).edit();
		editor.putInt("LastOne", LastOne);
		editor.putInt("LastTwo", LastTwo);
		editor.commit();
	}

	 
	public void loadPreferences() {
		SharedPreferences preferences = getSharedPreferences(MYPREFS, 0);
		LastOne = preferences.getInt("LastOne", LastOne);
		LastTwo = preferences.getInt("LastTwo", LastTwo);
	}
	
	
	public void reset()throws IOException
	{
			// Uses the callback stored by the first onCreateScene, so that call must already have
			// happened.
			onCreateScene(mcallback);
	}
	
}
