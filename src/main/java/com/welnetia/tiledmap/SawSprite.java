/*
 * Runs a small spinning saw hazard that showSaw pulses and slides across the screen. update checks
 * it each frame against the dart and the player. Dart kills feed two counters shared in the scene,
 * and every second kill in a row of this enemy type starts a big-saw run through showBigsaw. That
 * run hides the player and quadruples parallax speed. The big saw follows a five-point path
 * collecting gold items. After 7 s a timer undoes all of it. isbigsawshowed gates showSaw and the
 * coin sweep while the run lasts.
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
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class SawSprite extends Sprite {
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private boolean dead = false;
	private GameScene mScene;
	private boolean istouched = false;
	private Sprite bigsaw;
	private PathModifier.Path path;
	public boolean isbigsawshowed=false;
	
	public SawSprite(float pX, float pY, ITextureRegion ptextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene) {
		super(pX, pY, ptextureRegion, pVertexBufferObjectManager);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mScene=pScene;
		this.setVisible(false);
		this.setCullingEnabled(true);
		
		// Created off-screen and attached once. It is only shown, moved and parked again after
		// that.
		bigsaw = new Sprite(-1300, -1300,ResourcesManager.getInstance().mBigSawRegion,mVertexBufferObjectManager);
	    mScene.getLastChild().attachChild(bigsaw);

	    
	    // The path is fixed here. Its start is the player's position when this saw is built, and
	    // its second point keeps the big saw's right edge at the camera edge.
	    path = new PathModifier.Path(5).to(mScene.mPlayerSprite.getX(),mScene.mPlayerSprite.getY()).to(ResourcesManager.CAMERA_WIDTH-bigsaw.getWidth(),180).to(500,180).to(0,180).to(500,180);
	    // Endless spin, one full turn per second. clearEntityModifiers in showSaw and
	    // showBigsaw removes it; showSaw starts it again.
	    this.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(1, 0, 360)));
	  
	}

	public void setDead(boolean d) {
		this.dead = d;
	}

	public boolean getDead() {
		return this.dead;
	}
	
	public void setTouch(boolean d) {
		this.istouched = d;
	}

	public boolean getTouch() {
		return this.istouched;
	}

	/**
	 * Ignored while a big-saw run is active.
	 */
	public void showSaw(float fromX, float fromY, float toX, float toY){
		if(!isbigsawshowed){
			// Cleared before the spin is added again, so spins do not stack and any earlier slide
			// stops.
			clearEntityModifiers();
			this.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(1, 0, 360)));
			SFXManager.playsShowsawSound(1.0f, 1.0f);
			setVisible(true);
			setPosition(fromX, fromY);
			// Re-arms hit detection for this pass.
			istouched = false;
			this.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier,
						IEntity pEntity) {
					setVisible(false);
					setPosition(-200,-200);

				}
			}, new ScaleModifier(0.3f, 1.0f, 1.2f), new ScaleModifier(0.3f, 1.2f, 1.0f),
					new MoveModifier(0.8f, this.getX(), this.getY(),toX,toY)));
		}
	}
	
	private void showBigsaw(){
		isbigsawshowed=true;
		// This stops the small saw's own spin for the run.
		clearEntityModifiers();
		mScene.mPlayerSprite.setVisible(false);
		// Multiplied by 4 here and divided by 4 when the timer fires, so 100 becomes 400 and then
		// 100 again.
		GameData.getInstance().pParallaxChangePerSecond=GameData.getInstance().pParallaxChangePerSecond*4;
		mScene.mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
		bigsaw.setVisible(true);
		SFXManager.playsBigsawSound(1.0f, 1.0f);	
		// The path takes 5 s while the spin is set for 10 s. The 7 s timer clears both, so the
		// spin is cut at 2520 degrees.
		bigsaw.registerEntityModifier(new ParallelEntityModifier(
				new PathModifier(5, path),
				new RotationModifier(10, 0, 3600)));
		this.registerUpdateHandler(new TimerHandler(7f,new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				bigsaw.setVisible(false);
				bigsaw.clearEntityModifiers();
				bigsaw.setPosition(-1000, -1000);
				mScene.mPlayerSprite.setVisible(true);
				GameData.getInstance().pParallaxChangePerSecond=GameData.getInstance().pParallaxChangePerSecond/4;
				mScene.mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
				isbigsawshowed=false;
				// The timer removes itself, so it fires once.
				SawSprite.this.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
	}

	public void update() {
		// Hit checks run only while the saw is right of x = 0.
		if(this.getX()>0){
			// istouched makes a dart hit count once.
			if( mScene.mDart.collidesWith(this)&&!istouched){
				istouched=true;
				this.setVisible(false);
				mScene.bombBigsaw(this.getX(), this.getY());
				mScene.mDart.hideDart();
				// Consecutive kills of type 1 are counted. A first kill gives (1, 1) and a second
				// gives (1, 2), which resets to (-1, 0) and starts the big saw. A kill after
				// another type restarts the count at (1, 1).
				if(mScene.lastkilledbigenemytype==1){
					mScene.bigenemykilled++;
					if(mScene.bigenemykilled>=2){
						mScene.lastkilledbigenemytype=-1;
						mScene.bigenemykilled=0;
						showBigsaw();
					}
				}else{
					mScene.lastkilledbigenemytype=1;
					mScene.bigenemykilled=1;
				}
				// After a big-saw trigger the HUD receives (-1, 0).
				mScene.showEnemyKilledHUD(mScene.lastkilledbigenemytype, mScene.bigenemykilled);
			}
			
			// Uses the player rectangle. The player is hidden during a big-saw run, so this cannot
			// end the game then.
			if( mScene.mPlayerRectangle.collidesWith(this)&&mScene.mPlayerSprite.isVisible()&&this.isVisible()){
				istouched=true;
				if(mScene.mPlayerSprite.issuperman){
					mScene.bombBigsaw(this.getX(), this.getY());
					this.setVisible(false);
				}else{
					GameData.getInstance().isgameover = true;
				}
				}
		}
		
		// While the run lasts, only gold items (type 0) touching the big saw are collected, and
		// the counter rises whatever issuperman is.
		if(isbigsawshowed){
			 for (ItemSprite coin : mScene.coins) {
				 if (bigsaw.collidesWith(coin) && !coin.getTouch() && coin.getType()==0) {
					 coin.setTouch(true);
				     coin.flyaway();
				     mScene.mCoin= mScene.mCoin+1;
				 }
			 }
		}
		if (this.getX() < 0) {
			dead = true;
			// The park spot keeps x below 0, so the saw stays marked dead on later frames.
			this.setPosition(-300, -300);
		}

	}
}
