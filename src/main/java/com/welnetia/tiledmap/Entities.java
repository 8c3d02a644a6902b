package com.welnetia.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.zalnorel.activity.GameActivity;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/******************************************************************************************************************
 * 
 * This class is interested for adding bodies to the world.
 * Every object on the tmx has its own per object properties where
 * we specify which type it has, and the matching body is added for it.
 *  
 */
public class Entities {
	
	// --------------------------------------------
	// CONSTANTS
	// --------------------------------------------

	// Level types
	// ---------------------------------------------
	
	public static final Object LEVEL_TYPE_WALL	 = "wall";

	// --------------------------------------------
	// VARIABLES
	// --------------------------------------------

	private static Body body;
	/**
	 * Static shared state, so addEntity is not reentrant: each call overwrites body and userData.
	 */
	private static HashMap<String,String> userData;
	
	private static float mapW;
	private static float mapH;

	// --------------------------------------------
	// METHODS 
	// --------------------------------------------


	public static void addEntity(GameActivity pParent, GameScene pScene, int pX, int pY, int pWidth, int pHeight, String pType, Float mapWidth, Float mapHeight, HashMap<String, String> pProperties){

		// Check data
		// If entity does not exist, just return
		if (pType.equals("")) return;
		
		// Set up variables
		mapH = mapHeight;
		mapW = mapWidth;
		// Reset, so a type with no matching builder leaves no body to tag.
		body = null;
		// A new map for each call, so no two bodies share user data.
		userData = new HashMap<String, String>();
		
		// Try to add specific entity depending on its type
		// --------------------------------------
		if (pType.equals(LEVEL_TYPE_WALL)) {
			addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
		}

		// Set type and add user data
		if (body != null) {
			// Tags the body with its map object type.
			userData.put("type", pType);
			body.setUserData(userData);
		}

	}

	// ---------------------------------------------
	// PRIVATE METHODS 
	// ---------------------------------------------

	private static void TransferPosition(Entity entity){
		// Converts the top-left, y-down tmx rectangle to a center position on a 1200-high, y-up
		// world, e.g. x=100, y=50, w=40, h=20 gives (120, 1140).
		entity.setPosition(entity.getX() + entity.getWidth() * .5f, 1200f - entity.getY() - entity.getHeight() *.5f);
	}


	private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {

		// The rectangle only supplies the box body's position and size and is kept hidden.
		Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
		TransferPosition(wall);
		wall.setVisible(false);
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);


		pScene.attachChild(wall);

	}


}
