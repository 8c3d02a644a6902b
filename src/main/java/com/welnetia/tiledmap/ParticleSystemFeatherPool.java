/*
 * Keeps a reusable set of sprite particle systems that all draw one texture region, each living in
 * the scene for good once allocated. New systems are attached under the scene's last child and
 * reused rather than detached. obtainParticleSystem wakes a system and centres its emitter on a
 * point. recyclePoolItem stops spawning, hides it, parks it off-screen and stops its updates until
 * the next obtain.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.zalnorel.activity.GameActivity;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ParticleSystemFeatherPool extends GenericPool<SpriteParticleSystem> {
	private ITextureRegion mTextureRegion;
    protected final GameActivity mParent;
    private BaseScene mScene;
    
	public ParticleSystemFeatherPool(final ITextureRegion pTextureRegion, final GameActivity pParent, GameScene gamescene) {
        // Rejecting null here means a bad region fails at construction, not later at the first
        // allocation.
        if(pTextureRegion == null) {
                throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTextureRegion = pTextureRegion;
        this.mParent = pParent;
        this.mScene = gamescene;
	}
	@Override
	public synchronized SpriteParticleSystem obtainPoolItem() {
		final SpriteParticleSystem particleSystem = super.obtainPoolItem();
	    // Runs on every obtain, for fresh and recycled systems alike, so callers start from one
	    // state either way.
	    particleSystem.reset();
	    return particleSystem;
	    
	}
	
	@Override
    public synchronized void recyclePoolItem(final SpriteParticleSystem particleSystem) {
	    // Spawning goes off first so no particles are emitted while the system sits parked.
	    particleSystem.setParticlesSpawnEnabled(false);
	    particleSystem.clearUpdateHandlers();
	    particleSystem.setVisible(false);
	    // Parks off-screen; obtainParticleSystem moves it back to (0, 0).
	    particleSystem.setPosition(-200, -200);
	    // A parked system then costs no per-frame work until it is obtained again.
	    particleSystem.setIgnoreUpdate(true);
	    super.recyclePoolItem(particleSystem);
	    
	}
	
	@Override
	protected SpriteParticleSystem onAllocatePoolItem() {
		// Spawns 40 to 60 particles per second, capped at 180 live particles. Each system has its
		// own emitter, so recentring one moves no other.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(0f, 0f, 80, 60), 40, 60, 180, mTextureRegion, ResourcesManager.getInstance().vbom);
        // The scene needs at least one child when a new system is allocated, since the system goes
        // under its last child.
        mScene.getLastChild().attachChild(particleSystem);

		return particleSystem;
	}
	

	public SpriteParticleSystem obtainParticleSystem(final float pX, final float pY)
    {
            final SpriteParticleSystem particleSystem = this.obtainPoolItem();
            particleSystem.setIgnoreUpdate(false);
            particleSystem.setVisible(true);
            // Back from where recycling parked it, so the emitter's centre is where particles show.
            particleSystem.setPosition(0, 0);
            // The cast holds because every emitter here is a RectangleParticleEmitter.
            BaseParticleEmitter baseEmitter = (BaseParticleEmitter)particleSystem.getParticleEmitter();
            baseEmitter.setCenter(pX, pY);
            // Spawning is enabled only after the centre is set, so the first particles do not
            // appear at the previous centre.
            particleSystem.setParticlesSpawnEnabled(true);
            return particleSystem;
    }
	
}
