/*
 * A shot enemy that works like the bird, with its own sound, path and speed. showBullet starts a
 * 0.6 s pulse followed by a 4 s eased move, and the scene calls update to check collisions. Two
 * dart kills of this type in a row, counted as type 2 in the scene's shared kill-streak fields,
 * trigger showBigbullet. For seven seconds a big bullet then replaces the player, the parallax
 * runs six times as fast, and coins are collected. showBullet does nothing while the big bullet is
 * shown.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.scene.GameScene;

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
import org.andengine.util.modifier.ease.EaseStrongOut;

public class BulletSprite extends AnimatedSprite {
	private boolean dead=false;
	private boolean istouched=false;
	/**
	 * Makes showBullet return early and turns on coin collection in update while the big bullet is
	 * shown.
	 */
	private boolean isbigbulletshowed=false;
	private PathModifier.Path path;
	private GameScene mScene;
	private AnimatedSprite bigbullet;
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
	public BulletSprite(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mVertexBufferObjectManager=pVertexBufferObjectManager;
		mScene=pScene;
		// Loops every frame of the tiled region at 45 ms per frame.
		this.animate(45, true);
		this.setVisible(false);
		this.setCullingEnabled(true);
		
		

		// Created and attached once per BulletSprite, then reused by moving it on and off screen.
		bigbullet=new AnimatedSprite(-3000, -300, ResourcesManager.getInstance().mBigBulletRegion, mVertexBufferObjectManager);
		mScene.getLastChild().attachChild(bigbullet);
		
		 // Fixed at construction, so the first point is the player's position at that moment.
		 path = new PathModifier.Path(5).to(mScene.mPlayerSprite.getX(), mScene.mPlayerSprite.getY()).to(ResourcesManager.CAMERA_WIDTH-bigbullet.getWidth(), 300)
	                .to(500, 400).to(0, 400).to(500, 300);
	}

	
	private void showBigbullet(){
		isbigbulletshowed=true;
		this.clearEntityModifiers();
		mScene.mPlayerSprite.setVisible(false);
		// The speed is multiplied by 6 here and divided by 6 in the timer callback below.
		GameData.getInstance().pParallaxChangePerSecond=GameData.getInstance().pParallaxChangePerSecond*6;
		mScene.mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
		
		SFXManager.playsBigbulletSound(1, 1);
		bigbullet.setVisible(true);
		bigbullet.animate(45, true);
		
       // The path takes 5 seconds and the timer below ends the effect at 7 seconds.
       bigbullet.registerEntityModifier(new PathModifier(5,path));

        this.registerUpdateHandler(new TimerHandler(7, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                    	bigbullet.setVisible(false);
                    	bigbullet.stopAnimation();
                    	bigbullet.clearEntityModifiers();
                    	bigbullet.setPosition(-300, -300);
                    	mScene.mPlayerSprite.setVisible(true);
                    	GameData.getInstance().pParallaxChangePerSecond=GameData.getInstance().pParallaxChangePerSecond/6;
                    	mScene.mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
                    	isbigbulletshowed=false;
                    }
        }));
	}
	public void showBullet(float fromX,float fromY,float toX, float toY){
		
		// No new bullet flight starts while the big bullet is shown.
		if(isbigbulletshowed){
			return;
		}
		this.clearEntityModifiers();
		this.setVisible(true);
		this.setPosition(fromX, fromY);	
		istouched=false;
		SFXManager.playsShowbulletSound(1, 1);
		
		// 0.3 s up to 1.2 scale, 0.3 s back, then a 4 s strong-out move, fast at first and slow
		// near toX,toY, for 4.6 s in all. The move starts at fromX,fromY because getX() and getY()
		// are read after setPosition.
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
						BulletSprite.this.setVisible(false);
						BulletSprite.this.setPosition(-200, -200);
					}
			    },new ScaleModifier(0.3f, 1, 1.2f),new ScaleModifier(0.3f, 1.2f, 1),new MoveModifier(4, getX(), getY(), toX, toY,EaseStrongOut.getInstance()))
				);
	}
	
	public void update(){
		// A bullet parked at x=-200 is skipped entirely.
		if(getX()>0){
		
			if(mScene.mDart.collidesWith(this)&&!istouched){
				istouched=true;
				
				setVisible(false);
		
				mScene.mDart.hideDart();
				mScene.BombBigbullet(getX(), getY());
				
				// Type 2 marks a bullet kill. Two bullet kills in a row reach a count of 2, reset
				// the streak to -1 and 0, and show the big bullet; a kill after another type
				// restarts the count at 1.
				if(mScene.lastkilledbigenemytype==2){
					mScene.bigenemykilled++;
					if(mScene.bigenemykilled>=2){
						mScene.lastkilledbigenemytype=-1;
						mScene.bigenemykilled=0;
						showBigbullet();
					}
					}else{
						mScene.lastkilledbigenemytype=2;
						mScene.bigenemykilled=1;
					}
				 mScene.showEnemyKilledHUD(mScene.lastkilledbigenemytype,mScene.bigenemykilled);
			}
			// A bullet already hit by the dart, or one that has already touched the player this
			// flight, is not counted again. Without superman the touch raises the global game-over
			// flag.
			if(mScene.mPlayerRectangle.collidesWith(this)&&!istouched&&this.isVisible()){
				istouched=true;
				if(mScene.mPlayerSprite.issuperman){
					mScene.BombBigbullet(getX(), getY());
					setVisible(false);
				}else{
					GameData.getInstance().isgameover=true;
				}
			}
		}
		// collect coins
		if(isbigbulletshowed){
			// Each type-0 coin the big bullet touches that is not yet touched is marked, sent
			// flying and counted once in mCoin.
			for(ItemSprite coin:mScene.coins){
				if(bigbullet.collidesWith(coin)&&!coin.getTouch()&&coin.getType()==0){
					coin.setTouch(true);
					coin.flyaway();
					mScene.mCoin++;
					}
				}
		}
}
}
