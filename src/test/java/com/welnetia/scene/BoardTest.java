/*
 * Robolectric tests of the game's board menu, driven through GamePlayer, which presses Back,
 * touches the screen and steps frames. pause presses Back and waits for the board to settle at y
 * 300. A second Back sends it to 600 plus half its height, below a camera centred at y 300. A
 * press at x 700 on the paused board restarts the game, and a press at x 300 returns to the main
 * menu. Private GameScene fields are read by name through field.
 */
package com.welnetia.scene;

import static com.zalnorel.activity.GamePlayer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ItemSprite;
import com.zalnorel.activity.GameActivity;
import com.zalnorel.activity.GamePlayer;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu board: pause with Back, restart and exit. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	/**
	 * The field is looked up by its name as a string, so renaming it breaks this at run time, not
	 * at compile time.
	 */
	static Sprite board(GameScene scene) {
		return field(scene, GameScene.class, "boardMenu");
	}

	/** Back, then the board's bounce down to the middle of the screen. */
	static void pause(GamePlayer player) {
		player.pressBack();
		Sprite board = board(player.scene());
		// Exact equality with 300 only passes if the board's movement ends exactly on that value.
		assertTrue(player.playUntil(() -> board.getY() == 300, 1.5));
	}

	@Test
	public void backPausesAndResumesButNotDuringADeath() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		Sprite board = board(scene);
		player.play(0.3);
		pause(player);
		// While paused the scene ignores updates, so the score must not change over the next 0.3
		// s.
		assertTrue(scene.isIgnoreUpdate());
		int score = RunTest.score(scene);
		player.play(0.3);
		assertEquals(score, RunTest.score(scene));

		player.pressBack();
		assertTrue(player.playUntil(() -> board.getY() == 600 + board.getHeight() * 0.5f, 1.5));
		assertFalse(scene.isIgnoreUpdate());
		player.play(0.3);
		assertTrue(RunTest.score(scene) > score);

		// A box (type 1) in the player's lane ends the run. Back during the death must neither
		// pause the game nor move the board.
		RunTest.placeAhead(scene, RunTest.item(scene, 1), scene.mPlayerSprite.getY());
		assertTrue(player.playUntil(() -> HazardsTest.gameOver(scene), 1));
		player.pressBack();
		player.play(0.5);
		assertFalse(scene.isIgnoreUpdate());
		assertEquals(600 + board.getHeight() * 0.5f, board.getY(), 0);
	}

	@Test
	public void restartStartsAFreshGameAtSpeedTen() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		// Set to 40, as superman mode does, so the checks after the restart show the new game
		// starts again at 10.
		GameData.getInstance().pParallaxChangePerSecond = 40;
		pause(player);
		// The restart happens on ACTION_DOWN; the new scene is checked before the matching
		// ACTION_UP is sent.
		player.touch(MotionEvent.ACTION_DOWN, 700, 300);
		GameScene fresh = player.scene();
		assertNotSame(scene, fresh);
		assertSame(fresh, ResourcesManager.getInstance().engine.getScene());
		assertTrue(scene.isDisposed());
		assertEquals(10, GameData.getInstance().pParallaxChangePerSecond, 0);
		assertEquals(10, fresh.mBackground.getSpeed(), 0);
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		player.touch(MotionEvent.ACTION_UP, 700, 300);
		player.play(0.3);
		assertFalse(fresh.isIgnoreUpdate());
		assertTrue(RunTest.score(fresh) > 0);
	}

	/** The old game's timers on the engine, debris and superman, stop with it. */
	@Test
	public void restartAfterABurstInSupermanModeKeepsTheNewGameAtSpeedTen() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		scene.mCoin = 50;
		// Fifty coins must start superman mode within half a second.
		assertTrue(player.playUntil(() -> scene.mPlayerSprite.issuperman, 0.5));
		long started = System.nanoTime();
		ItemSprite box = RunTest.item(scene, 1);
		player.everyFrame = () -> box.setPosition(scene.mPlayerSprite.getX(), scene.mPlayerSprite.getY());
		// The box, held on the player, bursts in superman mode.
		assertTrue(player.playUntil(box::getTouch, 1));
		player.everyFrame = null;
		long burst = System.nanoTime();
		pause(player);
		player.tap(700, 300);
		// The restart must come within two seconds of the burst.
		assertTrue(System.nanoTime() - burst < 2e9);
		GameScene fresh = player.scene();
		// Plays until at least 15.5 s after superman began, and for at least 2 s, so the old
		// game's timers would have fired by now had they outlived it.
		player.play(Math.max(2, 15.5 - (System.nanoTime() - started) / 1e9));
		assertEquals(10, GameData.getInstance().pParallaxChangePerSecond, 0);
		assertEquals(10, fresh.mBackground.getSpeed(), 0);
	}

	/** Exit in superman mode: the game's textures go, and its timer does not slow the next game. */
	@Test
	public void exitReturnsToTheMainMenu() {
		GamePlayer player = GamePlayer.atMainMenu();
		Object menu = SceneManager.getInstance().getCurrentScene();
		// A tap at (500, 240) on the main menu starts a game.
		player.tap(500, 240);
		GameScene scene = player.scene();
		scene.mCoin = 50;
		assertTrue(player.playUntil(() -> scene.mPlayerSprite.issuperman, 0.5));
		long started = System.nanoTime();
		pause(player);
		player.touch(MotionEvent.ACTION_DOWN, 300, 300);
		assertSame(menu, SceneManager.getInstance().getCurrentScene());
		assertSame(menu, ResourcesManager.getInstance().engine.getScene());
		assertTrue(scene.isDisposed());
		// The game's atlases must be off the hardware, the menu atlas back on it, and the camera
		// centred at (500, 300).
		assertFalse(ResourcesManager.getInstance().GuyTextureAtlas.isLoadedToHardware());
		assertFalse(ResourcesManager.getInstance().GameBackground2TextureAtlas.isLoadedToHardware());
		assertFalse(ResourcesManager.getInstance().GameBackground3TextureAtlas.isLoadedToHardware());
		assertTrue(((ITexture) field(ResourcesManager.getInstance(), ResourcesManager.class, "menuTextureAtlas")).isLoadedToHardware());
		assertEquals(500, ResourcesManager.getInstance().camera.getCenterX(), 0);
		assertEquals(300, ResourcesManager.getInstance().camera.getCenterY(), 0);
		player.touch(MotionEvent.ACTION_UP, 300, 300);
		player.play(0.2);
		assertSame(menu, SceneManager.getInstance().getCurrentScene());
		player.tap(500, 240);
		player.play(Math.max(2, 15.5 - (System.nanoTime() - started) / 1e9));
		assertEquals(10, GameData.getInstance().pParallaxChangePerSecond, 0);
	}
}
