/*
 * Runs one round of a two-lane endless runner on an AndEngine scene backed by a Box2D world.
 * createScene builds two drawing layers, the HUD, the parallax background, an invisible physics
 * floor, the player, off-screen enemies, pooled items and stone bodies. It then registers an
 * update handler that, at most once per 100 ms, advances distance and speed, and on randomised
 * timers spawns boxes, coins, big enemies and a falling stone. Public methods such as bombBox1,
 * bombBigsaw, launchBomb and showEnemyKilledHUD take pooled debris out, apply blast impulses and
 * change HUD icons when called. When the shared GameData game-over flag turns true, the scene
 * latches it once, swaps the player for a jointed ragdoll, runs at half speed for three real
 * seconds and then drops the exit/restart board.
 */
package com.welnetia.scene;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.BirdSprite;
import com.welnetia.tiledmap.BulletSprite;
import com.welnetia.tiledmap.DartSprite;
import com.welnetia.tiledmap.ItemSprite;
import com.welnetia.tiledmap.ObjectPool;
import com.welnetia.tiledmap.ParticleSystemFeatherPool;
import com.welnetia.tiledmap.PlayerSprite;
import com.welnetia.tiledmap.SawSprite;
import com.welnetia.tiledmap.Shell;
import com.welnetia.tiledmap.ZombieSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Acts as its own scene touch listener, turning presses into a jump or a dart. Its area listener
 * declines every touch, so the menu buttons react only through the touch areas registered on the
 * HUD.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * Name of the SharedPreferences file that stores the best distance under the key "score".
	 */
	private static final String MYPREFS = "running";

	/**
	 * Scrolling backdrop whose speed is set again from GameData.pParallaxChangePerSecond each time
	 * this class changes that value.
	 */
	public AutoParallaxBackground2 mBackground;

	/**
	 * Hidden child rectangle of the player sprite, half the player's width and its full height,
	 * centred at 0.4 of the player's width.
	 */
	public Rectangle mPlayerRectangle;
	/**
	 * Invisible floor shape; the static WALL2 body built from it in addWall is what falling pieces
	 * land on.
	 */
	private Rectangle mWallRectangle;

	private Sprite exitMenu;
	private Sprite restartMenu;

	private Text scoretext;
	private Text bestscoretext;

	private Body mStoneBody;
	private Body mB1body;
	private Body mB2body;
	private Body mB3body;
	private Body mB4body;
	private Body mB5body;
	private Body mB6body;

	private SpriteParticleSystem bombparticleSystem;

	/**
	 * Countdown of 0.05 s timer ticks that ExplosionBullet uses to end a particle burst; it goes
	 * back to 4 after each burst.
	 */
	private int BombTime;

	/**
	 * True while the board menu is down; onBackKeyPressed uses it to choose between showMenu and
	 * hideMenu.
	 */
	private boolean ismenushowed = false;

	/**
	 * Ring buffer of the 18 coin sprites made in initObjects; starindex points at the slot addCoin
	 * reuses next.
	 */
	private ArrayList<ItemSprite> stars;
	/**
	 * Ring buffer of the three box1 sprites; box1index points at the slot addBox1 reuses next.
	 */
	private ArrayList<ItemSprite> boxes1;

	private int box1index;

	/**
	 * The only box2 item; addBox2 moves and revives this one sprite each time.
	 */
	private ItemSprite box2;

	/**
	 * Holds every pooled item (box2, the 18 coins and the 3 box1 sprites), so one pass over it
	 * reaches them all.
	 */
	public ArrayList<ItemSprite> coins;

	/**
	 * Timestamps in milliseconds from System.currentTimeMillis; each one is reset when its event
	 * fires and is compared against a random threshold in the update handler.
	 */
	private long mTime;
	private int mLevel = 0;
	private int mChapter = 0;
	private long mScoreUpdateTime;
	private long mStoneUpdateTime;
	private long mBigEnemyTime;
	/**
	 * Distance for this round, raised on each 100 ms tick; mBestScore starts from the stored value
	 * and follows mScore once it is passed.
	 */
	private int mScore;
	private int mBestScore;

	/**
	 * Starting x of the life bar sprite; updateSupermanBar places the bar at this x plus a share
	 * of its width that grows with mCoin.
	 */
	private float mlifeinitposition;

	private Sprite mGroundbottom1;
	private Sprite mGroundbottom2;
	private Sprite mGroundbottom3;
	public Sprite mCoverSprite;

	public PlayerSprite mPlayerSprite;

	/**
	 * Set to -1 and 0 in init and not changed anywhere else in this class.
	 */
	public int lastkilledbigenemytype;
	public int bigenemykilled;

	/**
	 * Ragdoll parts, parked at (1000, 1000) until addPlayerRagDollObject moves them to the player
	 * and gives them bodies.
	 */
	private Sprite mBodySprite;
	private Sprite mHeadSprite;
	private Sprite mLeftarmSprite;
	private Sprite mRightarmSprite;
	private Sprite mLeftlegSprite;
	private Sprite mRightlegSprite;

	private Sprite mStoneSprite;

	private Sprite mHUDbirdSprite1;
	private Sprite mHUDsawSprite1;
	private Sprite mHUDbulletSprite1;
	private Sprite mHUDzombieSprite1;
	private Sprite mMenuLifedownSprite;
	private Sprite mMenuLifeupSprite;

	/**
	 * Coins collected toward the superman boost; updateSupermanBar sets it back to 0 once it
	 * reaches SUPERMANNUM.
	 */
	public int mCoin;
	private Sprite mMidBackgroundSprite;

	private Sprite mB1;
	private Sprite mB2;
	private Sprite mB3;
	private Sprite mB4;
	private Sprite mB5;
	private Sprite mB6;

	/**
	 * Scene position where the big stone hit its ground line; the six fragment bodies are placed
	 * around this point.
	 */
	private float stonex;
	private float stoney;

	/**
	 * Static pools, one per debris graphic. Each init builds new pools bound to the new scene, so
	 * a new round replaces the previous round's pools.
	 */
	private static ObjectPool BODYA1_POOL;
	private static ObjectPool BODYA2_POOL;
	private static ObjectPool BODYA3_POOL;
	private static ObjectPool BODYA4_POOL;
	private static ObjectPool BODYA5_POOL;
	private static ObjectPool BODYA6_POOL;
	private static ObjectPool BODYB1_POOL;
	private static ObjectPool BODYB2_POOL;
	private static ObjectPool BODYB3_POOL;
	private static ObjectPool BODYB4_POOL;
	private static ObjectPool BODYB5_POOL;
	private static ObjectPool BODYB6_POOL;
	private static ObjectPool BODYC1_POOL;
	private static ObjectPool BODYC2_POOL;
	private static ParticleSystemFeatherPool PARTICLESYSTEMFEATHER_POOL;
	
	/**
	 * Static flag read by onManagedUpdate to halve scene time; it is set during the game-over
	 * sequence and cleared by that sequence's timer.
	 */
	private static boolean isSlowMotionActive;
	
	/**
	 * Registered on this scene rather than on the engine, so setIgnoreUpdate pauses it and
	 * onManagedUpdate slows it like the other scene handlers.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;

	private ContactListener mContactListener;
	
	private HUD hud;

	public DartSprite mDart;
	private BirdSprite mBird;
	private BulletSprite mBullet;
	private SawSprite mSaw;
	private ZombieSprite mZombie;

	/**
	 * Number of coins needed to trigger the superman boost; also the divisor that converts mCoin
	 * into a life-bar offset.
	 */
	private int SUPERMANNUM;

	/**
	 * Camera centre captured in init; exitGameScene puts the camera back there before the menu
	 * scene is built.
	 */
	private float camcenterX;
	private float camcenterY;

	/**
	 * Ring index into stars for addCoin; the fastmode flags make each speed step apply only once
	 * per round.
	 */
	private int starindex;
	private boolean fastmode;
	private boolean fastmode2;

	private Random mRandom;

	/**
	 * Attached in this order, so getFirstChild returns firstlayer (player, floor, stones, ragdoll)
	 * and getLastChild returns lastlayer (enemies and items), which is drawn above it.
	 */
	private Entity firstlayer;
	private Entity lastlayer;

	private TMXTiledMap mTMXTiledMap;

	// ===========================================================
	// CONSTANTS
	// ===========================================================
	private static final short WALL = 0x0001; // 0000 0000 0000 0001 
	/**
	 * Box2D category bits. Two fixtures collide only when each fixture's category bit is set in
	 * the other fixture's mask.
	 */
	private static final short OBJECT = 0x0002; // 0000 0000 0000 0010
	private static final short SHELL = 0x0004; // 0000 0000 0000 0100
	private static final short WALL2 = 0x0040; // 0000 0000 0100 0000

	/**
	 * WALL fixtures accept OBJECT and SHELL. An object collides with a WALL fixture because MASK
	 * includes WALL.
	 */
	private static final short MASK_WALL = WALL | OBJECT | SHELL;
	/**
	 * 0x26 is 0x02 | 0x04 | 0x20, so the WALL2 floor stops objects, shells and ragdoll parts.
	 */
	private static final short MASK_WALL2 = 0x0026; // OBJECT | SHELL | FULLBODY
	/**
	 * Shells collide only with WALL2 fixtures, which accept SHELL in return, so shells pass
	 * through everything except the floor.
	 */
	private static final short MASK_SHELL = WALL2;
	/**
	 * Objects collide with WALL, other OBJECT fixtures and the WALL2 floor.
	 */
	private static final short MASK = WALL | OBJECT | WALL2;

	private static final short BODY = 0x0010; // 0000 0000 0001 0000
	/**
	 * Ragdoll parts (FULLBODY) use MASK_FULLBODY = WALL2, so they land on the floor. FULLBODY is
	 * not in their own mask, so parts joined to the torso pass through each other and do not push
	 * against it.
	 */
	private static final short FULLBODY = 0x0020; // 0000 0000 0010 0000
	private static final short MASK_BODY = WALL;
	private static final short MASK_FULLBODY = WALL2;

	/**
	 * Latch set by the update handler the first time it sees the game-over flag, so the death
	 * sequence runs once per round.
	 */
	private boolean isgameover;

	/**
	 * Loop size and counter for updateCoins, kept as fields instead of locals.
	 */
	private int coinsize, coini; // COINS

	/**
	 * Arguments to createFixtureDef are density, elasticity, friction, sensor flag, category bits,
	 * mask bits and group index; group 0 leaves filtering to category and mask.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0, 0.2f, false, WALL, MASK_WALL, (short) 0);
	/**
	 * Sensor fixture: it reports contacts but applies no collision response.
	 */
	public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0, 10f, true, WALL, MASK, (short) 0);
	
	/**
	 * Heavy, very high-friction objects for level pieces; the BOX5 variant has more bounce and far
	 * less friction.
	 */
	public static final FixtureDef OBJECT_LEVEL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(3f, .2f, 10, false, OBJECT, MASK, (short) 0);
	public static final FixtureDef OBJECTBOX5_LEVEL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(3f, .6f, .3f, false, OBJECT, MASK, (short) 0);
	
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, .1f, .1f, false, OBJECT, MASK, (short) 0);
	/**
	 * Dense, bouncy shells that, with MASK_SHELL, only touch the WALL2 floor.
	 */
	public static final FixtureDef OBJECT_SHELL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10f, .5f, .5f, false, SHELL, MASK_SHELL, (short) 0);

	/**
	 * Used for debris pieces and stones; the torso, head and arms use BODYOTHER, while the legs
	 * use BODYLEG, which has double the bounce.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(5f, .3f, 0.6f, false, BODY, MASK_BODY, (short) 0);
	public static final FixtureDef OBJECT_BODYOTHER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10f, .3f, 0.1f, false, FULLBODY, MASK_FULLBODY, (short) 0);
	public static final FixtureDef OBJECT_BODYLEG_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10f, .6f, 0.1f, false, FULLBODY, MASK_FULLBODY, (short) 0);

	
	/**
	 * Very dense item fixture, so other objects barely move it on contact.
	 */
	public static final FixtureDef OBJECT_ITEM_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100f, .1f, 1f, false, OBJECT, MASK, (short) 0);

	/**
	 * Fixture for the floor built in addWall; moderate bounce and friction.
	 */
	public static final FixtureDef WALL2_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, .5f, 0.5f, false, WALL2, MASK_WALL2, (short) 0);

	/**
	 * Resets per-round state and must run before anything that reads the pools, lists, RNG or
	 * camera centre. Because GameData is shared across scenes, this also puts the scroll speed
	 * back to its base value.
	 */
	private void init(){
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();

		SUPERMANNUM = 50;
		mScore = 0;
		mBestScore = 0;
		mCoin = 0;
		BombTime = 4; 

		lastkilledbigenemytype = -1; //have not killed one
		bigenemykilled = 0;

		fastmode = false;
		fastmode2 = false;

		starindex = 0;
		box1index = 0;
		mRandom = new Random();

		isSlowMotionActive = false;

		// Base speed 10; the update handler adds this, cast to int, to mScore on each tick, so a
		// round starts at 10 per tick.
		GameData.getInstance().pParallaxChangePerSecond = 10;

		isgameover = false;

		stars = new ArrayList<ItemSprite>();
		boxes1 = new ArrayList<ItemSprite>();
		coins = new ArrayList<ItemSprite>();
		
		// Each pool hands out Shell sprites made from one texture region; the pools are bound to
		// this scene through the last argument.
		BODYA1_POOL = new ObjectPool(ResourcesManager.getInstance().mA1Region, ResourcesManager.getInstance().activity, this);
		BODYA2_POOL = new ObjectPool(ResourcesManager.getInstance().mA2Region, ResourcesManager.getInstance().activity, this);
		BODYA3_POOL = new ObjectPool(ResourcesManager.getInstance().mA3Region, ResourcesManager.getInstance().activity, this);
		BODYA4_POOL = new ObjectPool(ResourcesManager.getInstance().mA4Region, ResourcesManager.getInstance().activity, this);
		BODYA5_POOL = new ObjectPool(ResourcesManager.getInstance().mA5Region, ResourcesManager.getInstance().activity, this);
		BODYA6_POOL = new ObjectPool(ResourcesManager.getInstance().mA6Region, ResourcesManager.getInstance().activity, this);

		BODYB1_POOL = new ObjectPool(ResourcesManager.getInstance().mB1Region, ResourcesManager.getInstance().activity, this);
		BODYB2_POOL = new ObjectPool(ResourcesManager.getInstance().mB2Region, ResourcesManager.getInstance().activity, this);
		BODYB3_POOL = new ObjectPool(ResourcesManager.getInstance().mB3Region, ResourcesManager.getInstance().activity, this);
		BODYB4_POOL = new ObjectPool(ResourcesManager.getInstance().mB4Region, ResourcesManager.getInstance().activity, this);
		BODYB5_POOL = new ObjectPool(ResourcesManager.getInstance().mB5Region, ResourcesManager.getInstance().activity, this);
		BODYB6_POOL = new ObjectPool(ResourcesManager.getInstance().mB6Region, ResourcesManager.getInstance().activity, this);

		BODYC1_POOL = new ObjectPool(ResourcesManager.getInstance().mC1Region, ResourcesManager.getInstance().activity, this);
		BODYC2_POOL = new ObjectPool(ResourcesManager.getInstance().mC2Region, ResourcesManager.getInstance().activity, this);

	}

	/**
	 * Passing half of pSecondsElapsed slows the physics world, entity modifiers and every
	 * scene-registered handler together. Timers registered on the engine keep real time.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(isSlowMotionActive)
		{
			super.onManagedUpdate(pSecondsElapsed / 2);
		}
		else
		{
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	/**
	 * Tears down the round: the physics world is removed first so its connectors stop driving
	 * sprites that are about to be detached, then each layer is emptied, and the scene's touch
	 * areas and resources are released.
	 */
	@Override
	public void disposeScene() {
		coins.clear();
		stars.clear();
		boxes1.clear();
		SFXManager.pausesRunSound();
		// mPhysicsWorld is set to null after disposal, so this check also lets a repeated call
		// skip the physics teardown.
		if(mPhysicsWorld != null)
		{
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
		}
		// Only the direct children of each layer are detached; the two layers stay attached until
		// dispose.
		for(int i = 0; i < this.getChildCount() ; i ++)
		{
			this.getChildByIndex(i).detachChildren();
			this.getChildByIndex(i).clearEntityModifiers();
			this.getChildByIndex(i).clearUpdateHandlers();
		}
		clearTouchAreas();
		dispose();
		System.gc();
	}

	/**
	 * Works only while the round is live. After the death sequence the board is shown by GameOver,
	 * and back presses are ignored.
	 */
	@Override
	public void onBackKeyPressed() {
		if(!isgameover && !GameData.getInstance().isgameover)
		{
			if(ismenushowed)
			{
				hideMenu();
			}
			else {
				showMenu();
			}
		}
	}

	/**
	 * Saves preferences, stops the run loop, moves the HUD off screen because it stays set on the
	 * shared camera, stops camera chasing, restores the original centre, and then asks
	 * SceneManager for the menu scene.
	 */
	private void exitGameScene() {
		ResourcesManager.getInstance().activity.savePreferences();
		SFXManager.stopsRunSound();
		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().createMenuFromGameScene(engine);
	}

	/**
	 * Builds the HUD and sets it on the camera. It must run after loadPreferences so that the BEST
	 * label shows the stored score.
	 */
	private void createHUD()   {
		hud = new HUD();
		mMenuLifedownSprite = new Sprite(0, 0, ResourcesManager.getInstance().mMenuLifedownRegion, vbom);
		mMenuLifedownSprite.setPosition(613, 120);
		hud.attachChild(mMenuLifedownSprite);
		// Records the bar's starting x before any coin progress moves it.
		mlifeinitposition = mMenuLifedownSprite.getX();

		mMenuLifeupSprite = new Sprite(0, 0, ResourcesManager.getInstance().mMenuLifeupRegion, vbom);
		// Right-aligned, so its right edge touches the camera's right edge.
		mMenuLifeupSprite.setPosition(ResourcesManager.CAMERA_WIDTH - 0.5f*mMenuLifeupSprite.getWidth(), 120);
		hud.attachChild(mMenuLifeupSprite);

		// The 25-character capacity holds "DISTANCE: " (10 characters) plus the score digits;
		// setAnchorCenterX(0) makes the text grow rightward from x 340.
		scoretext = new Text(340, 114, resourcesManager.font, "DISTANCE:", 25, vbom);
		scoretext.setAnchorCenterX(0);
		scoretext.setColor(1.0f, 0.92156863f, 0);
		hud.attachChild(scoretext);

		bestscoretext = new Text(5, 114, resourcesManager.font, "BEST:", 25, vbom);
		bestscoretext.setAnchorCenterX(0);
		bestscoretext.setColor(1.0f, 0.92156863f, 0);
		hud.attachChild(bestscoretext);
		bestscoretext.setText("BEST: " + String.valueOf(mBestScore));


		// The four kill icons share one spot at the top left; showEnemyKilledHUD keeps at most one
		// of them visible.
		mHUDbirdSprite1 = new Sprite(0, 0, ResourcesManager.getInstance().mHudbirdRegion, vbom);
		mHUDbirdSprite1.setPosition(0.5f*mHUDbirdSprite1.getWidth(), 420);
		mHUDbirdSprite1.setVisible(false);
		hud.attachChild(mHUDbirdSprite1);

		mHUDsawSprite1 = new Sprite(0, 0, ResourcesManager.getInstance().mHudsawRegion, vbom);
		mHUDsawSprite1.setPosition(0.5f*mHUDsawSprite1.getWidth(), 420);
		mHUDsawSprite1.setVisible(false);
		hud.attachChild(mHUDsawSprite1);

		mHUDbulletSprite1 = new Sprite(0, 0, ResourcesManager.getInstance().mHudbulletRegion, vbom);
		mHUDbulletSprite1.setPosition(0.5f*mHUDbulletSprite1.getWidth(), 420);
		mHUDbulletSprite1.setVisible(false);
		hud.attachChild(mHUDbulletSprite1);
		
		mHUDzombieSprite1 = new Sprite(0, 0, ResourcesManager.getInstance().mHudzombieRegion, vbom);
		mHUDzombieSprite1.setPosition(0.5f*mHUDzombieSprite1.getWidth(), 420);
		mHUDzombieSprite1.setVisible(false);
		hud.attachChild(mHUDzombieSprite1);

		// The board starts just below the bottom edge; showMenu and hideMenu move it between y 300
		// and just above the top edge.
		boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
		boardMenu.setPosition(0.5f*boardMenu.getWidth(), -0.5f*boardMenu.getHeight());
		hud.attachChild(boardMenu);

		exitMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom)
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY ) {
				if(pSceneTouchEvent.isActionDown())
				{
					// Scale the sprite up while pressed
					this.setScale(1.1f);
					// Leave the game
					hideMenu();
					// Leaving happens inside the press event, so the release branch below may
					// reach a sprite on a scene that is already being replaced.
					exitGameScene();
				}
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
				}
				return true;
			}
		};
		// Positions are local to the board because the buttons are its children; the two buttons
		// sit at one quarter and three quarters of its width.
		exitMenu.setPosition(0.25f*boardMenu.getWidth(), 0.5f*boardMenu.getHeight());
		// Touch areas go on the HUD, since the HUD is the scene that receives touches for its
		// children.
		hud.registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);

		restartMenu = new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom)
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY ) {
				// Restart also fires on the press; resetGame builds a brand-new game scene instead
				// of resetting this one.
				if(pSceneTouchEvent.isActionDown())
				{
					// Scale the sprite up while pressed
					this.setScale(1.1f);
					// Restart the game
					resetGame();

				}
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
				}
				return true;
			}
		};
		restartMenu.setPosition(0.75f*boardMenu.getWidth(), 0.5f*boardMenu.getHeight());
		hud.registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		// Setting the HUD on the camera keeps it drawn over the scene no matter where the camera
		// points.
		resourcesManager.camera.setHUD(hud);
	}

	private Sprite boardMenu;

	/**
	 * Adds the invisible floor: a rectangle as wide as the camera and 136 px tall, centred at
	 * (500, 68), so its top edge is at y 136. It gets a static WALL2 body tagged with type "wall"
	 * in its user data.
	 */
	private void addWall()
	{
		HashMap<String, String> userData1 = new HashMap<String, String>();
		mWallRectangle = new Rectangle(500, 68, ResourcesManager.CAMERA_WIDTH, 136, vbom);
		getFirstChild().attachChild(mWallRectangle);
		mWallRectangle.setVisible(false);
		final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, mWallRectangle, BodyType.StaticBody, WALL2_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mWallRectangle, body1, true, true));
		userData1.put("type", "wall");
		body1.setUserData(userData1);
	}
	/**
	 * Order matters here. The layers must exist before getFirstChild and getLastChild are used.
	 * init must run before the pools and lists are touched. loadPreferences must run before
	 * createHUD prints BEST. The physics world must exist before addWall, initPlayer and the stone
	 * bodies, and initObjects must run before addCoins reads the stars list.
	 */
	@Override
	public void createScene() {
		firstlayer =  new Entity();
		attachChild(firstlayer);
		lastlayer =  new Entity();
		attachChild(lastlayer);
		
		init();
		loadPreferences();
		createBackground();
		
		
		// 60 fixed steps per second with gravity pulling toward negative y (down in AndEngine's
		// y-up scene). Sleeping is off, and the solver uses 8 velocity and 3 position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -19.6133f), false, 8, 3);
		createHUD();
		
		addWall();
		
		// The player starts at x 200 on the bottom lane, y 165; the top lane used elsewhere is y
		// 435.
		initPlayer(200, 165);
		
		// Enemy sprites start far off screen and stay there until addBigEnemy or a dart launch
		// moves them in.
		mDart = new DartSprite(-400, 2000, ResourcesManager.getInstance().mDartRegion, vbom,this);
		getLastChild().attachChild(mDart);
		
		mBird = new BirdSprite(-200, -200, ResourcesManager.getInstance().mBirdRegion, vbom,this);
		getLastChild().attachChild(mBird);
		
		mBullet = new BulletSprite(-400, -400, ResourcesManager.getInstance().mBulletRegion, vbom,this);
		getLastChild().attachChild(mBullet);
		
		mSaw = new SawSprite(-400, -400, ResourcesManager.getInstance().mSawRegion, vbom,this);
		getLastChild().attachChild(mSaw);
		
		mZombie = new ZombieSprite(-400, -400, ResourcesManager.getInstance().mZombieRegion, vbom,this);
		getLastChild().attachChild(mZombie);
		
		initObjects(); 
		
		initBigStone();
		initSmallStone();

		// The first coin pattern appears at x 1500, before any timed spawning.
		addCoins(1500, 165);

		// Drops the first stone at once instead of waiting for the 10 to 25 s stone timer.
		launchStone();



		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);

		// Attached to the scene, not the engine, so showMenu's setIgnoreUpdate freezes physics and
		// slow motion halves its step.
		registerUpdateHandler(mPhysicsWorld);

		mTime = System.currentTimeMillis();
		mScoreUpdateTime = System.currentTimeMillis();
		mBigEnemyTime = System.currentTimeMillis();
		mStoneUpdateTime = System.currentTimeMillis();

		// Per-frame driver for the round. Gated work runs on a ~100 ms tick, while spawning, stone
		// drops and the game-over check run every frame.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {}
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// At 60 fps this tick fires about every sixth frame. At base speed 10 the distance
				// grows by about 100 per second.
				if( System.currentTimeMillis() - mScoreUpdateTime >= 100 ) {
					mPlayerSprite.update();
					mBird.update();
					mBullet.update();
					mSaw.update();
					mZombie.update();
					
					updateSupermanBar();
					// The int cast truncates the float speed. For example, base 10 times 1.5 gives
					// 15 per tick after the first speed step.
					mScore += (int) GameData.getInstance().pParallaxChangePerSecond;
					scoretext.setText("DISTANCE: " + String.valueOf(mScore));

					if(mScore > mBestScore)
					{
						mBestScore = mScore;
						bestscoretext.setText("BEST: " + String.valueOf(mBestScore));
					}

					// Each threshold raises the speed only once per round: 10 becomes 15 at 20000,
					// then 15 becomes about 18 at 40000.
					if(mScore >= 20000 && !fastmode)
					{
						fastmode = true;
						GameData.getInstance().pParallaxChangePerSecond *= 1.5f;
						mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
					}

					if(mScore >= 40000 && !fastmode2)
					{
						fastmode2 = true;
						GameData.getInstance().pParallaxChangePerSecond *= 1.2f;
						mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
					}

					mScoreUpdateTime = System.currentTimeMillis();
				}
				addEnemyorCoin();

				// A new random threshold from 10000 to 24999 ms is drawn every frame, so a launch
				// comes no sooner than 10 s and no later than 25 s after the last one. launchStone
				// itself skips the launch while a stone is still falling.
				if( System.currentTimeMillis() - mStoneUpdateTime >= mRandom.nextInt(15000) + 10000 ) {
					mStoneUpdateTime = System.currentTimeMillis();
					launchStone();
				}

				// GameData.isgameover is set outside this class; the local isgameover makes this
				// block run only once.
				if(GameData.getInstance().isgameover && !isgameover)
				{
					ResourcesManager.getInstance().activity.showBannerAds();
					isSlowMotionActive = true; 
					isgameover = true;
					// Clears the shared flag so the next scene does not start in game over.
					GameData.getInstance().isgameover = false;
					SFXManager.pausesRunSound();
					SFXManager.playsDieSound(1.0f, 1.0f);
					// The ragdoll replaces the player sprite in place; hiding the player also
					// stops further darts, since the touch handler checks visibility.
					mPlayerSprite.setVisible(false);

					addPlayerRagDollObject(mPlayerSprite.getX(), mPlayerSprite.getY());

					// The blast goes 32 px below the player in the bottom lane and 32 px above
					// otherwise, with impulse 40 over 7 m (224 px), so the ragdoll is thrown away
					// from the lane's edge.
					if(mPlayerSprite.isplayerinbottom)
					{
						launchBomb(mPlayerSprite.getX()-10, mPlayerSprite.getY()-32, 40, 7);
					}
					else {
						launchBomb(mPlayerSprite.getX()-10, mPlayerSprite.getY()+32, 40, 7);
					}
					// Registered on the engine, so the three seconds are real time even though the
					// scene runs at half speed. It then ends slow motion and shows the menu.
					ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() 	{		
						@Override
						public void onTimePassed( final TimerHandler pTimerHandler ) {
							isSlowMotionActive = false;
							GameOver();
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}

			}
		});

	}


	/**
	 * Returning false leaves scene-level area touches unhandled.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return false;
	}
	/**
	 * A press right of x 500 makes the player jump if not already in the air. A press on the left
	 * half fires a dart straight across to x 1100 at the player's height, but only while the
	 * player is visible. Every touch is reported as handled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {

		if (touchEvent.isActionDown()) { 		
			if(touchEvent.getX() > 500)
			{
				if(!mPlayerSprite.isJumping()){
					mPlayerSprite.jumpPlayer(); 
				}
			}
			else { 
				if(mPlayerSprite.isVisible())
					mDart.launchDart(mPlayerSprite.getX(),mPlayerSprite.getY(),1100, mPlayerSprite.getY());
			}
		}

		return true;
	}
	/**
	 * Builds four parallax layers: a far background, a midground, and floor and ceiling strips.
	 * Each layer's factor scales how fast it scrolls against the shared speed.
	 */
	private void createBackground() {

		mMidBackgroundSprite = new Sprite(500, 0.5f*ResourcesManager.getInstance().mGameMidgroundRegion.getHeight(), resourcesManager.mGameMidgroundRegion, vbom);

		// Starts scrolling at the current GameData speed; speed changes made later must be pushed
		// through setSpeed, as this class does.
		mBackground = new AutoParallaxBackground2(
				0.0f, 0.0f, 0.0f,
				GameData.getInstance().pParallaxChangePerSecond);

		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
				-1.0f,
				0, 
				new Sprite(500, 300,	resourcesManager.mGameBackgroundRegion, vbom), true, false, true));

		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
				-5.0f, 
				0, 
				mMidBackgroundSprite, true, false, true));

		// Bottom foreground
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
				GameData.getInstance().pParallaxFactorX,
				0,
				new Sprite(ResourcesManager.getInstance().mGameFrontgroundRegion.getWidth()*0.5f, 
						ResourcesManager.getInstance().mGameFrontgroundRegion.getHeight()*0.5f,					
						ResourcesManager.getInstance().mGameFrontgroundRegion, vbom), true, false, true));

		// Top foreground, flipped vertically
		Sprite upgroundSprite = new Sprite(ResourcesManager.getInstance().mGameFrontgroundRegion.getWidth()*0.5f, 
				ResourcesManager.CAMERA_HEIGHT - ResourcesManager.getInstance().mGameFrontgroundRegion.getHeight()*0.5f,					
				ResourcesManager.getInstance().mGameFrontgroundRegion, vbom);
		// The ceiling strip reuses the floor texture flipped vertically and sits flush with the
		// top edge, so the two lanes mirror each other.
		upgroundSprite.setFlippedVertical(true);
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(GameData.getInstance().pParallaxFactorX,
				0,
				upgroundSprite, true, false, true));
		setBackground(mBackground);
	}
	/**
	 * Stores the best score, then the activity's own preferences, and then drops the board; after
	 * that the scene stays frozen until a button is pressed.
	 */
	public void GameOver()
	{
		savePreferences();
		resourcesManager.activity.savePreferences();
		showMenu();
	}
	/**
	 * Puts the shared speed back to 10 so that speed steps and boosts from this round do not carry
	 * over, then loads a fresh game scene.
	 */
	private void resetGame() {
		ResourcesManager.getInstance().activity.hideBannerAds();
		resourcesManager.activity.savePreferences();
		SFXManager.resumesRunSound();
		GameData.getInstance().pParallaxChangePerSecond = 10;
		SceneManager.getInstance().loadGameScene(engine);
	}
	/**
	 * Pauses the sound and freezes the scene's own updates, including physics. Engine-registered
	 * timers keep running. The board drops from just above the top edge to y 300 over one second
	 * with a bounce ease.
	 */
	private void showMenu() {
		SFXManager.pausesRunSound();
		ismenushowed = true;
		setIgnoreUpdate(true);
		boardMenu.clearEntityModifiers();
		boardMenu.registerEntityModifier(new MoveModifier(1.0f, 500, ResourcesManager.CAMERA_HEIGHT+boardMenu.getHeight()*0.5f, 500, 300, EaseBounceOut.getInstance()));
		// This will clear memory
		System.gc();
	}
	/**
	 * Mirror of showMenu: resumes sound and updates, and slides the board back above the top edge
	 * over one second.
	 */
	private void hideMenu() {
		SFXManager.resumesRunSound();
		ismenushowed = false;
		setIgnoreUpdate(false);
		boardMenu.clearEntityModifiers();
		boardMenu.registerEntityModifier(new MoveModifier(1.0f, 500, 300, 500, ResourcesManager.CAMERA_HEIGHT+boardMenu.getHeight()*0.5f,EaseStrongOut.getInstance()));
	}
	
    /**
     * Creates the player at the given point, its hidden cover and hit rectangle as children, and
     * the six ragdoll sprites parked off screen, then starts the running sound loop.
     */
    private void initPlayer(float pX, float pY){
    	mPlayerSprite = new PlayerSprite(pX , pY, ResourcesManager.getInstance().mPlayerRegion, vbom,this);
		getFirstChild().attachChild(mPlayerSprite);
		
		// The cover is a child of the player, so it moves with it; it stays hidden except while
		// the superman boost is active.
		mCoverSprite = new Sprite(0.5f*mPlayerSprite.getWidth() + 4, 0.5f*mPlayerSprite.getHeight() + 6, ResourcesManager.getInstance().mCoverRegion, vbom);
		mPlayerSprite.attachChild(mCoverSprite);
		mCoverSprite.setVisible(false);
		
		mPlayerRectangle = new Rectangle(0.4f*mPlayerSprite.getWidth(), 0.5f*mPlayerSprite.getHeight(), 0.5f*mPlayerSprite.getWidth(), mPlayerSprite.getHeight(), vbom);
		mPlayerSprite.attachChild(mPlayerRectangle);
		mPlayerRectangle.setVisible(false);
		
		mHeadSprite = new Sprite(1000, 1000, ResourcesManager.getInstance().mHeadRegion, vbom);
		getFirstChild().attachChild(mHeadSprite);
		
		mBodySprite = new Sprite(1000, 1000, ResourcesManager.getInstance().mBodyRegion, vbom);
		getFirstChild().attachChild(mBodySprite);

		mLeftarmSprite = new Sprite(1000, 1000, ResourcesManager.getInstance().mArmRegion, vbom);
		getFirstChild().attachChild(mLeftarmSprite);
		
		mRightarmSprite = new Sprite(1000, 1000, ResourcesManager.getInstance().mArmRegion, vbom);
		getFirstChild().attachChild(mRightarmSprite);
		
		mLeftlegSprite = new Sprite(1000, 1000, ResourcesManager.getInstance().mLegRegion, vbom);
		getFirstChild().attachChild(mLeftlegSprite);
		
		mRightlegSprite = new Sprite(1000, 1000, ResourcesManager.getInstance().mLegRegion, vbom);
		getFirstChild().attachChild(mRightlegSprite);
		
		SFXManager.playsRunSound(1.0f, 0.5f);
    }

	/**
	 * Gives every pooled item a speed of -6.4 and calls its update; coinsize is read once, so the
	 * list must not change during the loop.
	 */
	private void updateCoins() {
		coinsize = coins.size();
		coini = 0;
		while(coini < coinsize ) {
			coins.get(coini).setSpeed(-6.4f);
			coins.get(coini).update();
			coini++;
		}
	}

	/**
	 * Revives the next coin slot at the point, marking it untouched and alive, then moves the ring
	 * index on. For example, with starindex 16, eight calls fill slots 16, 17 and 0 to 5, leaving
	 * starindex at 6, so older coins are taken back when more than 18 are needed.
	 */
	private void addCoin(float pX, float pY)	{	
		stars.get(starindex).setPosition(pX, pY);
		stars.get(starindex).setVisible(true);
		stars.get(starindex).setTouch(false);
		stars.get(starindex).setDead(false);
		starindex++;
		if(starindex >=  stars.size())
		{	
			starindex = 0;
		}
	}

	/**
	 * Same ring reuse as addCoin with three slots. Each spawn cycle takes two boxes, so the cycles
	 * use slots 0,1 then 2,0 then 1,2.
	 */
	private void addBox1(float pX, float pY)	{	
	     boxes1.get(box1index).setPosition(pX, pY);
	     boxes1.get(box1index).setVisible(true);
	     boxes1.get(box1index).setTouch(false);
	     boxes1.get(box1index).setDead(false);
	     box1index++;
		if(box1index >=  boxes1.size())
		{	
			box1index = 0;
		}
	}

	/**
	 * pY is ignored and box2 is placed at y 300. For example, addBox2(1450, 165) puts it at (1450,
	 * 300).
	 */
	private void addBox2(float pX, float pY)	{	
		box2.setPosition(pX, 300);
		box2.setTouch(false);
		box2.setDead(false);
		box2.setVisible(true);
	}

	/**
	 * Half the time it lays a row of 8 coins on the lane height. Otherwise it lays 5 coins moved
	 * 80 px toward the middle: up when pY is below 300, down otherwise. Coins are spaced one coin
	 * width apart starting at pX + 3; for example, (1500, 165) gives the 5-coin row at y 245.
	 */
	private void addCoins(float pX, float pY)	{
		if(mRandom.nextBoolean()){
			for(int i = 0; i < 8; i++)
			{
				addCoin(pX + ResourcesManager.getInstance().mCoinRegion.getWidth()* i +3 , pY );
			}
		}
		else {
			for(int i = 0; i < 5 ; i++)
			{
				if(pY < 300 ) addCoin(pX + ResourcesManager.getInstance().mCoinRegion.getWidth()*i +3, pY + 80 );
				else addCoin(pX + ResourcesManager.getInstance().mCoinRegion.getWidth()*i +3, pY - 80 );
			}

		}
	}
	/**
	 * Builds a six-body ragdoll at (x, y) from the parked sprites. The torso is the hub, and the
	 * head, arms and legs are hinged to it with revolute joints. A random type from 0 to 9 may
	 * leave one joint out so that part flies off on its own.
	 */
	private void addPlayerRagDollObject(float x, float y) {

		final RevoluteJointDef jd = new RevoluteJointDef();
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		// Values 3 to 7 each drop exactly one joint (head, left arm, right arm, left leg, right
		// leg), and 0, 1, 2, 8 and 9 keep all five, so half of deaths lose a part.
		int type = mRandom.nextInt(10);
		mBodySprite.setPosition(x, y);
		final Body bodybody = PhysicsFactory.createBoxBody(mPhysicsWorld, mBodySprite, BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
		bodybody.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBodySprite, bodybody, true, true));

		// Puts the head's centre 0.3 head-heights above the torso's top, so the head overlaps the
		// torso by 0.2 of its height.
		mHeadSprite.setPosition(mBodySprite.getX(), mBodySprite.getY()+ 0.5f*mBodySprite.getHeight() + mHeadSprite.getHeight() * 0.3f);
		final Body bodyhead = PhysicsFactory.createCircleBody(mPhysicsWorld, mHeadSprite, BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
		bodyhead.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mHeadSprite, bodyhead, true, true));

		// Arms hang 35% of the torso width to each side of its centre and 5 px lower.
		mLeftarmSprite.setPosition(mBodySprite.getX()-mBodySprite.getWidth()*0.35f, -5 + mBodySprite.getY());  
		final Body bodyarmleft = PhysicsFactory.createBoxBody(mPhysicsWorld, mLeftarmSprite, BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
		bodyarmleft.setUserData(userData); 
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mLeftarmSprite, bodyarmleft, true, true));

		mRightarmSprite.setPosition(mBodySprite.getX()+ mBodySprite.getWidth()*0.35f, -5 + mBodySprite.getY());  
		final Body bodyarmright = PhysicsFactory.createBoxBody(mPhysicsWorld, mRightarmSprite, BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
		bodyarmright.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRightarmSprite, bodyarmright, true, true));

		// Legs sit below the torso, 25% of its width to each side, touching its bottom edge.
		mLeftlegSprite.setPosition(mBodySprite.getX()-mBodySprite.getWidth()*0.25f, mBodySprite.getY()-0.5f*mBodySprite.getHeight()-mLeftlegSprite.getHeight()*0.5f);  
		final Body bodylegleft = PhysicsFactory.createBoxBody(mPhysicsWorld, mLeftlegSprite, BodyType.DynamicBody, OBJECT_BODYLEG_FIXTURE_DEF);
		bodylegleft.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mLeftlegSprite, bodylegleft, true, true));

		mRightlegSprite.setPosition(mBodySprite.getX()+ mBodySprite.getWidth()*0.25f, mBodySprite.getY()-0.5f*mBodySprite.getHeight()-mRightlegSprite.getHeight()*0.5f);  
		final Body bodylegright = PhysicsFactory.createBoxBody(mPhysicsWorld, mRightlegSprite, BodyType.DynamicBody, OBJECT_BODYLEG_FIXTURE_DEF);
		bodylegright.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRightlegSprite, bodylegright, true, true));


		// The same def is reinitialised for each joint; initialize resets the bodies and the
		// anchor, but the limits stay until they are changed. The head and arms swing ±40°.
		jd.enableLimit = true;
		jd.lowerAngle = (float) (-40 * Math.PI / 180.0f);
		jd.upperAngle = (float) (40 * Math.PI / 180.0f);
		if(type != 3)
		{
			// Each joint is anchored at the top of the limb's own body; the head joint is anchored
			// at the torso's top point instead.
			jd.initialize(bodybody, bodyhead, getTopPoint(mBodySprite, bodybody));
			mPhysicsWorld.createJoint(jd);
		}

		if(type != 4)
		{
			jd.initialize(bodybody, bodyarmleft, getTopPoint(mLeftarmSprite,bodyarmleft));
			mPhysicsWorld.createJoint(jd);
		}

		if(type != 5)
		{
			jd.initialize(bodybody, bodyarmright, getTopPoint(mRightarmSprite,bodyarmright));
			mPhysicsWorld.createJoint(jd);
		}

		// Legs get a wider ±135° range than the head and arms.
		jd.lowerAngle = (float) (-135 * Math.PI / 180.0f);
		jd.upperAngle = (float) (135 * Math.PI / 180.0f);
		if(type != 6)
		{
			jd.initialize(bodybody, bodylegleft, getTopPoint(mLeftlegSprite,bodylegleft));
			mPhysicsWorld.createJoint(jd);
		}

		jd.lowerAngle = (float) (-135 * Math.PI / 180.0f);
		jd.upperAngle = (float) (135 * Math.PI / 180.0f);
		if(type != 7)
		{
			jd.initialize(bodybody, bodylegright, getTopPoint(mRightlegSprite, bodylegright));
			mPhysicsWorld.createJoint(jd);
		}

	}
	/**
	 * Returns the bottom-left corner of the sprite's box in physics units, dividing pixel sizes by
	 * 32 to match the 32 px per metre used in launchBomb and the stone code.
	 */
	Vector2 getLeftPoint(Sprite sprite,Body body) {
		float w = sprite.getWidth() * 0.5f / 32; 
		float h = sprite.getHeight() * 0.5f / 32;
		Vector2 pnt = body.getPosition();
		pnt.x -= w;
		pnt.y -= h;
		return pnt;
	}
	/**
	 * Bottom-right counterpart of getLeftPoint.
	 */
	Vector2 getRightPoint(Sprite sprite,Body body) {
		float w = sprite.getWidth() * 0.5f / 32; 
		float h = sprite.getHeight() * 0.5f / 32;
		Vector2 pnt = body.getPosition();
		pnt.x += w;
		pnt.y -= h;
		return pnt;
	}

	/**
	 * Point half the sprite's height above the body's centre, in metres; addPlayerRagDollObject
	 * uses it as each joint's anchor.
	 */
	Vector2 getTopPoint(Sprite sprite,Body body) { 
		float h = sprite.getHeight() * 0.5f / 32;
		Vector2 pnt = body.getPosition();
		pnt.y += h;
		return pnt;
	}

	Vector2 getBottomPoint(Sprite sprite,Body body) {
		float h = sprite.getHeight() * 0.5f / 32;
		Vector2 pnt = body.getPosition();
		pnt.y -= h;
		return pnt;
	}
	/**
	 * Plain Euclidean distance between two points.
	 */
	private float getDistance(Vector2 src, Vector2 des) 
	{
		return (float) Math.sqrt(((des.x-src.x)*(des.x-src.x) + (des.y-src.y)*(des.y-src.y)));
	}

	/**
	 * Pushes every body in the world away from (x, y), given in pixels. The impulse falls off
	 * linearly to near zero at maxDistance metres, and each body also gets a random spin.
	 */
	public void launchBomb(float x, float y, float maxForce, float maxDistance) {
		final boolean doSuction = true;
		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();

		while(allMyBodies.hasNext()) {
			Body b = allMyBodies.next(); 
			// Converts the blast point to metres at 32 px per metre to match body positions.
			Vector2 b2TouchPosition = new Vector2(x / 32, y / 32);
			Vector2 b2BodyPosition = new Vector2(b.getPosition().x, b.getPosition().y);
			if(doSuction) {
				float distance = getDistance(b2BodyPosition, b2TouchPosition);
				// Clamping keeps strength just above zero for far bodies. For example, with
				// maxDistance 7 a body 10 m away is treated as 6.99 m, giving strength of about
				// 0.0014.
				if(distance > maxDistance)
					distance = (float) (maxDistance - 0.01);
				// Linear falloff. For example, with maxForce 40 and maxDistance 7, a body 3.5 m
				// away gets strength 0.5 and an impulse of 20.
				float strength = (maxDistance - distance) / maxDistance;
				float force = strength * maxForce; 
				// The angle points from the body toward the blast.
				float angle = (float) Math.atan2((b2TouchPosition.y - b2BodyPosition.y),(b2TouchPosition.x - b2BodyPosition.x));
				// Random spin from -10 to 9 for every body, even those beyond the radius.
				b.applyAngularImpulse(mRandom.nextInt(20) - 10, true);
				// Dividing by -1 reverses the direction toward the blast, so the impulse pushes
				// the body away from it.
				b.applyLinearImpulse(new Vector2((float) (Math.cos(angle) * force/-1),(float) (Math.sin(angle) * force / -1)), b.getPosition(), true);
			} else {
				float distance = getDistance(b2BodyPosition, b2TouchPosition);
				if(distance > maxDistance)
					distance = (float) (maxDistance - 0.01);
				float strength = (maxDistance - distance) / maxDistance;
				float force = strength * maxForce;
				float angle = (float) Math.atan2((b2BodyPosition.y - b2TouchPosition.y), (b2BodyPosition.x - b2TouchPosition.x));
				b.applyLinearImpulse(new Vector2((float) (Math.cos(angle) * force/-1),(float) (Math.sin(angle) * force)), b.getPosition(), true);
			}
		}
	}

	/**
	 * Picks one big enemy. Below 5000 only the bird appears, from 5000 the saw is added, from
	 * 15000 the bullet, and from 25000 the zombie. Each enemy is aimed at the lane the player is
	 * in.
	 */
	private void addBigEnemy()
	{
		int type=0;
		
		// nextInt(n) returns 0 to n-1. For example, at a score of 16000 the type is 0, 1 or 2.
		if (mScore >= 25000)
		 type = mRandom.nextInt(4);
		else if(mScore >= 15000)
			type = mRandom.nextInt(3);
		else if(mScore >= 5000)
			type = mRandom.nextInt(2);
			
		switch (type) {
		case 0: //bird
			// The last y argument is the player's lane height: 165 for the bottom lane, 435 for
			// the top.
			if(mPlayerSprite.isplayerinbottom){
				mBird.showBird(950, 400, 200, 165);
			}
			else {
				mBird.showBird(950, 200, 200, 435);
			}
			break;
		case 1: //saw
			if(mPlayerSprite.isplayerinbottom){
				mSaw.showSaw(950, 400, 200, 165);
			}
			else {
				mSaw.showSaw(950, 200, 200, 435);
			}
			break;
		case 2: //bullet
			// The bullet travels along the lane height, from x 950 to x -100.
			if(mPlayerSprite.isplayerinbottom){
				mBullet.showBullet(950, 170, -100,170);
			}
			else {
				mBullet.showBullet(950, 430, -100,430);
			}
			break;
		case 3: //zombie
			if(mPlayerSprite.isplayerinbottom){
				mZombie.showZombie(950, 400, 200, 165);
			}
			else {
				mZombie.showZombie(950, 200, 200, 435);
			}
			break;
		}
	}

	/**
	 * Writes the best distance to the private preferences file (mode 0); commit writes it before
	 * returning.
	 */
	private void savePreferences()   {
		SharedPreferences gamePreferences = resourcesManager.activity.getSharedPreferences(MYPREFS, 0);
		final SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putInt("score", mBestScore);
		editor.commit();
	}

	/**
	 * Reads the stored best distance, or 0 if nothing has been saved.
	 */
	private void loadPreferences()   {

		SharedPreferences gamePreferences = resourcesManager.activity.getSharedPreferences(MYPREFS, 0);

		mBestScore = gamePreferences.getInt("score", 0);

	}

	/**
	 * Runs every frame. While no big bird, saw or zombie is on screen, it periodically spawns a
	 * box1 in each lane with optional box2 and coins, and separately may bring in a big enemy.
	 */
	private void addEnemyorCoin() {

		if(!mBird.isbigbirdshowed && !mSaw.isbigsawshowed && !mZombie.isbigzombieshowed)	{		
			// A new threshold from 5000 to 12999 ms is drawn each frame. The item timer keeps
			// ageing while a big enemy is up, so once the enemy leaves, the first check often
			// passes at once.
			if( System.currentTimeMillis() - mTime >= mRandom.nextInt(8000) + 5000 )  {
				mTime = System.currentTimeMillis();
				// The two lanes get boxes 700 px apart horizontally, so they reach the player at
				// different times.
				addBox1(1100, 165);
				addBox1(1800, 435);
				// Chances per cycle: 1 in 4 for box2, 1 in 3 for a bottom coin set at x 1400, and
				// 1 in 4 for a top coin set at x 2100.
				if( mRandom.nextInt(4) == 0 ) {
					addBox2(1450, 165);
					
				}
						
				if( mRandom.nextInt(3) == 0 )
				{ 
					addCoins(1400, 165);
				}	
				if( mRandom.nextInt(4) == 0 )
				{ 
					addCoins(2100, 435 );
				}
			}
			//for big Enemy
			if( System.currentTimeMillis() - mBigEnemyTime >= mRandom.nextInt(10000) +8000 )  {
				mBigEnemyTime = System.currentTimeMillis();
				addBigEnemy(); 
			}
		}
	}

	/**
	 * Breaks a big saw into six pooled pieces in a 3-by-2 grid around (x, y): 36 px apart
	 * horizontally and 20 px above and below. Each piece gets a circular debris body and is sent
	 * back to its pool after two seconds.
	 */
	private void addExplodeObjectBigsaw(float x, float y)
	{
		float dx = 36;
		float dy = 20;
		float piecelifetime = 2;

		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		// Top-left piece. Each piece keeps its own final Shell and Body so its timer can tear down
		// exactly that pair.
		final Shell face1 = BODYB1_POOL.obtainShell(x - dx,y + dy);
		final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld, face1, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
		// Engine timer, so the two-second lifetime runs in real time even during slow motion.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
				// Teardown happens only if the piece still has a connector; otherwise it does
				// nothing, for example after disposeScene has cleared every connector.
				if(facePhysicsConnector != null) 
				{
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					// The connector is unregistered before the body is destroyed, so the physics
					// world stops writing to the sprite before it goes back to the pool.
					mPhysicsWorld.destroyBody(body1);
					BODYB1_POOL.recyclePoolItem(face1);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Top-centre piece, handled the same way as the first.
		final Shell face2 = BODYB2_POOL.obtainShell(x,y + dy);
		final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face2, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
				if(facePhysicsConnector != null) 
				{	
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body2);
					BODYB2_POOL.recyclePoolItem(face2);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			} 
		}));

		// Top-right piece.
		final Shell face3 = BODYB3_POOL.obtainShell(x + dx,y + dy);
		final Body body3 = PhysicsFactory.createCircleBody(mPhysicsWorld, face3, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body3.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
				if(facePhysicsConnector != null) {	
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body3);
					BODYB3_POOL.recyclePoolItem(face3);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Bottom-left piece.
		final Shell face4 = BODYB4_POOL.obtainShell(x - dx,y-dy);
		final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld, face4, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body4.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body4);
					BODYB4_POOL.recyclePoolItem(face4);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Bottom-centre piece.
		final Shell face5 = BODYB5_POOL.obtainShell(x, y - dy);
		final Body body5 = PhysicsFactory.createCircleBody(mPhysicsWorld, face5, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body5.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body5);
					BODYB5_POOL.recyclePoolItem(face5);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Bottom-right piece.
		final Shell face6 = BODYB6_POOL.obtainShell(x + dx, y - dy);
		final Body body6 = PhysicsFactory.createCircleBody(mPhysicsWorld, face6, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body6.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body6);
					BODYB6_POOL.recyclePoolItem(face6);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
	}


	/**
	 * Breaks a box1 into six pooled pieces in a 2-column, 3-row grid: 9 px left or right of x and
	 * 18 px above, level with, or below y. Each piece lives for two seconds.
	 */
	private void addExplodeObjectBox1(float x, float y)
	{
		float dx = 18;
		float dy = 18;
		float piecelifetime = 2;

		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		final Shell face1 = BODYA1_POOL.obtainShell(x - 0.5f*dx,y + dy);
		// The sprite is scaled to 0.6 only while its box body is built, so the body takes the
		// smaller size; the sprite is drawn at full size again right after.
		face1.setScale(0.6f);
		final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, face1, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		face1.setScale(1.0f);
		body1.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
				if(facePhysicsConnector != null) 
				{
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body1);
					BODYA1_POOL.recyclePoolItem(face1);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Top-right piece; every piece uses the same scale trick and two-second pool return.
		final Shell face2 = BODYA2_POOL.obtainShell(0.5f*dx + x,y + dy);
		face2.setScale(0.6f);
		final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, face2, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		face2.setScale(1.0f);
		body2.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
				if(facePhysicsConnector != null) 
				{
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body2);
					BODYA2_POOL.recyclePoolItem(face2);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Middle-left piece.
		final Shell face3 = BODYA3_POOL.obtainShell(x - 0.5f*dx,y);
		face3.setScale(0.6f);
		final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, face3, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		face3.setScale(1.0f);
		body3.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
				if(facePhysicsConnector != null) 
				{
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body3);
					BODYA3_POOL.recyclePoolItem(face3);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Middle-right piece.
		final Shell face4 = BODYA4_POOL.obtainShell(0.5f*dx + x,y);
		face4.setScale(0.6f);
		final Body body4 = PhysicsFactory.createBoxBody(mPhysicsWorld, face4, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		face4.setScale(1.0f);
		body4.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
				if(facePhysicsConnector != null) 
				{
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body4);
					BODYA4_POOL.recyclePoolItem(face4);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Bottom-left piece.
		final Shell face5 = BODYA5_POOL.obtainShell(x - 0.5f*dx,y - dy);
		face5.setScale(0.6f);
		final Body body5 = PhysicsFactory.createBoxBody(mPhysicsWorld, face5, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		face5.setScale(1.0f);
		body5.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
				if(facePhysicsConnector != null) 
				{
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body5);
					BODYA5_POOL.recyclePoolItem(face5);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Bottom-right piece.
		final Shell face6 = BODYA6_POOL.obtainShell(0.5f*dx + x,y - dy);
		face6.setScale(0.6f);
		final Body body6 = PhysicsFactory.createBoxBody(mPhysicsWorld, face6, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		face6.setScale(1.0f);
		body6.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body6);
					BODYA6_POOL.recyclePoolItem(face6);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
	}


	/**
	 * Splits box2 into two circular pieces, 120 px above and below its centre, each sent back to
	 * its pool after two seconds.
	 */
	private void addExplodeObjectBox2(float x, float y)
	{
		float piecelifetime = 2;
		float dy = 120;	

		HashMap<String,String> userData = new HashMap<String,String>();
		userData.put("type","bodyobject");

		final Shell face1 = BODYC1_POOL.obtainShell(x,y+dy);
		final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld, face1, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
				if(facePhysicsConnector != null) 
				{
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body1);
					BODYC1_POOL.recyclePoolItem(face1);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));

		// Lower piece, taken from the second pool.
		final Shell face2 = BODYC2_POOL.obtainShell(x,y-dy);
		final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face2, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(piecelifetime, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
				if(facePhysicsConnector != null) 
				{
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body2);
					BODYC2_POOL.recyclePoolItem(face2);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
	}

	/**
	 * Shatters a box1 and blasts 20 px to its left with impulse 10 over 20 m (640 px). Almost
	 * every body on screen is reached, and the pieces are pushed mostly rightward.
	 */
	public void bombBox1(float pX, float pY)
	{
		addExplodeObjectBox1(pX, pY);
		launchBomb(pX - 20,pY,10, 20);
		SFXManager.playsCrashboxSound(1.0f, 1.0f);
	}

	public void bombBox2(float pX, float pY)
	{
		// Same as bombBox1 with box2 pieces and a stronger impulse of 60.
		addExplodeObjectBox2(pX, pY);
		launchBomb(pX - 20,pY,60, 20);
		SFXManager.playsCrashboxSound(1.0f, 1.0f);
	}
	//big saw
	public void bombBigsaw(float pX, float pY)
	{
		// Saw pieces with a blast centred on the saw at impulse 60, plus the saw-hit sound.
		addExplodeObjectBigsaw(pX, pY);
		launchBomb(pX,pY,60, 20);
		SFXManager.playsHitsawSound(1.0f, 1.0f); 
	}

	//big bird	
	public void bombBigbird(float pX, float pY)
	{
		// Reuses box1 debris and its blast for the bird, with no sound.
		addExplodeObjectBox1(pX, pY);
		launchBomb(pX - 20,pY,10, 20);
	}

	/**
	 * Box1 debris and blast for the bullet, plus a half-second camera shake and a crash sound.
	 */
	public void BombBigbullet(float pX, float pY)
	{
		addExplodeObjectBox1(pX, pY);
		launchBomb(pX - 20,pY,10, 20);
		ResourcesManager.getInstance().camera.shake(0.5f,8);
		SFXManager.playsCrashbulletSound(1.0f, 1.0f);
	}
	
	/**
	 * type -1 hides every kill icon. Types 0 to 3 (bird, saw, bullet, zombie) hide the other three
	 * icons and show their own when count is 1 or 2. Any other count leaves that icon as it was,
	 * and types outside -1 to 3 change nothing.
	 */
	public void showEnemyKilledHUD(int type, int count)
	{
		switch(type)
		{
		case -1:
			mHUDbirdSprite1.setVisible(false); 
			mHUDsawSprite1.setVisible(false);
			mHUDbulletSprite1.setVisible(false);
			mHUDzombieSprite1.setVisible(false);
			break;
		case 0:
			mHUDsawSprite1.setVisible(false);
			mHUDbulletSprite1.setVisible(false);
			mHUDzombieSprite1.setVisible(false);
			if(count == 1) {
				mHUDbirdSprite1.setVisible(true);
			}
			if(count == 2) {
				mHUDbirdSprite1.setVisible(true);
			} 
			break;
		case 1:
			mHUDbirdSprite1.setVisible(false);
			mHUDbulletSprite1.setVisible(false);
			mHUDzombieSprite1.setVisible(false);
			if(count == 1) {
				mHUDsawSprite1.setVisible(true);
			}
			if(count == 2) {
				mHUDsawSprite1.setVisible(true);
			} 
			break;
		case 2:
			mHUDbirdSprite1.setVisible(false);
			mHUDsawSprite1.setVisible(false);
			mHUDzombieSprite1.setVisible(false);
			if(count == 1) {
				mHUDbulletSprite1.setVisible(true);
			}
			if(count == 2) {
				mHUDbulletSprite1.setVisible(true);
			} 
			break;
		case 3:
			mHUDbirdSprite1.setVisible(false);
			mHUDsawSprite1.setVisible(false);
			mHUDbulletSprite1.setVisible(false);
			if(count == 1) {
				mHUDzombieSprite1.setVisible(true);
			}
			if(count == 2) {
				mHUDzombieSprite1.setVisible(true);
			} 
			break;
		}
	}

	/**
	 * Builds a blood particle system at (-200, -300) with spawning off. When something turns
	 * spawning on, a 0.05 s timer counts BombTime from 4 down to 0 and then turns it off, giving a
	 * burst of about 0.2 s.
	 */
	private SpriteParticleSystem ExplosionBullet() 
	{
		final IParticleEmitter emitter = new CircleParticleEmitter(-200, -300,60);	
		final float slifetime = 0.3f;
		final float lifetime = 0.5f;
		// Emits 200 to 250 particles per second, capped at 500 alive at once.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 200, 250, 500,ResourcesManager.getInstance().mParticleBloodRegion, vbom) ;
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>( -20, 20, -20 , 20));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(slifetime, lifetime));
		// Over half a second each particle fades from full to 0.1 alpha and grows from scale 8 to
		// 35, and its colour changes in two halves.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, lifetime, 1.0f, 0.1f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, lifetime, 8, 35));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, lifetime/2, 0.94117647f, 0.50196078f, 0.87843137f,  0.39215686f, 0.59215686f, 0.101960786f));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(lifetime/2, lifetime, 0.50196078f, 0.19607843f, 0.39215686f, 0.17254902f, 0.101960786f, 0.023529412f));
		particleSystem.setParticlesSpawnEnabled(false);	
		particleSystem.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) { 
				// Counts only while spawning, so an idle system leaves BombTime at 4.
				if(particleSystem.isParticlesSpawnEnabled())
				{
					BombTime -= 1;
					if(BombTime == 0) 
					{
						particleSystem.setParticlesSpawnEnabled(false);
						BombTime = 4;
					}
				}
			}
		}));
		return particleSystem;
	}

	/**
	 * Places all 8 coins and the boxes far off screen. This also moves starindex by 8 and
	 * box1index by 2, so later spawns start from those slots.
	 */
	private void preLoadAllObjects()
	{
		int i;
		for( i = 0; i < 8 ; i ++) {
			addCoin(200,3000);
		}
		addBox1(100,4000);
		addBox1(200,4000);
		addBox2(10,4000);
	}
	
	/**
	 * Turns on the boost: the player's shadow moves 10 px left, the cover shows, and speed is
	 * multiplied by 4. After 15 real seconds an engine timer undoes each change. Multiplying and
	 * later dividing keeps any speed step taken in between, for example 10 times 4 is 40, times
	 * 1.5 is 60, divided by 4 is 15.
	 */
	private void launchSuperman()
	{
		mPlayerSprite.shadowAnimatedSprite.setPosition(mPlayerSprite.shadowAnimatedSprite.getX() - 10, mPlayerSprite.shadowAnimatedSprite.getY() );
		SFXManager.playsSuperSound(1.0f, 1.0f);
		mPlayerSprite.issuperman = true; 
		mCoverSprite.setVisible(true);
		
		GameData.getInstance().pParallaxChangePerSecond *= 4.0f;
		mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
		
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(15, new ITimerCallback() 	{		
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler ) {
				mPlayerSprite.shadowAnimatedSprite.setPosition(mPlayerSprite.shadowAnimatedSprite.getX() + 10, mPlayerSprite.shadowAnimatedSprite.getY() );
				mPlayerSprite.issuperman = false;
				mCoverSprite.setVisible(false);
				GameData.getInstance().pParallaxChangePerSecond /= 4.0f;
				mBackground.setSpeed(GameData.getInstance().pParallaxChangePerSecond);
				ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}
	/**
	 * Runs on each 100 ms tick. At SUPERMANNUM coins it resets the count, starts the boost and
	 * slides the bar 256 px left over 15 s. Otherwise, when no boost is running, it sets the bar
	 * at its start plus mCoin/50 of its width; for example, 25 coins moves it half its width.
	 */
	public void updateSupermanBar()
	{
		if(mCoin >= SUPERMANNUM ){
			mCoin = 0;
			launchSuperman();	
			mMenuLifedownSprite.registerEntityModifier(new MoveModifier(15, mMenuLifedownSprite.getX(), mMenuLifedownSprite.getY(),  mMenuLifedownSprite.getX()-256, mMenuLifedownSprite.getY()));
		}
		else {
			if(!mPlayerSprite.issuperman) {
				// Skipped during the boost so the 15 s slide is not overwritten. The first tick
				// after the boost snaps the bar back to the coin-based position.
				mMenuLifedownSprite.setPosition(mlifeinitposition + mCoin*mMenuLifedownSprite.getWidth()/SUPERMANNUM, mMenuLifedownSprite.getY());
			}
		}
	}
	
	/**
	 * Creates every pooled item off screen, all in lastlayer and all in coins: one box2 of type 2,
	 * 18 coins of type 0 and 3 box1 of type 1. Culling skips drawing them while they are outside
	 * the camera.
	 */
	private void initObjects()  {
		
		box2 = new ItemSprite(-100, 300, ResourcesManager.getInstance().mBox2Region, vbom,this);
		box2.setType(2);
		box2.setCullingEnabled(true);
		this.getLastChild().attachChild(box2);
		coins.add(box2);
		//stars
		for(int i = 0; i < 18; i ++ ) {
			final ItemSprite starItemSprite = new ItemSprite(-100, -5000, ResourcesManager.getInstance().mCoinRegion, vbom, this);
			starItemSprite.setType(0);
			starItemSprite.setCullingEnabled(true);
			this.getLastChild().attachChild(starItemSprite);
			coins.add(starItemSprite);
			stars.add(starItemSprite);
		}
		//box1
		for(int i = 0 ; i < 3; i ++) {
     		final ItemSprite box1 = new ItemSprite(-100, -5000, ResourcesManager.getInstance().mBox1Region, vbom, this);
     		box1.setType(1);
			box1.setCullingEnabled(true);
			this.getLastChild().attachChild(box1);
			coins.add(box1);
			boxes1.add(box1);
		}
	}
	/**
	 * Creates the falling stone. Its sprite watches its own height and, on reaching y 180, hides,
	 * parks its body, scatters the six fragment bodies around the impact with a blast and shakes
	 * the camera. Its body starts static, and launchStone makes it dynamic.
	 */
	private void initBigStone(){
		mStoneSprite = new Sprite(-1000, 8000, ResourcesManager.getInstance().mStoneRegion, vbom)
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// The visibility check makes each launch crash only once, since the sprite is
				// hidden straight away.
				if(getY() <= 180 && isVisible()) {
					setVisible(false);
					stonex = getX();
					stoney = getY();
					mStoneBody.setType(BodyType.StaticBody);
					// (-31.25, 250) metres is (-1000, 8000) px, the sprite's original parking
					// spot, and the body is made static so gravity does not pull it back into
					// view.
					mStoneBody.setTransform(-31.25f, 250, 0);

					// Clears motion left over from the previous crash before the fragments become
					// dynamic again.
					mB1body.setLinearVelocity(0, 0); 
					mB2body.setLinearVelocity(0, 0);
					mB3body.setLinearVelocity(0, 0); 
					mB4body.setLinearVelocity(0, 0); 
					mB5body.setLinearVelocity(0, 0); 
					mB6body.setLinearVelocity(0, 0); 

					mB1body.setType(BodyType.DynamicBody); 
					mB2body.setType(BodyType.DynamicBody);
					mB3body.setType(BodyType.DynamicBody);
					mB4body.setType(BodyType.DynamicBody);
					mB5body.setType(BodyType.DynamicBody); 
					mB6body.setType(BodyType.DynamicBody);

					// Fragments form a 3-by-2 grid around the impact: 20 px apart horizontally, 15
					// px above and below, converted to metres.
					mB1body.setTransform((stonex - 20)/32, (stoney+15)/32, 0); 
					mB2body.setTransform((stonex)/32, (stoney+15)/32, 0);
					mB3body.setTransform((stonex+ 20)/32, (stoney+15)/32, 0); 
					mB4body.setTransform((stonex- 20)/32, (stoney-15)/32, 0); 
					mB5body.setTransform((stonex)/32, (stoney-15)/32, 0); 
					mB6body.setTransform((stonex+ 20)/32, (stoney-15)/32, 0); 
					// Blast 45 px under the impact with impulse 85 over 20 m, throwing the
					// fragments upward and apart.
					launchBomb(stonex, stoney - 45, 85, 20);
					SFXManager.playsStonecrashSound(1.0f, 1.0f);
					// Shake intensity is random from 5 to 16.
					ResourcesManager.getInstance().camera.shake(0.5f,mRandom.nextInt(12) + 5);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		mStoneSprite.setCullingEnabled(true);
		mStoneSprite.setVisible(false);
		this.getFirstChild().attachChild(mStoneSprite);
		// Starts static so the stone hangs off screen until launchStone first switches it to
		// dynamic.
		mStoneBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mStoneSprite, BodyType.StaticBody, OBJECT_BODY_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mStoneSprite, mStoneBody, true, true));
	}
	/**
	 * Creates the six stone fragments, each parked at its own far-left spot with a static circular
	 * body. They stay static until the first stone crash makes them dynamic.
	 */
	private void initSmallStone(){
		mB1 = new Sprite(-1000, -1000, ResourcesManager.getInstance().mS1Region, vbom); 
		mB1.setCullingEnabled(true);
		this.getFirstChild().attachChild(mB1);
		mB1body = PhysicsFactory.createCircleBody(mPhysicsWorld, mB1, BodyType.StaticBody, OBJECT_BODY_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mB1, mB1body, true, true));

		mB2 = new Sprite(-2000, -1000, ResourcesManager.getInstance().mS2Region, vbom); 
		mB2.setCullingEnabled(true);
		this.getFirstChild().attachChild(mB2);
		mB2body = PhysicsFactory.createCircleBody(mPhysicsWorld, mB2, BodyType.StaticBody, OBJECT_BODY_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mB2, mB2body, true, true));

		mB3 = new Sprite(-3000, -1000, ResourcesManager.getInstance().mS3Region, vbom); 
		mB3.setCullingEnabled(true);
		this.getFirstChild().attachChild(mB3);
		mB3body = PhysicsFactory.createCircleBody(mPhysicsWorld, mB3, BodyType.StaticBody, OBJECT_BODY_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mB3, mB3body, true, true));

		mB4 = new Sprite(-4000, -1000, ResourcesManager.getInstance().mS4Region, vbom); 
		mB4.setCullingEnabled(true);
		this.getFirstChild().attachChild(mB4);
		mB4body = PhysicsFactory.createCircleBody(mPhysicsWorld, mB4, BodyType.StaticBody, OBJECT_BODY_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mB4, mB4body, true, true));

		mB5 = new Sprite(-5000, -1000, ResourcesManager.getInstance().mS5Region, vbom); 
		mB5.setCullingEnabled(true);
		this.getFirstChild().attachChild(mB5);
		mB5body = PhysicsFactory.createCircleBody(mPhysicsWorld, mB5, BodyType.StaticBody, OBJECT_BODY_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mB5, mB5body, true, true));

		mB6 = new Sprite(-6000, -1000, ResourcesManager.getInstance().mS6Region, vbom); 
		mB6.setCullingEnabled(true);
		this.getFirstChild().attachChild(mB6);
		mB6body = PhysicsFactory.createCircleBody(mPhysicsWorld, mB6, BodyType.StaticBody, OBJECT_BODY_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mB6, mB6body, true, true));

	}
	
	/**
	 * Launches the stone only when none is falling (the sprite is hidden). One time in five it
	 * starts at x 800 px; otherwise it starts at x 1100 to 1599 px, always at the top edge. It
	 * gets a random rotation and moves left at 20 m/s while gravity pulls it down toward the crash
	 * height.
	 */
	private void launchStone() {
		if(!mStoneSprite.isVisible())
		{
			mStoneBody.setType(BodyType.DynamicBody);
			if(mRandom.nextInt(5) == 1)
			{
				// 25 m at 32 px per metre is 800 px; CAMERA_HEIGHT / 32 puts the body's centre at
				// the top edge.
				mStoneBody.setTransform(25f, ResourcesManager.CAMERA_HEIGHT/32f, mRandom.nextInt(360));
			}		
			else {
				mStoneBody.setTransform((mRandom.nextInt(500) + 1100 ) / 32f, ResourcesManager.CAMERA_HEIGHT/32f, mRandom.nextInt(360));
			}
			// Only the horizontal speed is set; the fall comes from the world's gravity.
			mStoneBody.setLinearVelocity(-20.0f, 0.0f);
			
			mStoneSprite.setVisible(true);
		}
	}
}
