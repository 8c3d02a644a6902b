/*
 * The player's single projectile. launchDart sends it on a straight one-second move and refuses a
 * new launch while isflyed is set. The flag is cleared when the move finishes or when hideDart is
 * called, which enemies and life items do on a hit. Either way the dart is hidden and parked at
 * (-200,2000).
 */
package com.welnetia.tiledmap;

import com.welnetia.manager.SFXManager;
import com.welnetia.scene.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class DartSprite extends AnimatedSprite {

	private boolean istouched=false;
	private boolean isflyed=false;
	private GameScene mScene;
	
	 
	public  void setFly(boolean d)
	{
		isflyed=d;
	}
	public  boolean getFly()
	{
		return isflyed;
	}
	public  void setTouch(boolean d)
	{
		istouched=d;
	}
	public  boolean getTouch()
	{
		return istouched;
	}
	public DartSprite(float px, float py,ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mScene=pScene;
		// 40 ms per frame, looping.
		this.animate(40L, true);
		this.setVisible(false);
		this.setCullingEnabled(true);
	}
	public void  hideDart(){
		isflyed=false;
		// Removing the modifiers first means the interrupted flight's finish listener never runs,
		// so the dart can be launched again at once.
		this.clearEntityModifiers();
		this.setVisible(false);
		this.setPosition(-200, 2000);
		
	}
	public void launchDart(float fromX,float fromY,float toX, float toY){
		if(isflyed){
			return;
		}
		SFXManager.playsDartSound(1, 1);
		this.setVisible(true);
		this.setPosition(fromX, fromY);	
		istouched=false;
		isflyed=true;
		// getX() and getY() are read after setPosition, so the move runs from fromX,fromY to
		// toX,toY.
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
						DartSprite.this.setVisible(false);
						DartSprite.this.setPosition(-200, 2000);
						isflyed=false;
					}
			    },new MoveModifier(1, getX(), getY(), toX, toY))
				);
	}
	
	
}
