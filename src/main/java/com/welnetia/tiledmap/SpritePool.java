/*
 * Reuses plain sprites of one texture region for either the game scene or the main-menu scene.
 * Each sprite is attached to the scene once at allocation with z-index 1. ObtainSprite places and
 * shows it, and recycling hides it, parks it at (0, 700) and stops its updates.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.zalnorel.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class SpritePool extends GenericPool<Sprite> {
	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;
	
	public SpritePool(ITextureRegion pTextureRegion,GameActivity pParent, GameScene gamescene) 
	{
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = gamescene;
	}

	/**
	 * Same as the game-scene constructor, but for the main-menu scene.
	 */
	public SpritePool(ITextureRegion pTextureRegion,GameActivity pParent, MainMenuScene mainmenuscene) 
	{
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = mainmenuscene;
	}

	@Override
	public synchronized Sprite obtainPoolItem() 
	{
	    final Sprite sprite = super.obtainPoolItem();
	    // Applies to fresh and recycled sprites alike.
	    sprite.reset();
	    return sprite;
	}
	
	@Override
    public synchronized void recyclePoolItem(final Sprite sprite) 
	{
	    sprite.setVisible(false);
	    // The parking spot; ObtainSprite always moves the sprite to its new place.
	    sprite.setPosition(0, 700);
	    sprite.setIgnoreUpdate(true);
	    super.recyclePoolItem(sprite);
	}

	@Override
	protected Sprite onAllocatePoolItem() 
	{
	    // Starts at (0, 480) until ObtainSprite places it.
	    final Sprite sprite = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
	    mScene.attachChild(sprite);
	    sprite.setZIndex(1);
        sprite.setVisible(true);
	    return sprite;
	}
	
	public Sprite ObtainSprite(float px,float py)
    {
            final Sprite sprite = this.obtainPoolItem();
            sprite.setIgnoreUpdate(false);
            sprite.setVisible(true);
            sprite.setPosition(px, py);
            return sprite;
    }
	

	
}
