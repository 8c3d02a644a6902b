/*
 * Reuses ItemSprite pickups instead of creating one for every spawn. GenericPool hands back a
 * recycled item if it has one, or else calls onAllocatePoolItem, which builds a new sprite and
 * attaches it once to the scene's last child. obtainItem then shows the item, clears its flags and
 * places it. recyclePoolItem hides it, freezes it and strips its modifiers. Pooled items stay
 * attached to the scene, so recycling only hides them and never detaches them.
 */
package com.welnetia.tiledmap;

import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.zalnorel.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class AnimatedSpritePool extends GenericPool<ItemSprite> {
    // Texture region
    private ITextureRegion mTextureRegion;

    // Parent game
    protected final GameActivity mParent;
    
    private GameScene mScene;

    public AnimatedSpritePool(ITextureRegion pTextureRegion, GameActivity pParent,GameScene gamescene) {
            // Rejected here because every allocated item calls deepCopy on this region.
            if (pTextureRegion == null) {
                    throw new IllegalArgumentException("The texture region must not be NULL");
            }
            this.mTextureRegion = pTextureRegion;
            this.mParent = pParent;
            this.mScene =gamescene;
    }

    @Override
    public synchronized ItemSprite obtainPoolItem() {
            ItemSprite item = super.obtainPoolItem();
            item.reset();
            return item;
    }

    @Override
    public synchronized void recyclePoolItem(ItemSprite item) {
            item.setVisible(false);
            // The item is parked at (-200,-200) and set to ignore updates, so
            // ItemSprite.onManagedUpdate stops moving it while it sits in the pool.
            item.setPosition(-200,-200);
            item.setIgnoreUpdate(true);
            item.clearEntityModifiers();
            super.recyclePoolItem(item);
    }

    @Override
    protected ItemSprite onAllocatePoolItem() {
            // Each item gets its own deep copy of the region and starts at y=-3000, away from the
            // play area.
            ItemSprite item = new ItemSprite(0, -3000, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom, mScene); 
            item.setCullingEnabled(true);
            mScene.getLastChild().attachChild(item);
            return item;
    }

    public ItemSprite obtainItem(float pX, float pY) {
            ItemSprite item = obtainPoolItem();
            item.setIgnoreUpdate(false);
            item.setVisible(true);
            // The dead flag is set once an item drifts to x<=-100, and the touch flag once a coin
            // is collected. Both must be cleared here, because the reset() in obtainPoolItem does
            // not touch these ItemSprite fields.
            item.setDead(false);
            item.setAlpha(1f);
            item.setTouch(false);
            item.setPosition(pX, pY);
            return item;
    }

}
