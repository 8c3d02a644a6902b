package com.welnetia.manager;

import com.welnetia.base.BaseScene;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity.OnCreateSceneCallback;

/**
 * Singleton that creates the scenes, switches between them and loads and unloads the textures
 * each one needs.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene gameScene;

	private BaseScene currentScene;

	public enum SceneType {
		SCENE_SPLASH,
		SCENE_MENU,
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	private void setScene(BaseScene scene) {
		ResourcesManager.getInstance().engine.setScene(scene);
		currentScene = scene;
	}

	/**
	 * The engine sets the splash itself, through the callback.
	 */
	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	/**
	 * The game's resources are loaded here too, because the menu's runner uses the player's
	 * region.
	 */
	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		ResourcesManager.getInstance().loadGameResources();
		menuScene = new MainMenuScene();
		setScene(menuScene);
		splashScene.disposeScene();
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene = null;
	}

	/**
	 * From the menu the menu textures make room for the game's; from a game (a restart) the old
	 * game's timers on the engine are cleared and its scene is disposed. Either way a new game
	 * scene is set.
	 */
	public void loadGameScene(final Engine mEngine) {
		if (currentScene == menuScene) {
			ResourcesManager.getInstance().unloadMenuTextures();
			ResourcesManager.getInstance().loadGameResources();
		} else {
			mEngine.clearUpdateHandlers();
			gameScene.disposeScene();
		}
		gameScene = new GameScene();
		setScene(gameScene);
	}

	/**
	 * The game's timers on the engine are cleared before its scene is disposed.
	 */
	public void createMenuFromGameScene(final Engine mEngine) {
		mEngine.clearUpdateHandlers();
		gameScene.disposeScene();
		gameScene = null;
		ResourcesManager.getInstance().unloadGameTextures();
		ResourcesManager.getInstance().loadMenuTextures();
		setScene(menuScene);
	}
}
