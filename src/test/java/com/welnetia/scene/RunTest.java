/*
 * Robolectric tests of normal play: the player's starting place, the growth of distance and speed,
 * lane jumps, the dart, and how items scroll and act when met. Items live in scene.coins and are
 * told apart by type; the tests use 0 as a coin, 1 as a box and 2 as a tall box. The helpers find
 * an item by type or position and can move one into the player's way with its touched flag
 * cleared. This way a test need not wait for the item to arrive on its own.
 */
package com.welnetia.scene;

import static com.zalnorel.activity.GamePlayer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.tiledmap.DartSprite;
import com.welnetia.tiledmap.ItemSprite;
import com.welnetia.tiledmap.PlayerSprite;
import com.zalnorel.activity.GamePlayer;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The run itself: scrolling, distance, lanes, the dart and the items. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

	static int score(GameScene scene) {
		return field(scene, GameScene.class, "mScore");
	}

	static String text(GameScene scene, String name) {
		return ((Text) field(scene, GameScene.class, name)).getText().toString();
	}

	static ItemSprite item(GameScene scene, int type) {
		// Returns the first match in list order, so repeated calls give the same sprite; fails if
		// there is none.
		for (ItemSprite item : scene.coins) {
			if (item.getType() == type) {
				return item;
			}
		}
		throw new AssertionError("no item of type " + type);
	}

	static ItemSprite visibleBox(GameScene scene, float y, float minX) {
		for (ItemSprite item : scene.coins) {
			// The lane's y is compared exactly, and only a visible box to the right of minX
			// counts.
			if (item.getType() == 1 && item.isVisible() && item.getY() == y && item.getX() > minX) {
				return item;
			}
		}
		return null;
	}

	/** Puts an item just ahead of the player, in its way. */
	static void placeAhead(GameScene scene, ItemSprite item, float y) {
		// 90 px ahead in x. The touched flag is cleared so that an item met before will act again.
		item.setPosition(scene.mPlayerSprite.getX() + 90, y);
		item.setVisible(true);
		item.setTouch(false);
	}

	@Test
	public void thePlayerRunsInTheBottomLaneUnderTheScore() {
		GamePlayer player = GamePlayer.atMainMenu();
		// A stored best of 1234 must show as BEST: 1234.
		player.activity.getSharedPreferences("running", 0).edit().putInt("score", 1234).commit();
		player.tap(500, 240);
		GameScene scene = player.scene();

		assertEquals(200, scene.mPlayerSprite.getX(), 0);
		// The player starts in the bottom lane at (200, 165).
		assertEquals(165, scene.mPlayerSprite.getY(), 0);
		assertTrue(scene.mPlayerSprite.isplayerinbottom);
		Sound run = field(null, SFXManager.class, "sRunSound");
		assertTrue(run.isPlaying());
		assertTrue(run.isLooping());
		assertEquals("BEST: 1234", text(scene, "bestscoretext"));
		assertTrue(text(scene, "scoretext").startsWith("DISTANCE:"));
		assertSame(ResourcesManager.getInstance().camera.getHUD(), ((Text) field(scene, GameScene.class, "scoretext")).getParent());
		Sprite stone = field(scene, GameScene.class, "mStoneSprite");
		assertTrue(stone.isVisible());

		float parallax = scene.mBackground.mParallaxValueX;
		player.play(0.5);
		// At speed 10 the parallax value grows 10 a second, so about 5 in 0.5 s, within 1.5.
		assertEquals(parallax + 5, scene.mBackground.mParallaxValueX, 1.5);
		// The stone is falling and is somewhere between 180 and 600.
		assertTrue(stone.getY() < 600 && stone.getY() > 180);
	}

	@Test
	public void distanceGrowsBySpeedEvery100msAndTheSpeedSteps() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		int previous = score(scene);
		long previousTime = 0;
		int steps = 0;
		long end = System.currentTimeMillis() + 700;
		// Steps frames for 700 ms of wall time. Each change in score must be +10 (the speed) and
		// come at least 95 ms after the last one.
		while (System.currentTimeMillis() < end) {
			player.frame();
			int now = score(scene);
			if (now != previous) {
				assertEquals(10, now - previous);
				if (previousTime != 0) {
					assertTrue(System.currentTimeMillis() - previousTime >= 95);
				}
				previousTime = System.currentTimeMillis();
				previous = now;
				steps++;
			}
		}
		assertTrue(steps >= 4);
		assertEquals("DISTANCE: " + previous, text(scene, "scoretext"));
		// With no higher stored best, BEST follows the distance.
		assertEquals("BEST: " + previous, text(scene, "bestscoretext"));

		// Fast forward through the points by raising the speed.
		GameData.getInstance().pParallaxChangePerSecond = 5000;
		assertTrue(player.playUntil(() -> score(scene) >= 20000, 3));
		// The speed steps to 7500 once the distance passes 20000 and to 9000 at 40000, then holds
		// at 9000.
		assertEquals(7500, GameData.getInstance().pParallaxChangePerSecond, 0);
		assertEquals(7500, scene.mBackground.getSpeed(), 0);
		assertTrue(player.playUntil(() -> score(scene) >= 40000, 3));
		assertEquals(9000, GameData.getInstance().pParallaxChangePerSecond, 0);
		assertEquals(9000, scene.mBackground.getSpeed(), 0);
		player.play(0.3);
		assertEquals(9000, GameData.getInstance().pParallaxChangePerSecond, 0);
	}

	@Test
	public void aPressOnTheRightHalfJumpsToTheOtherLaneAndBack() {
		GamePlayer player = GamePlayer.inGame();
		PlayerSprite runner = player.scene().mPlayerSprite;

		// A tap on the right half starts a jump. A second tap 0.1 s into it does not turn the jump
		// back, and the player lands flipped in the top lane at 435.
		player.tap(800, 300);
		assertTrue(runner.isJumping());
		player.play(0.1);
		player.tap(800, 300);
		assertTrue(player.playUntil(() -> !runner.isJumping(), 2));
		assertEquals(200, runner.getX(), 0);
		assertEquals(435, runner.getY(), 0);
		assertTrue(runner.isFlippedVertical());
		assertFalse(runner.isplayerinbottom);
		player.play(0.3);
		assertEquals(435, runner.getY(), 0);

		// Any y on the right half counts; a press at y 100 jumps back to the bottom lane.
		player.touch(MotionEvent.ACTION_DOWN, 700, 100);
		assertTrue(player.playUntil(() -> !runner.isJumping(), 2));
		assertEquals(165, runner.getY(), 0);
		assertFalse(runner.isFlippedVertical());
		assertTrue(runner.isplayerinbottom);
	}

	@Test
	public void aPressOnTheLeftHalfThrowsOneDart() {
		GamePlayer player = GamePlayer.inGame();
		DartSprite dart = player.scene().mDart;
		long thrown = System.nanoTime();
		player.touch(MotionEvent.ACTION_DOWN, 300, 300);
		assertTrue(dart.isVisible());
		// The dart starts at the player's position.
		assertEquals(200, dart.getX(), 0);
		assertEquals(165, dart.getY(), 0);

		player.play(0.4);
		float x = dart.getX();
		assertTrue(x > 400 && x < 1100);
		assertEquals(165, dart.getY(), 0);
		// A second press while the dart is flying throws no new one, so its x does not go back.
		player.touch(MotionEvent.ACTION_DOWN, 100, 500);
		assertTrue(dart.getX() >= x);

		assertTrue(player.playUntil(() -> !dart.isVisible(), 1.5));
		assertTrue(System.nanoTime() - thrown >= 0.95e9);
		// The dart disappears no sooner than about a second after the throw and is left at x -200.
		assertEquals(-200, dart.getX(), 0);
	}

	@Test
	public void aWaveOfBoxesScrollsWithTheGround() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		assertTrue(player.playUntil(() -> visibleBox(scene, 165, 1000) != null, 14));
		ItemSprite bottom = visibleBox(scene, 165, 1000);
		ItemSprite top = visibleBox(scene, 435, 1700);
		assertNotNull(top);
		// A wave puts a bottom-lane box near x 1100 and a top-lane box near x 1800, within 25.
		assertEquals(1100, bottom.getX(), 25);
		assertEquals(1800, top.getX(), 25);

		// An item takes up the ground's speed at its next check, within 100 ms.
		player.play(0.15);
		float bottomX = bottom.getX();
		float topX = top.getX();
		float parallax = scene.mBackground.mParallaxValueX;
		player.play(0.5);
		// Ground shift is the change in parallax times the factor -40: 0.5 s at speed 10 gives 5 ×
		// -40 = -200 px. Each box must have moved the same amount, within 25.
		float groundShift = (scene.mBackground.mParallaxValueX - parallax) * GameData.getInstance().pParallaxFactorX;
		assertTrue(groundShift < -150);
		assertEquals(groundShift, bottom.getX() - bottomX, 25);
		assertEquals(groundShift, top.getX() - topX, 25);
	}

	@Test
	public void coinsAreCollectedTheTallBoxIsPassedMidJumpAndABoxEndsTheRun() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		ItemSprite coin = item(scene, 0);
		placeAhead(scene, coin, 165);
		assertTrue(player.playUntil(() -> scene.mCoin == 1, 1));
		assertTrue(coin.getTouch());
		player.play(0.9);
		// A collected coin keeps scrolling off to the left at y 245.
		assertTrue(coin.getX() < 0);
		assertEquals(245, coin.getY(), 0);

		// Mid-jump, 0.15 s in, the tall box at y 300 is met in the air; it disappears and the run
		// goes on.
		player.tap(800, 300);
		player.play(0.15);
		ItemSprite tallBox = item(scene, 2);
		placeAhead(scene, tallBox, 300);
		assertTrue(player.playUntil(() -> tallBox.getTouch(), 1));
		assertFalse(tallBox.isVisible());
		player.play(0.7);
		assertFalse(GameData.getInstance().isgameover);
		assertFalse((Boolean) field(scene, GameScene.class, "isgameover"));
		assertTrue(scene.mPlayerSprite.isVisible());

		// A box in the player's lane ends the run and hides the player.
		placeAhead(scene, item(scene, 1), scene.mPlayerSprite.getY());
		assertTrue(player.playUntil(() -> field(scene, GameScene.class, "isgameover"), 1));
		assertFalse(scene.mPlayerSprite.isVisible());
	}
}
