package com.welnetia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A pooled piece of debris. Its dead flag and timer work as PlayerSprite's do.
 */
public class Shell extends Sprite {
	private boolean dead = false;

	public Shell(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public void resetDead() {
		dead = false;
	}

	public void renewTime() {

	}
}
