/*
 * Launches the activity without waiting and checks the engine set-up: a 1000 x 600 camera, a
 * LimitedFPSEngine, and a frame holding the render surface under the banner. It then checks the
 * splash scene, whose music and atlas are live, and plays in short steps until the scene changes,
 * for at most 3 s from launch. Finally it checks that the splash stayed at least half a second,
 * that its resources were released and that the main menu was built.
 */
package com.zalnorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.scene.SplashScene;
import com.welnetia.tiledmap.ADboard;

import org.andengine.audio.music.Music;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashWithMusicThenMainMenu() {
		long launched = System.nanoTime();
		// The plain constructor, not atMainMenu, so the splash is still the current scene here.
		GamePlayer player = new GamePlayer();
		ResourcesManager resources = ResourcesManager.getInstance();

		assertEquals(1000, resources.camera.getWidth(), 0);
		assertEquals(600, resources.camera.getHeight(), 0);
		assertTrue(resources.engine instanceof LimitedFPSEngine);
		// GamePlayer.renderSurface relies on this order: the render surface at index 0 and the
		// banner at index 1 of the same parent.
		ViewGroup frame = (ViewGroup) GameActivity.adView.getParent();
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		assertSame(GameActivity.adView, frame.getChildAt(1));
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());

		Scene splash = resources.engine.getScene();
		assertTrue(splash instanceof SplashScene);
		// (500, 300) is the centre of the 1000 x 600 camera.
		assertEquals(500, splash.getFirstChild().getX(), 0);
		assertEquals(300, splash.getFirstChild().getY(), 0);
		Music music = GamePlayer.field(null, SFXManager.class, "mMusic");
		assertTrue(music.isPlaying());
		ITexture splashTexture = GamePlayer.field(resources, ResourcesManager.class, "splashTextureAtlas");
		assertTrue(splashTexture.isLoadedToHardware());

		// Steps of 0.02 s let the change be seen soon after it happens. If 3 s pass first, the
		// cast to MainMenuScene below fails.
		while (resources.engine.getScene() == splash && System.nanoTime() - launched < 3e9) {
			player.play(0.02);
		}
		assertTrue(System.nanoTime() - launched >= 0.5e9);

		MainMenuScene menu = (MainMenuScene) resources.engine.getScene();
		assertSame(menu, SceneManager.getInstance().getCurrentScene());
		// Leaving the splash must unload its atlas, clear its region and dispose of the splash
		// scene.
		assertFalse(splashTexture.isLoadedToHardware());
		assertNull(resources.splash_region);
		assertTrue(splash.isDisposed());
		assertSame(menu, menu.logo.getParent());
		assertSame(menu, menu.playbutton.getParent());
		assertSame(menu, menu.soundMenu.getParent());
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		// This is the point where MainMenuTest taps the sound icon.
		assertEquals(960, menu.soundMenu.getX(), 0);
		assertEquals(40, menu.soundMenu.getY(), 0);
		assertTrue(resources.camera.getHUD().getFirstChild() instanceof ADboard);
		// The Play button pulses.
		float scale = menu.playbutton.getScaleX();
		player.play(0.3);
		assertTrue(menu.playbutton.getScaleX() != scale);
	}
}
