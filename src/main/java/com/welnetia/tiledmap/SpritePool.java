package com.welnetia.tiledmap;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.zalnorel.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of sprites attached straight to one scene, either the game scene or the main menu. Recycled
 * sprites stay attached.
 */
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

	public SpritePool(ITextureRegion pTextureRegion,GameActivity pParent, MainMenuScene MainMenuScene) 
	{
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = MainMenuScene;
	}

	@Override
	public synchronized Sprite obtainPoolItem() 
	{
	    final Sprite mBullet = super.obtainPoolItem();
	    mBullet.reset();
	    return mBullet;
	}
	
	@Override
    public synchronized void recyclePoolItem(final Sprite mBullet) 
	{
	    mBullet.setVisible(false);
	    // Parked hidden at (0, 700) with updates ignored until obtained again.
	    mBullet.setPosition(0, 700);
	    mBullet.setIgnoreUpdate(true);
	    super.recyclePoolItem(mBullet);
	}

	@Override
	protected Sprite onAllocatePoolItem() 
	{
	    // New sprites start visible at (0, 480). Z index 1 applies only once the scene sorts its
	    // children.
	    final Sprite mBullet = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
	    mScene.attachChild(mBullet);
	    mBullet.setZIndex(1);
        mBullet.setVisible(true);
	    return mBullet;
	}
	
	/**
	 * Clears the recycle state, then places the sprite; it is visible as soon as this returns.
	 */
	public Sprite ObtainSprite(float px,float py)
    {
            final Sprite mBullet = this.obtainPoolItem();
            mBullet.setIgnoreUpdate(false);
            mBullet.setVisible(true);
            mBullet.setPosition(px, py);
            return mBullet;
    }
	

	
}
