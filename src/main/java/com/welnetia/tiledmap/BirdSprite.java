/*
 * A flying enemy that the player's dart can destroy and that ends the game if it reaches a player
 * who is not in superman mode. showBird starts one flight with a pulse and a one-second move, and
 * the scene calls update to check collisions. Two dart kills of this enemy type in a row trigger
 * showBigbird. The streak is counted in the scene's lastkilledbigenemytype and bigenemykilled
 * fields, which BulletSprite also uses. For seven seconds a big bird then replaces the player, the
 * parallax runs four times as fast, and coins the big bird touches are collected. showBird does
 * nothing while this runs.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.scene.GameScene;

import java.util.Arrays;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class BirdSprite extends AnimatedSprite {

	/**
	 * Only stored and read through its accessors; nothing in this class sets it.
	 */
	private boolean dead=false;
	/**
	 * Set when the dart or the player hits this bird, so the dart counts each flight only once;
	 * showBird clears it again.
	 */
	private boolean istouched=false;
	public boolean isbigbirdshowed=false;
	private PathModifier.Path path;
	private GameScene mScene;
	/**
	 * Each BirdSprite has one big bird. It is created and attached once in the constructor, then
	 * reused by moving it on and off screen.
	 */
	private AnimatedSprite bigbird;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	public  void setDead(boolean d)
	{
		dead=d;
	}
	public  boolean getDead()
	{
		return dead;
	}
	public  void setTouch(boolean d)
	{
		istouched=d;
	}
	public  boolean getTouch()
	{
		return istouched;
	}
	public BirdSprite(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mVertexBufferObjectManager=pVertexBufferObjectManager;
		mScene=pScene;
		// Six frames at 45 ms each, looping over frames 0 to 5, so one cycle takes 270 ms.
		long[] birdDuration = new long[6];
		Arrays.fill(birdDuration, 45L);
		this.animate(birdDuration, 0, 5, true);
		this.setVisible(false);
		this.setCullingEnabled(true);
		
		
		bigbird=new AnimatedSprite(-3000, -300, ResourcesManager.getInstance().mBigBirdRegion, mVertexBufferObjectManager);
		mScene.getLastChild().attachChild(bigbird);
		bigbird.setFlippedHorizontal(true);

		 // The path is built once, so its first point is where the player was when this bird was
		 // constructed, not when the big bird appears. It has five points: the player, then the
		 // right edge minus the big bird's width at y 300, then (500,400), (0,400) and (500,300).
		 path = new PathModifier.Path(5).to(mScene.mPlayerSprite.getX(), mScene.mPlayerSprite.getY()).to(ResourcesManager.CAMERA_WIDTH-bigbird.getWidth(), 300)
	                .to(500, 400).to(0, 400).to(500, 300);
	}

	
	private void showBigbird(){
		isbigbirdshowed=true;
		this.clearEntityModifiers();
		mScene.mPlayerSprite.setVisible(false);
		// The speed is multiplied by 4 here and divided by 4 in the timer callback below.
		GameData.getInstance().pParallaxChangePerSecond=GameData.getInstance().pParallaxChangePerSecond*4;
		mScene.mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
		SFXManager.playsBigbirdSound(1, 1);
		bigbird.setVisible(true);
		bigbird.animate(45, true);
		
       // The path takes 5 seconds and the timer ends the effect at 7, so the big bird rests on its
       // last point for about two seconds.
       bigbird.registerEntityModifier(new PathModifier(5,path));

        this.registerUpdateHandler(new TimerHandler(7, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                    	bigbird.setVisible(false);
                    	bigbird.stopAnimation();
                    	bigbird.clearEntityModifiers();
                    	bigbird.setPosition(-300, -300);
                    	mScene.mPlayerSprite.setVisible(true);
                    	GameData.getInstance().pParallaxChangePerSecond=GameData.getInstance().pParallaxChangePerSecond/4;
                    	mScene.mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
                    	isbigbirdshowed=false;
                    	// The timer removes itself, so its callback runs once for each big-bird
                    	// show.
                    	BirdSprite.this.unregisterUpdateHandler(pTimerHandler);
                    }
        }));
	}
	public void showBird(float fromX,float fromY,float toX, float toY){
	
		// No small-bird flight starts during the seven-second big-bird effect.
		if(isbigbirdshowed){
			return;
		}
		
		this.clearEntityModifiers();
		this.setVisible(true);
		this.setPosition(fromX, fromY);	
		this.istouched=false;
		SFXManager.playsShowbirdSound(1, 1);

		// Grows to 1.2 over 0.3 s, shrinks back over 0.3 s, then moves for 1 s, for 1.6 s in all.
		// After that the listener hides the bird and parks it at (-200,-200). getX() and getY()
		// are read after setPosition, so the move starts at fromX,fromY.
		this.registerEntityModifier(
				new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener(){

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
				
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier, IEntity pEntity) {
						BirdSprite.this.setVisible(false);
						BirdSprite.this.setPosition(-200, -200);
						
					}
			    },new ScaleModifier(0.3f, 1, 1.2f),new ScaleModifier(0.3f, 1.2f, 1),new MoveModifier(1, getX(), getY(), toX, toY))
				);
	}
	
	public void update(){
		// Checks run only while x>0, so a bird parked at -200 never collides.
		if(getX()>0){
			if(mScene.mDart.collidesWith(this)&&!istouched){
				istouched=true;
				setVisible(false);
				
				mScene.mDart.hideDart();
				mScene.bombBigbird(getX(), getY());
				SFXManager.playsHitbirdSound(1, 1);
				
				// Type 0 marks a bird kill. If the last kill was another type, the count restarts
				// at 1. A second bird kill in a row brings it to 2, resets the type to -1 and the
				// count to 0, and shows the big bird. For example, bird then bird shows the big
				// bird, while bird, bullet, bird leaves the count at 1.
				if(mScene.lastkilledbigenemytype==0){
					mScene.bigenemykilled++;
					if(mScene.bigenemykilled>=2){
						mScene.lastkilledbigenemytype=-1;
						mScene.bigenemykilled=0;
						showBigbird();
					}
				}else{
					mScene.lastkilledbigenemytype=0;
					mScene.bigenemykilled=1;
				}
				mScene.showEnemyKilledHUD(mScene.lastkilledbigenemytype,mScene.bigenemykilled);
			}
			// The player sprite must be visible, so the player cannot be hit while hidden during a
			// big-bird show.
			if(mScene.mPlayerRectangle.collidesWith(this)&&mScene.mPlayerSprite.isVisible()&&this.isVisible()){
				istouched=true;
				if(mScene.mPlayerSprite.issuperman){
					mScene.bombBigbird(getX(), getY());
					setVisible(false);
				}else{
					GameData.getInstance().isgameover=true;
				}
			}
		}
		
		// collect coins
		if(isbigbirdshowed){
			// Each type-0 coin the big bird touches that is not yet touched is marked, sent flying
			// and counted once in mCoin; life items are skipped.
			for(ItemSprite coin:mScene.coins){
				if(bigbird.collidesWith(coin)&&!coin.getTouch()&&coin.getType()==0){
					coin.setTouch(true);
					coin.flyaway();
					mScene.mCoin++;
				}
			}
	}
}
}
