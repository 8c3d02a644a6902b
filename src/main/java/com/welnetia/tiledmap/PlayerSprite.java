/*
 * Plays the player: a looping run animation with a faint shadow copy, a two-leg jump that swaps it
 * between a bottom and a top lane, and a per-frame item check. jumpPlayer moves it 50 right and dy
 * vertically in 0.4 s, then RotationPlayer spins once and moves it 50 left and dy further in 0.2
 * s. The x offsets cancel, and the lane swaps by 2 * dy = 270. isJumping stays true across both
 * legs and isplayerinbottom flips at landing. update reads these flags and issuperman to decide
 * what touching an item does.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.scene.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class PlayerSprite extends AnimatedSprite {
	private long life = 252;
	private boolean isJumping = false;
	private boolean dead = false;
	/**
	 * Vertical distance of each jump leg; one lane swap covers two legs.
	 */
	private float dy=135;
	private  VertexBufferObjectManager mVertexBufferObjectManager;
	private GameScene mScene;
	/**
	 * Shown only during the first jump leg.
	 */
	private Sprite slice;
	/**
	 * Per-frame durations in milliseconds, one for each of run frames 0 to 6.
	 */
	private static final long[] ANIMATION_RUN= new long[] { 40, 60, 60, 60, 40, 40, 40 };
	/**
	 * Spin frames 8 to 11, fast for the landing leg and slow (ANIMATION_ROTATIONSLOW) for the
	 * rising leg.
	 */
	private static final long[] ANIMATION_ROTATION = new long[] {10, 10, 10,10 };
	private static final long[] ANIMATION_ROTATIONSLOW = new long[] {50, 50, 50,50 };
	/**
	 * Plays the run animation at 20% alpha and is hidden while a jump is in progress.
	 */
	public AnimatedSprite shadowAnimatedSprite;
	public boolean isplayerinbottom=true;
	public boolean issuperman=false;

	public PlayerSprite(float pX, float pY, ITiledTextureRegion ptextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene){
		super(pX, pY, ptextureRegion, pVertexBufferObjectManager);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mScene = pScene;
		animate(ANIMATION_RUN, 0, 6, true);
		
		// Placed relative to the player, at 70% of its width and half its height.
		slice = new Sprite(this.getWidth()*0.7f, this.getHeight()*0.5f, ResourcesManager.getInstance().mSliceRegion, pVertexBufferObjectManager);
        this.attachChild(slice);
        slice.setVisible(false);
        
        shadowAnimatedSprite = new AnimatedSprite(this.getWidth()*0.5f-6, this.getHeight()*0.5f, ResourcesManager.getInstance().mPlayerRegion, pVertexBufferObjectManager);
        this.attachChild(shadowAnimatedSprite);
        shadowAnimatedSprite.animate(ANIMATION_RUN, 0, 6, true);
        shadowAnimatedSprite.setAlpha(0.2f);
		
	}
	
	public void setDead(){
		dead = true;
		}
	public boolean isDead(){
		return dead;
		}
	public void resetDead(){
		dead = false;
		}
	
	public void renewTime(){
		
	}
	public void setLife(long t){
		life =  t;
		} 
	public long getLife(){
		return life;
		}
	
	public boolean isJumping(){
		return isJumping;
	}
	
	private void RotationPlayer() {
		stopAnimation();
		slice.setVisible(false);
		// Tile 8 is set before animating so the spin starts on its first frame.
		this.setCurrentTileIndex(8);

		// Runs with a fixed loop count of 1 instead of looping, so the finish callback can start
		// the landing leg.
		this.animate(ANIMATION_ROTATION, 8,11, 1, new IAnimationListener() {

			@Override
			public void onAnimationStarted(final AnimatedSprite pAnimatedSprite,
					final int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFrameChanged(
					final AnimatedSprite pAnimatedSprite,
					final int pOldFrameIndex, final int pNewFrameIndex) {
			}

			@Override
			public void onAnimationLoopFinished(
					final AnimatedSprite pAnimatedSprite,
					final int pRemainingLoopCount, final int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
				SFXManager.playsJumpdownSound(1.0f, 1.0f);
				PlayerSprite.this.setCurrentTileIndex(12);
						// The landing direction follows the lane the jump started from. The move
						// endpoints are taken from the position reached by the first leg, so y
						// goes 100 to 235 to 370 from the bottom lane.
						if(isplayerinbottom){
								PlayerSprite.this.setFlippedVertical(true);
								shadowAnimatedSprite.setFlippedVertical(true);
								PlayerSprite.this.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
									@Override
										public void onModifierStarted(
												final IModifier<IEntity> pModifier,
												final IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											final IModifier<IEntity> pEntityModifier,
											final IEntity pEntity) {
										// Tile 13 is shown briefly before the run animation
										// replaces it.
										PlayerSprite.this.setCurrentTileIndex(13);
										
										shadowAnimatedSprite.setVisible(true);
										shadowAnimatedSprite.animate(ANIMATION_RUN, 0, 6, true);
										PlayerSprite.this.animate(ANIMATION_RUN, 0, 6, true);
										// Lane and jump flags change only after the move ends, so
										// update treats the whole landing leg as still jumping.
										isJumping = false;
										isplayerinbottom=false;
										SFXManager.resumesRunSound();
								}
						}, new MoveModifier(0.2f, PlayerSprite.this.getX(), PlayerSprite.this.getY(),
									PlayerSprite.this.getX() - 50, PlayerSprite.this.getY() + dy)));
						} else{
							PlayerSprite.this.setFlippedVertical(false);
							shadowAnimatedSprite.setFlippedVertical(false);
							PlayerSprite.this.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

							@Override
								public void onModifierStarted(
										final IModifier<IEntity> pModifier,
										final IEntity pItem) {
										}

							@Override
							public void onModifierFinished(
									final IModifier<IEntity> pEntityModifier,
									final IEntity pEntity) {
								// Same landing finish as above, except it marks the player as back
								// in the bottom lane.
								PlayerSprite.this.setCurrentTileIndex(13);
								
								shadowAnimatedSprite.setVisible(true);
								shadowAnimatedSprite.animate(ANIMATION_RUN, 0, 6, true);
								PlayerSprite.this.animate(ANIMATION_RUN, 0, 6, true);
								isJumping = false;
								isplayerinbottom=true;
								SFXManager.resumesRunSound();
								
							}
						}, new MoveModifier(0.2f, PlayerSprite.this.getX(), PlayerSprite.this.getY(),
								PlayerSprite.this.getX() - 50, PlayerSprite.this.getY() - dy)));
}

			}
		});
		}
	
	
	public void jumpPlayer() {
		// Drops any move still running, so a new jump starts from wherever the sprite is now.
		clearEntityModifiers();
			isJumping = true;
			this.animate(ANIMATION_ROTATIONSLOW, 8,11, true);
			slice.setVisible(true);
			shadowAnimatedSprite.setVisible(false);
			shadowAnimatedSprite.stopAnimation();
			SFXManager.playsJumpSound(1.0f, 1.0f);
			SFXManager.pausesRunSound();

			IEntityModifier.IEntityModifierListener jumpListener = new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(
						IModifier<IEntity> pIModifier, IEntity pIEntity) {
				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pIModifier, IEntity pIEntity
						) {
					RotationPlayer();
				}
			};
			// From the bottom lane the jump goes +dy and from the top lane -dy. The +50 here is
			// undone by the -50 of the landing leg.
			if(isplayerinbottom){
				registerEntityModifier(new MoveModifier(0.4f, this.getX(),
						this.getY(), this.getX() + 50, this.getY() + dy, jumpListener));
			}else{
				registerEntityModifier(new MoveModifier(0.4f, this.getX(),
						this.getY(), this.getX() + 50, this.getY() - dy, jumpListener));
			}
				
	}
