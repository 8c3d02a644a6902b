package com.zalnorel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welnetia.manager.SceneManager;
import com.welnetia.scene.GameScene;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a person would: launches GameActivity, lets real time pass while the main
 * Looper runs the engine's frames, and touches the screen at camera coordinates (1000 x 600,
 * y upward).
 */
public class GamePlayer {

	/** Thrown instead of ending the JVM when the game calls System.exit. */
	public static class ExitCalled extends SecurityException {
		public final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	/** Run after every frame, to keep a situation that a test has arranged. */
	public Runnable everyFrame;

	public GamePlayer() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the game and waits until the main menu has replaced the splash. */
	public static GamePlayer atMainMenu() {
		GamePlayer player = new GamePlayer();
		player.play(0.6);
		return player;
	}

	/** Presses Play on the main menu and returns the game scene that it starts. */
	public static GamePlayer inGame() {
		GamePlayer player = atMainMenu();
		player.tap(500, 240);
		return player;
	}

	public GameScene scene() {
		return (GameScene) SceneManager.getInstance().getCurrentScene();
	}

	/** About one frame's real time passes, and the frame runs; then everyFrame, if set. */
	public void frame() {
		try {
			Thread.sleep(15);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		if (everyFrame != null) {
			everyFrame.run();
		}
	}

	/** Lets the given real seconds pass, running the frames that fall due meanwhile. */
	public void play(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
		}
	}

	/** Plays until the condition holds, for at most the given seconds; false if it never did. */
	public boolean playUntil(BooleanSupplier condition, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				return false;
			}
			frame();
		}
		return true;
	}

	public void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A touch action at camera coordinates, dispatched to the activity's window. */
	public void touch(int action, float cameraX, float cameraY) {
		View surface = renderSurface();
		int[] origin = new int[2];
		surface.getLocationInWindow(origin);
		float x = origin[0] + cameraX * surface.getWidth() / 1000f;
		float y = origin[1] + (600 - cameraY) * surface.getHeight() / 600f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine's view: the first child of the frame that holds the banner on top. */
	public static View renderSurface() {
		return ((ViewGroup) GameActivity.adView.getParent()).getChildAt(0);
	}

	/** A press and a release at the same point. */
	public void tap(float cameraX, float cameraY) {
		touch(MotionEvent.ACTION_DOWN, cameraX, cameraY);
		touch(MotionEvent.ACTION_UP, cameraX, cameraY);
	}

	/** Runs the action with System.exit turned into ExitCalled. */
	@SuppressWarnings("removal")
	public static void trappingExit(Runnable action) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkPermission(java.security.Permission permission, Object context) {
			}
		});
		try {
			action.run();
		} finally {
			System.setSecurityManager(previous);
		}
	}

	/** A private field's value, for what the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
