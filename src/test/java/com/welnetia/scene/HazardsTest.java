/*
 * Robolectric tests of what endangers the run: superman mode after fifty coins, the bird and the
 * big bird, the falling stone, and death. Collisions are checked only at intervals, so the helpers
 * use GamePlayer.everyFrame to hold sprites in place each frame. keepBoxesHarmless marks boxes as
 * already met, so that only the hazard under test can end a run. killTheNextBird runs whatever
 * hook is already set alongside its own, so it needs one set first. Physics bodies and private
 * scene fields are read directly.
 */
package com.welnetia.scene;

import static com.zalnorel.activity.GamePlayer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.tiledmap.BirdSprite;
import com.welnetia.tiledmap.ItemSprite;
import com.welnetia.tiledmap.Shell;
import com.zalnorel.activity.GameActivity;
import com.zalnorel.activity.GamePlayer;

import java.util.Iterator;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the run throws at the player: superman mode, enemies, the stone and death. */
@RunWith(RobolectricTestRunner.class)
public class HazardsTest {

	static int bodies(GameScene scene) {
		int count = 0;
		// The loop's update step calls next, so the bodies are counted without being read.
		for (Iterator<Body> it = scene.mPhysicsWorld.getBodies(); it.hasNext(); it.next()) {
			count++;
		}
		return count;
	}

	static boolean gameOver(GameScene scene) {
		// The scene's own isgameover field, not the one in GameData.
		return field(scene, GameScene.class, "isgameover");
	}

	/** Boxes are taken as already met, so that only what a test looks at can end the run. */
	static void keepBoxesHarmless(GamePlayer player, GameScene scene) {
		player.everyFrame = () -> {
			for (ItemSprite item : scene.coins) {
				// Type 0 is a coin and is left alone, so coins can still be collected.
				if (item.getType() != 0) {
					item.setTouch(true);
				}
			}
		};
	}

	/** Waits for the bird, throws the dart and keeps it on the bird until it hits. */
	static BirdSprite killTheNextBird(GamePlayer player, GameScene scene) {
		BirdSprite bird = field(scene, GameScene.class, "mBird");
		assertTrue(player.playUntil(bird::isVisible, 20));
		// The bird appears at x 950; this waits until it has moved in past 940 before the throw.
		assertTrue(player.playUntil(() -> bird.getX() < 940, 1));
		// A press on the left half throws the dart.
		player.touch(MotionEvent.ACTION_DOWN, 300, 300);
		// The current hook runs on inside the new one and is put back once the bird is hit; it
		// must not be null.
		Runnable keepBoxesHarmless = player.everyFrame;
		player.everyFrame = () -> {
			keepBoxesHarmless.run();
			scene.mDart.setPosition(bird.getX(), bird.getY());
		};
		assertTrue(player.playUntil(() -> !bird.isVisible(), 1));
		player.everyFrame = keepBoxesHarmless;
		return bird;
	}

	@Test
	public void fiftyCoinsGiveFifteenSecondsOfSupermanMode() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		Sprite bar = field(scene, GameScene.class, "mMenuLifedownSprite");
		scene.mCoin = 50;
		assertTrue(player.playUntil(() -> scene.mPlayerSprite.issuperman, 0.5));
		long started = System.nanoTime();
		assertTrue(scene.mCoverSprite.isVisible());
		assertEquals(0, scene.mCoin);
		// The speed is four times the normal 10, both in GameData and in the background.
		assertEquals(40, GameData.getInstance().pParallaxChangePerSecond, 0);
		assertEquals(40, scene.mBackground.getSpeed(), 0);
		float barX = bar.getX();
		player.play(1);
		// The mMenuLifedownSprite bar moves more than 10 px left within one second.
		assertTrue(bar.getX() < barX - 10);

		// Meanwhile a box in the way bursts, and coins count for nothing. At four times the
		// speed an item can pass between two checks, so these are held in the way until met.
		ItemSprite box = RunTest.item(scene, 1);
		ItemSprite coin = RunTest.item(scene, 0);
		RunTest.placeAhead(scene, box, scene.mPlayerSprite.getY());
		RunTest.placeAhead(scene, coin, scene.mPlayerSprite.getY());
		player.everyFrame = () -> {
			for (ItemSprite item : new ItemSprite[] { box, coin }) {
				if (!item.getTouch()) {
					item.setPosition(scene.mPlayerSprite.getX(), scene.mPlayerSprite.getY());
				}
			}
		};
		assertTrue(player.playUntil(() -> box.getTouch() && coin.getTouch(), 1));
		player.everyFrame = null;
		assertFalse(box.isVisible());
		assertEquals(0, scene.mCoin);
		player.play(0.3);
		// The box's burst must not end the run.
		assertFalse(gameOver(scene));
		assertTrue(scene.mPlayerSprite.isVisible());