/**
 * Loop size and index are kept in fields rather than locals.
 */
private int coinsize;
private int coini;
	public void update() {
		
		// The item count is read once per call.
		coinsize = mScene.coins.size();
		for (coini = 0; coini < coinsize; coini++) {
			// An item counts only if it is right of x = 0, overlaps the scene's player sprite, is
			// not yet touched and the player is visible.
			if (mScene.coins.get(coini).getX()>0&&mScene.mPlayerSprite.collidesWith(mScene.coins.get(coini)) && !mScene.coins.get(coini).getTouch() && this.isVisible()) {
				// Marked touched before handling, so each item is acted on at most once. Types
				// other than 0 to 2 are only marked.
				mScene.coins.get(coini).setTouch(true);
				switch(mScene.coins.get(coini).getType())
				{
				case 0: // gold
					    
				       mScene.coins.get(coini).flyaway();
					   SFXManager.playsCoinSound(1.0f, 0.5f);
					   // Gold is always collected, but the counter rises only when the player is
					   // not in superman mode.
					   if(!issuperman){
						   mScene.mCoin= mScene.mCoin+1;
						}
					   
				       break;
				case 1: // bomb
					    // Type 1 is destroyed only in superman mode; otherwise the game-over flag
					    // is set.
					    if(issuperman){
					    	mScene.bombBox1(mScene.coins.get(coini).getX(), mScene.coins.get(coini).getY());
					    	mScene.coins.get(coini).setVisible(false);
					    	}
					    else{
					       GameData.getInstance().isgameover = true;
					       }
				       break;
				case 2: // bomb
					    // Unlike type 1, type 2 is also destroyed, with a hit sound, while a jump
					    // is in progress.
					    if(issuperman||isJumping){
					    	SFXManager.playsHitbox2Sound(1.0f, 1.0f);
					    	mScene.bombBox2(mScene.coins.get(coini).getX(), mScene.coins.get(coini).getY());
					    	mScene.coins.get(coini).setVisible(false);
					    	}
					    else{
					       GameData.getInstance().isgameover = true;
					       }
				       break;
			}
			    }
		}
	}
}
