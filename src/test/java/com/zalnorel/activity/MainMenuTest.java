/*
 * Drives the main menu through GamePlayer's real taps and key presses at camera coordinates, then
 * checks what each control leaves behind: the current scene and the sound icon's tile, the audio
 * state read by reflection from SFXManager's private static fields, the stored preferences, the
 * banner's visibility and which texture atlases are loaded. Some cases pause and stop one activity
 * and launch a second within the same test, so that what the first stored is what the second must
 * show.
 */
package com.zalnorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * The owner is null because mMusic is read as a static field of SFXManager; Field.get ignores
	 * the owner only for static fields.
	 */
	private static Music music() {
		return GamePlayer.field(null, SFXManager.class, "mMusic");
	}

	private static Sound runSound() {
		return GamePlayer.field(null, SFXManager.class, "sRunSound");
	}

	/**
	 * Reads a texture atlas kept in a private field of the ResourcesManager singleton, named as in
	 * that class, e.g. "menuTextureAtlas".
	 */
	private static ITexture texture(String name) {
		return GamePlayer.field(ResourcesManager.getInstance(), ResourcesManager.class, name);
	}

	private static MainMenuScene menu() {
		return (MainMenuScene) SceneManager.getInstance().getCurrentScene();
	}

	@Test
	public void soundIconMutesAndUnmutesAndIsRememberedAcrossLaunches() {
		GamePlayer player = GamePlayer.atMainMenu();
		SharedPreferences stored = player.activity.getSharedPreferences("GameData", 0);

		// (960, 40) lies near the bottom-right corner in y-up camera coordinates, where StartTest
		// finds the sound icon. The press alone keeps tile 0; only the release switches it to tile
		// 1.
		player.touch(MotionEvent.ACTION_DOWN, 960, 40);
		assertEquals(0, menu().soundMenu.getCurrentTileIndex());
		player.touch(MotionEvent.ACTION_UP, 960, 40);
		assertEquals(1, menu().soundMenu.getCurrentTileIndex());
		assertFalse(music().isPlaying());
		assertTrue(SFXManager.isSoundMuted());
		assertTrue(SFXManager.isMusicMuted());
		// Defaulting to true means a missing key also fails here, so only a stored false passes.
		assertFalse(stored.getBoolean("music", true));
		assertFalse(stored.getBoolean("sound", true));

		player.tap(960, 40);
		assertEquals(0, menu().soundMenu.getCurrentTileIndex());
		assertTrue(music().isPlaying());
		assertFalse(SFXManager.isSoundMuted());
		// The default flips to false, so again only a value actually written passes.
		assertTrue(stored.getBoolean("music", false));
		assertTrue(stored.getBoolean("sound", false));

		// Mutes once more and closes this activity, so the relaunch below must read the muted
		// setting back from storage.
		player.tap(960, 40);
		player.controller.pause().stop();
		GamePlayer relaunched = GamePlayer.atMainMenu();
		assertEquals(1, menu().soundMenu.getCurrentTileIndex());
		assertFalse(music().isPlaying());
		assertTrue(SFXManager.isMusicMuted());
		assertTrue(SFXManager.isSoundMuted());
		// Unmutes again on the relaunched menu, leaving the stored setting on.
		relaunched.tap(960, 40);
	}

	@Test
	public void playHidesTheBannerAndStartsTheGame() {
		GamePlayer player = GamePlayer.atMainMenu();
		player.touch(MotionEvent.ACTION_DOWN, 500, 240);
		// A press on Play does nothing yet; the game starts only on release.
		assertTrue(menu() instanceof MainMenuScene);

		player.touch(MotionEvent.ACTION_UP, 500, 240);
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		// Starting the game unloads the menu atlas and loads the player's atlas, and the engine's
		// scene must be the one SceneManager reports.
		assertFalse(texture("menuTextureAtlas").isLoadedToHardware());
		assertTrue(ResourcesManager.getInstance().GuyTextureAtlas.isLoadedToHardware());
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof GameScene);
		assertSame(SceneManager.getInstance().getCurrentScene(), ResourcesManager.getInstance().engine.getScene());
	}

	@Test
	public void aPressWhereThereIsNoControlChangesNothing() {
		GamePlayer player = GamePlayer.atMainMenu();
		MainMenuScene menu = menu();
		// Both points are away from Play and the sound icon; (980, 590) is the top-right corner,
		// far above the icon at y 40.
		player.tap(200, 500);
		player.tap(980, 590);
		assertSame(menu, SceneManager.getInstance().getCurrentScene());
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		assertTrue(music().isPlaying());
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
	}

	@Test
	public void backOnTheMainMenuEndsTheProcess() {
		GamePlayer player = GamePlayer.atMainMenu();
		try {
			// fail is reached only if pressBack returns normally; a System.exit call surfaces as
			// ExitCalled, and status 0 is expected.
			GamePlayer.trappingExit(() -> player.pressBack());
			fail("Back on the main menu did not end the process");
		} catch (GamePlayer.ExitCalled exit) {
			assertEquals(0, exit.status);
		}
	}

	@Test
	public void pausingAndResumingTheActivitySavesLoadsAndResumesAudio() {
		// inGame has already tapped Play; after 0.2 s of frames the run sound must be playing.
		GamePlayer player = GamePlayer.inGame();
		player.play(0.2);
		assertTrue(runSound().isPlaying());

		player.activity.LastOne = 7;
		player.activity.LastTwo = 3;
		player.controller.pause();
		SharedPreferences saved = player.activity.getSharedPreferences(GameActivity.MYPREFS, 0);
		assertEquals(7, saved.getInt("LastOne", 0));
		assertEquals(3, saved.getInt("LastTwo", 0));
		assertFalse(music().isPlaying());
		assertFalse(runSound().isPlaying());

		// Zeroing LastOne first means the 7 seen after resume can only have come from storage, not
		// from the value left in memory.
		player.activity.LastOne = 0;
		player.controller.resume();
		assertEquals(7, player.activity.LastOne);
		assertTrue(music().isPlaying());
		assertTrue(runSound().isPlaying());

		// Muted music stays paused on resume; the run sound comes back all the same.
		SFXManager.setMusicMuted(true);
		player.controller.pause().resume();
		assertFalse(music().isPlaying());
		assertTrue(runSound().isPlaying());
		SFXManager.setMusicMuted(false);

		// Back saves before the game scene opens its menu.
		player.activity.LastOne = 11;
		player.pressBack();
		assertEquals(11, saved.getInt("LastOne", 0));
		player.controller.pause().stop();

		// LastTwo was saved as 3 at the first pause and not changed since, and the music switch
		// must be on after setMusicMuted(false) above.
		GamePlayer relaunched = GamePlayer.atMainMenu();
		relaunched.controller.pause().resume();
		assertEquals(11, relaunched.activity.LastOne);
		assertEquals(3, relaunched.activity.LastTwo);
		assertTrue(GameData.getInstance().getmMusicSwitch());
	}
}
