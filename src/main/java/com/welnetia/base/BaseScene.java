package com.welnetia.base;

import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of every scene. The fields are filled from ResourcesManager before createScene runs, so
 * prepareManager must have been called first.
 */
public abstract class BaseScene extends Scene {

	protected Engine engine;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;

	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.vbom = resourcesManager.vbom;
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
}