		// Superman ends later than 14.8 s after it began and within the 16 s wait, and the speed
		// returns to 10.
		assertTrue(player.playUntil(() -> !scene.mPlayerSprite.issuperman, 16));
		assertTrue(System.nanoTime() - started > 14.8e9);
		assertFalse(scene.mCoverSprite.isVisible());
		assertEquals(10, GameData.getInstance().pParallaxChangePerSecond, 0);
		assertEquals(10, scene.mBackground.getSpeed(), 0);
		assertTrue(scene.mPlayerSprite.isVisible());
	}

	@Test
	public void aDartBurstsTheBirdIntoPiecesThatGoAfterTwoSeconds() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		keepBoxesHarmless(player, scene);
		BirdSprite bird = field(scene, GameScene.class, "mBird");
		assertTrue(player.playUntil(bird::isVisible, 20));
		// It comes from the right for the bottom lane, where the player runs.
		assertEquals(950, bird.getX(), 0);
		assertEquals(400, bird.getY(), 0);
		assertTrue(player.playUntil(() -> bird.getX() < 700, 2));
		// The bird drops 235 px for every 750 px it moves left: at x 700 it is (950 - 700) × 235 /
		// 750 ≈ 78 px below 400, within 2.
		assertEquals((950 - bird.getX()) * 235 / 750, 400 - bird.getY(), 2);

		int before = bodies(scene);
		int connectors = scene.mPhysicsWorld.getPhysicsConnectorManager().size();
		killTheNextBird(player, scene);
		assertEquals(0, scene.lastkilledbigenemytype);
		assertEquals(1, scene.bigenemykilled);
		assertTrue(((Sprite) field(scene, GameScene.class, "mHUDbirdSprite1")).isVisible());
		assertFalse(scene.mDart.isVisible());
		// The burst adds six bodies, each with a connector, so the connector at the old count is
		// the first new piece.
		assertEquals(before + 6, bodies(scene));
		assertEquals(connectors + 6, scene.mPhysicsWorld.getPhysicsConnectorManager().size());
		Shell piece = (Shell) scene.mPhysicsWorld.getPhysicsConnectorManager().get(connectors).getShape();
		assertTrue(piece.isVisible());

		// After 2.2 s the six bodies and connectors are gone and the piece is hidden.
		player.play(2.2);
		assertEquals(before, bodies(scene));
		assertEquals(connectors, scene.mPhysicsWorld.getPhysicsConnectorManager().size());
		assertFalse(piece.isVisible());
	}

	@Test
	public void aSecondBirdInARowSendsTheBigBirdForSevenSeconds() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		keepBoxesHarmless(player, scene);
		// Records one bird (type 0) as just killed, so the next kill is the second in a row.
		scene.lastkilledbigenemytype = 0;
		scene.bigenemykilled = 1;
		BirdSprite bird = killTheNextBird(player, scene);
		long sent = System.nanoTime();
		assertTrue(bird.isbigbirdshowed);
		// While the big bird is shown, the player is hidden and the speed is 40.
		assertFalse(scene.mPlayerSprite.isVisible());
		assertEquals(40, GameData.getInstance().pParallaxChangePerSecond, 0);
		AnimatedSprite bigBird = field(bird, BirdSprite.class, "bigbird");
		assertTrue(bigBird.isVisible());

		// The player comes back later than 6.8 s after the big bird was sent and within the 8 s
		// wait.
		assertTrue(player.playUntil(() -> scene.mPlayerSprite.isVisible(), 8));
		assertTrue(System.nanoTime() - sent > 6.8e9);
		assertFalse(bird.isbigbirdshowed);
		assertFalse(bigBird.isVisible());
		assertEquals(10, GameData.getInstance().pParallaxChangePerSecond, 0);
	}

	@Test
	public void aBirdThatReachesThePlayerEndsTheRun() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		keepBoxesHarmless(player, scene);
		BirdSprite bird = field(scene, GameScene.class, "mBird");
		assertTrue(player.playUntil(bird::isVisible, 20));
		// Its flight meets the player for less than one 100 ms check, so it is held on him.
		Runnable keepBoxesHarmless = player.everyFrame;
		player.everyFrame = () -> {
			keepBoxesHarmless.run();
			bird.setPosition(scene.mPlayerSprite.getX(), scene.mPlayerSprite.getY());
		};
		assertTrue(player.playUntil(() -> gameOver(scene), 2));
		// The bird marks itself touched when it meets the player; no dart was thrown.
		assertTrue(bird.getTouch());
		// getFly is false, so the dart played no part in this death.
		assertFalse(scene.mDart.getFly());
	}

	@Test
	public void theStoneFallsAndBreaksIntoSixFragmentsWithAShake() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		Sprite stone = field(scene, GameScene.class, "mStoneSprite");
		Body stoneBody = field(scene, GameScene.class, "mStoneBody");
		// The stone's body is dynamic before it breaks.
		assertEquals(BodyType.DynamicBody, stoneBody.getType());
		// It falls faster and faster under gravity, then breaks.
		assertTrue(player.playUntil(() -> stone.getY() < 590, 0.5));
		float y0 = stone.getY();
		player.play(0.25);
		float y1 = stone.getY();
		player.play(0.25);
		// Gravity speeds the fall: the drop over the second quarter-second must beat the first by
		// more than 20 px.
		assertTrue(y1 - stone.getY() > y0 - y1 + 20);
		assertTrue(player.playUntil(() -> !stone.isVisible(), 2));
		float x = field(scene, GameScene.class, "stonex");
		float y = field(scene, GameScene.class, "stoney");
		// It breaks at or below y 180, and its body is static afterwards.
		assertTrue(y <= 180);
		assertEquals(BodyType.StaticBody, stoneBody.getType());
		// The fragments' sprites follow their bodies at the next physics step.
		player.frame();
		for (int i = 1; i <= 6; i++) {
			Body fragment = field(scene, GameScene.class, "mB" + i + "body");
			assertEquals(BodyType.DynamicBody, fragment.getType());
			Sprite piece = field(scene, GameScene.class, "mB" + i);
			// Each of the six fragments starts within 60 px of the point where the stone broke.
			assertEquals(x, piece.getX(), 60);
			assertEquals(y, piece.getY(), 60);
		}
		assertTrue(((Sound) field(null, SFXManager.class, "sStonecrashSound")).isPlaying());
		// The camera centre must leave (500, 300) within 0.2 s and be exactly back there 0.6 s
		// later.
		assertTrue(player.playUntil(() -> ResourcesManager.getInstance().camera.getCenterX() != 500 || ResourcesManager.getInstance().camera.getCenterY() != 300, 0.2));
		player.play(0.6);
		assertEquals(500, ResourcesManager.getInstance().camera.getCenterX(), 0);
		assertEquals(300, ResourcesManager.getInstance().camera.getCenterY(), 0);
	}

	@Test
	public void deathThrowsARagdollInSlowMotionThenSavesTheBestAndShowsTheBoard() {
		GamePlayer player = GamePlayer.inGame();
		GameScene scene = player.scene();
		int before = bodies(scene);
		// Nothing holds the boxes off here, so a run left to itself must end within 10 s.
		assertTrue(player.playUntil(() -> gameOver(scene), 10));
		long died = System.nanoTime();
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
		assertTrue((Boolean) field(null, GameScene.class, "isSlowMotionActive"));
		assertTrue(((Sound) field(null, SFXManager.class, "sDieSound")).isPlaying());
		assertFalse(scene.mPlayerSprite.isVisible());
		// Six ragdoll bodies appear where the player was, and the torso is held by at least four
		// joints.
		assertEquals(before + 6, bodies(scene));
		Sprite torso = field(scene, GameScene.class, "mBodySprite");
		PhysicsConnector torsoConnector = scene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(torso);
		assertTrue(torsoConnector.getBody().getJointList().size >= 4);
		assertEquals(scene.mPlayerSprite.getX(), torso.getX(), 60);
		assertEquals(scene.mPlayerSprite.getY(), torso.getY(), 60);

		float torsoX = torso.getX();
		float torsoY = torso.getY();
		float parallax = scene.mBackground.mParallaxValueX;
		player.play(0.5);
		// In slow motion the parallax value grows about 2.5 in 0.5 s, half of the 5 that normal
		// play at speed 10 gives.
		assertEquals(2.5, scene.mBackground.mParallaxValueX - parallax, 0.8);
		assertTrue(Math.abs(torso.getX() - torsoX) + Math.abs(torso.getY() - torsoY) > 5);

		Sprite board = field(scene, GameScene.class, "boardMenu");
		assertTrue(player.playUntil(() -> board.getY() == 300, 5));
		// The board arrives more than 3.9 s after the death.
		assertTrue(System.nanoTime() - died > 3.9e9);
		int best = field(scene, GameScene.class, "mBestScore");
		assertTrue(best > 0);
		// The best score is saved in the preferences named running under the key score.
		assertEquals(best, player.activity.getSharedPreferences("running", 0).getInt("score", 0));
		assertFalse((Boolean) field(null, GameScene.class, "isSlowMotionActive"));
	}
}
