/*
 * Reuses Shell objects. A new shell is built off to one side and attached once to the scene's
 * first child. obtainShell shows and places a shell and restarts its time through renewTime.
 * recyclePoolItem strips its modifiers, hides it, freezes it, parks it at (0,-700) and clears its
 * dead state through resetDead, so a reused shell starts fresh.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.zalnorel.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectPool extends GenericPool<Shell> {
    // Texture region
    private ITextureRegion mTextureRegion;

    // Parent game
    protected final GameActivity mParent;
    
    /**
     * Only getFirstChild is used, so shells go on a different layer from ItemSprites, which attach
     * to getLastChild.
     */
    private BaseScene mScene;

    public ObjectPool(ITextureRegion pTextureRegion, GameActivity pParent,GameScene gamescene) {
            if (pTextureRegion == null) {
                    throw new IllegalArgumentException("The texture region must not be NULL");
            }


            this.mTextureRegion = pTextureRegion;
            this.mParent = pParent;
            this.mScene =gamescene;
    }

    @Override
    public synchronized Shell obtainPoolItem() {
            Shell shell = super.obtainPoolItem();
            shell.reset();
            return shell;
    }

    @Override
    public synchronized void recyclePoolItem(Shell shell) {
            shell.clearEntityModifiers();
            shell.setVisible(false);
            shell.setPosition(0, -700);
            shell.setIgnoreUpdate(true);
            shell.resetDead();
            super.recyclePoolItem(shell);
    }

    @Override
    protected Shell onAllocatePoolItem() {
            // All shells share this region; it is not deep-copied as in AnimatedSpritePool.
            Shell shell = new Shell(0, -1180, this.mTextureRegion, ResourcesManager.getInstance().vbom);      
            shell.setCullingEnabled(true);
            mScene.getFirstChild().attachChild(shell);
            return shell;
    }

    public Shell obtainShell(float pX, float pY) {
            Shell shell = obtainPoolItem();
            shell.setIgnoreUpdate(false);
            shell.setVisible(true);
            shell.setPosition(pX, pY);
            // Called on each obtain, so a recycled shell does not carry over time from its last
            // use.
            shell.renewTime();
            return shell;
    }

}
