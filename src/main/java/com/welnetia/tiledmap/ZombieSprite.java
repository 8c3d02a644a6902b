/*
 * An animated enemy sprite stays hidden until showZombie places it, pulses it and slides it to a
 * target, then hides it and parks it off-screen. The scene's per-frame checks go through update(),
 * which handles dart hits and player contact. Those checks share the kill counters
 * lastkilledbigenemytype and bigenemykilled on GameScene with other enemy types. Two kills of this
 * type in a row start a bonus: a larger sprite follows a fixed path, the parallax speeds up
 * fourfold, the player is hidden and touched coins are collected. A 7-second timer undoes all of
 * this.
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

public class ZombieSprite extends AnimatedSprite{

	private GameScene mScene;
	private boolean dead = false;
	private boolean istouched = false;
	private AnimatedSprite bigzombie;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * While true, showZombie does nothing and update collects coins with the big sprite.
	 */
	public  boolean isbigzombieshowed = false;
	private PathModifier.Path path;
	
	public  ZombieSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene)
	{
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		
		this.mScene = pScene;
		
		// Four frames of 45 ms each, looping over frames 0 to 3.
		final long[] Time = new long[4];
		Arrays.fill(Time, 45);
		this.animate(Time, 0, 3, true);
		
		// Hidden until showZombie; culling skips drawing while outside the camera.
		setVisible(false);
		setCullingEnabled(true);
		
		// The big sprite is built off-screen up front so showBigzombie only has to make it visible
		// and start it.
		bigzombie = new AnimatedSprite(-3000, -300, ResourcesManager.getInstance().mBigZombieRegion, mVertexBufferObjectManager);
		// The path below reads the player's position now, at construction, so later player
		// movement does not change where the bonus flight starts.
		mScene.getLastChild().attachChild(bigzombie);

		// flight path of the big zombie across the screen
		path = new PathModifier.Path(5)
		.to(mScene.mPlayerSprite.getX(), mScene.mPlayerSprite.getY()) 
		.to(ResourcesManager.CAMERA_WIDTH - bigzombie.getWidth(), 300) 
		.to(500, 400) 
		.to(0, 400) 
		.to(500, 300);
		
	}

	public void setDead(boolean isdead)
	{
		this.dead = isdead;
	}
	
	public boolean getDead()
	{
		return this.dead;
	}
	
	public void setTouch(boolean istouch)
	{
		this.istouched = istouch;
	}
	
	public boolean getTouch()
	{
		return this.istouched;
	}
	
	public void showZombie(float pfromx, float pfromy, float ptox, float ptoy)
	{
		// Calls made while the bonus runs are ignored.
		if(isbigzombieshowed == false)
		{
			
			// Old modifiers are cleared so a reused sprite does not finish a previous move, and
			// istouched is reset so it can be hit again.
			this.clearEntityModifiers();
			setVisible(true);
			setPosition(pfromx, pfromy);
			istouched = false;
			SFXManager.playsShowzombieSound(1, 1);
			
			// Grow to 1.2 over 0.3 s, shrink back over 0.3 s, then move for 0.6 s, which is 1.2 s
			// in total. getX and getY are read after setPosition, so the move starts at pfrom.
			// When the sequence ends, the sprite is parked at -200,-200, where update's getX() > 0
			// test skips it.
			registerEntityModifier(new SequenceEntityModifier( new IEntityModifier.IEntityModifierListener()
							{
								@Override
								public void onModifierStarted(IModifier<IEntity> arg0,
										IEntity arg1) {
									
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> arg0, IEntity arg1) 
								{  	
									setVisible(false);
									setPosition(-200, -200);
								}
				
							},
							new ScaleModifier(0.3f, 1,1.2f),
							new ScaleModifier(0.3f, 1.2f, 1),
							new MoveModifier(0.6f, getX(), getY(), ptox , ptoy)
							));
		}

	}
	

	
	private void showBigzombie()
	{ 
		isbigzombieshowed = true;
		this.clearEntityModifiers();
		mScene.mPlayerSprite.setVisible(false);
		// Multiplied here and divided by 4 in the timer, so 2 becomes 8 and then 2 again unless
		// something else changes it in between.
		GameData.getInstance().pParallaxChangePerSecond *= 4;
		mScene.mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
		SFXManager.playsBigbirdSound(1, 1);
		bigzombie.setVisible(true);
		bigzombie.animate(45,true);
		// The path takes 5 s, so it is done before the 7 s timer resets everything.
		bigzombie.registerEntityModifier(new PathModifier(5,path));

		// The timer is registered on this sprite and unregisters itself, so the restore runs once.
		registerUpdateHandler( new TimerHandler(7, new ITimerCallback(){

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) { 
				bigzombie.setVisible(false);
				bigzombie.stopAnimation();
				bigzombie.clearEntityModifiers();		
				bigzombie.setPosition(-300,-300);
				mScene.mPlayerSprite.setVisible(true);
				GameData.getInstance().pParallaxChangePerSecond /= 4;
				mScene.mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
				isbigzombieshowed = false;
				unregisterUpdateHandler(pTimerHandler);
		}
		}));
	}
	
	public void update()
	{
		// Parked positions (x <= 0) skip all collision checks.
		if(getX() > 0)
		{
			// The istouched guard makes one dart hit count only once.
			if( mScene.mDart.collidesWith(this) && ( istouched ==false))
			{ 
				istouched = true;
				setVisible(false);
				mScene.mDart.hideDart();
				mScene.bombBigbird(getX(),getY());
				SFXManager.playsHitzombieSound(1, 1);
				// Type 3 marks this enemy. A first kill sets (3,1), and a second kill makes (3,2),
				// starts the bonus and resets to (-1,0). The HUD call below runs after that reset,
				// so it shows (-1,0) on the bonus kill.
				if(mScene.lastkilledbigenemytype == 3)
				{
					mScene.bigenemykilled++;
					if(mScene.bigenemykilled >= 2)
					{
						mScene.lastkilledbigenemytype = -1;
						mScene.bigenemykilled = 0;
						showBigzombie();
					}
				}
				else
				{
					mScene.lastkilledbigenemytype = 3;
					mScene.bigenemykilled = 1;
				}
				mScene.showEnemyKilledHUD(mScene.lastkilledbigenemytype, mScene.bigenemykilled);
					
			}
			// Contact counts only while both sprites are visible. In superman mode the enemy is
			// destroyed; otherwise the game-over flag is set. Setting istouched also blocks a
			// later dart hit.
			if(mScene.mPlayerRectangle.collidesWith(this) && mScene.mPlayerSprite.isVisible() && isVisible())
			{
				istouched = true;
				if(mScene.mPlayerSprite.issuperman)
				{
					mScene.bombBigbird(getX(),getY());
					setVisible(false);
				}
				else
					GameData.getInstance().isgameover = true;
			}
		}
		
		// During the bonus, each type-0 coin the big sprite touches that is not yet touched gets
		// marked, flies away and adds one to the coin count.
		if(isbigzombieshowed)
		{
			for(ItemSprite coin: mScene.coins)
			{
				if(bigzombie.collidesWith(coin) && (coin.getTouch() == false) && (coin.getType() == 0))
				{
					coin.setTouch(true);
					coin.flyaway();
					mScene.mCoin++;
				}
			}
		}
		
	}
	
}
