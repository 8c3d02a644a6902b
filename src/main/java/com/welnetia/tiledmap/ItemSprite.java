/*
 * A pickup, type 0 for a coin or 1 for a life, that drifts left with the parallax background. A
 * PhysicsHandler registered in the constructor moves it. onManagedUpdate resets its horizontal
 * velocity from the global parallax speed plus its own Speed, at most once every 100 ms, and marks
 * it dead once it reaches x=-100.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.GameData;
import com.welnetia.scene.GameScene;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ItemSprite extends Sprite {
	/**
	 * Added to the parallax-based velocity; update() also uses it as a per-call step.
	 */
	private float Speed=0;
	private boolean dead=false;
	private boolean istouched=false;
	private int type=0;  //0=coin  1=life
	private float currX;
	private GameScene mScene;
    private final PhysicsHandler physicsHandler;
	/**
	 * Time of the last velocity refresh, used to space refreshes at least 100 ms apart.
	 */
	private long mTime;
    
	public  float getSpeed()
	{
		return Speed;
	}
    public  void setSpeed(float mSpeed)
    {
    	Speed=mSpeed;
    }
    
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
	
	public  void setType(int t)
	{
		type=t;
	}
	public  int getType()
	{
		return type;
	}
	
	public ItemSprite(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mScene=pScene;
        this.physicsHandler = new PhysicsHandler(this);
        this.registerUpdateHandler(this.physicsHandler);
        mTime=System.currentTimeMillis();
	}
	
	public void flyaway(){
		// Moves over 0.8 s to x=-50, 80 units higher in y, fast at first and then slowing.
		this.registerEntityModifier(
				new ParallelEntityModifier(
						new MoveModifier(.8f, getX(), getY(), -50, getY()+80,EaseStrongOut.getInstance())
				)
				);
	}
	
	public void update(){
		currX=getX()+Speed;
		// Fixes y at 200 and moves x by one Speed step per call.
		setPosition(currX,200);
	}
	
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		// Between refreshes the handler keeps the last velocity. For example, a change of 10, a
		// factor of 2 and a Speed of -30 give 10*2-30 = -10 units per second.
		if(System.currentTimeMillis()-mTime>100){
		
		if(getX()<=-100){
			// Once dead, the item stops moving at its last x.
			dead=true;
			physicsHandler.setVelocityX(0);
		}else{
			physicsHandler.setVelocityX(GameData.getInstance().pParallaxChangePerSecond*GameData.getInstance().pParallaxFactorX+Speed);
		}
					
		if(type==1){
			// dart hit life
			if(mScene.mDart.collidesWith(this)){
				mScene.mDart.hideDart();
			}
		}
		
		mTime=System.currentTimeMillis();
		}
		// Always called, so the physics handler and modifiers keep running between refreshes.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
