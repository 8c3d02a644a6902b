/*
 * Holds one shared manager that owns the textures and the font for the splash screen, the menu and
 * the game. It also hands the engine, activity, camera, context and vertex buffer manager to the
 * rest of the program through public fields. prepareManager must run before any loader, because
 * every loader reads activity for its texture manager, assets and font manager. Each graphics
 * loader first sets the factory's global asset base path, then creates regions on buildable
 * atlases, then builds (packs) the atlases, and only then loads them. The unload methods release
 * atlases, and the splash and menu-texture methods pair loads with unloads.
 */
package com.welnetia.manager;

import android.content.Context;

import com.zalnorel.activity.GameActivity;
import com.zalnorel.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Fields are public, so scenes read regions directly; a region is only usable once its atlas has
 * been built and loaded by the matching loader.
 */
public class ResourcesManager
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
    
    // Singleton
    private static final ResourcesManager INSTANCE = new ResourcesManager();
    
    // Engine
    public Engine engine;
 
    // Activity
    public GameActivity activity;
 
    // Camera
    public ShakeCamera camera;
 
    // This value defines the size of the camera
    public static final int CAMERA_WIDTH = 1000;
    /**
     * Static constants shared with code outside this class; 1000 by 600 is a 5:3 frame.
     */
    public static final int CAMERA_HEIGHT = 600;
    
    // Context related
    public Context context;
    
    // Common VertexBufferObjectManager
    public VertexBufferObjectManager vbom;
    
    // Fonts
    public Font font;
    
    // Splash screen texture
	private BitmapTextureAtlas splashTextureAtlas;
    /**
     * Set by loadSplashScreen and nulled by unloadSplashScreen, so callers must not keep using it
     * after unloading.
     */
    public ITextureRegion splash_region;

    // Menu textures
    private BuildableBitmapTextureAtlas menuTextureAtlas; 
	/**
	 * Shares one page among the logo, the play button and the sound toggle, so it is built with
	 * one pixel of padding around each image, unlike the single-image menu background atlas.
	 */
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	public ITextureRegion menu_background_region;
	public ITextureRegion mLogoRegion;
	public ITextureRegion mPlayButtonRegion;

	// TextureMemeber
	public BuildableBitmapTextureAtlas GameBackground2TextureAtlas;
	/**
	 * Filled from back.png on GameBackgroundTextureAtlas, not on the atlas declared just above it.
	 */
	public ITextureRegion mGameBackgroundRegion;
	
	public BuildableBitmapTextureAtlas GameBackground3TextureAtlas;
	/**
	 * Filled from mid.png on GameBackground3TextureAtlas, a 1024 by 512 page.
	 */
	public ITextureRegion mGameMidgroundRegion;
	
	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
	/**
	 * Filled from ground.png on GameBackground2TextureAtlas, a 1024 by 256 page that uses NEAREST
	 * filtering.
	 */
	public ITextureRegion mGameFrontgroundRegion;
	
	/**
	 * Every enemy and obstacle image is packed into this single 1024 by 1024 page. If they outgrow
	 * it, build throws and the whole game load stops.
	 */
	public BuildableBitmapTextureAtlas EnemyTextureAtlas; 
	/**
	 * Cut into 3 columns by 2 rows, giving six animation frames; mBigBirdRegion uses the same
	 * grid.
	 */
	public ITiledTextureRegion mBirdRegion;
	public ITiledTextureRegion mBigBirdRegion;
	/**
	 * One column by four rows, giving four frames stacked vertically; mBigBulletRegion uses the
	 * same layout.
	 */
	public ITiledTextureRegion mBulletRegion;
	public ITiledTextureRegion mBigBulletRegion;
	public ITextureRegion mBigSawRegion;
	public ITextureRegion mSawRegion;
	public ITextureRegion mBox1Region;
	public ITextureRegion mBox2Region;
	public ITextureRegion mB1Region;
	public ITextureRegion mB2Region;
	public ITextureRegion mB3Region;
	public ITextureRegion mB4Region;
	public ITextureRegion mB5Region;
	public ITextureRegion mB6Region;
	public ITextureRegion mC1Region;
	public ITextureRegion mC2Region;
	public ITextureRegion mA1Region;
	public ITextureRegion mA2Region;
	public ITextureRegion mA3Region;
	public ITextureRegion mA4Region;
	public ITextureRegion mA5Region;
	public ITextureRegion mA6Region;
	
	public BuildableBitmapTextureAtlas GameMenuTextureAtlas; 
	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	public ITextureRegion mHudbirdRegion;
	public ITextureRegion mHudsawRegion;
	public ITextureRegion mHudbulletRegion;
	public ITextureRegion mHudzombieRegion;
	public ITextureRegion mMenuLifeupRegion;
	public ITextureRegion mMenuLifedownRegion;
	/**
	 * Four frames side by side, packed with the HUD images on GameMenuTextureAtlas rather than on
	 * the enemy atlas; mBigZombieRegion is laid out the same way.
	 */
	public ITiledTextureRegion mZombieRegion;
	public ITiledTextureRegion mBigZombieRegion;
	
	public BuildableBitmapTextureAtlas GuyTextureAtlas;
	/**
	 * Seven columns by two rows, giving fourteen frames, packed on GuyTextureAtlas.
	 */
	public ITiledTextureRegion mPlayerRegion;
	public ITextureRegion mCoinRegion;
	public ITextureRegion mSliceRegion;
	public ITextureRegion mHeadRegion;
	public ITextureRegion mBodyRegion;
	public ITextureRegion mArmRegion;
	public ITextureRegion mLegRegion;
	public ITextureRegion mParticleFeatherRegion;
	public ITextureRegion mParticleBloodRegion;
	public ITextureRegion mParticlePointRegion;
	public ITextureRegion mCoverRegion;
	public ITextureRegion mStoneRegion;
	public ITextureRegion mS1Region;
	public ITextureRegion mS2Region;
	public ITextureRegion mS3Region;
	public ITextureRegion mS4Region;
	public ITextureRegion mS5Region;
	public ITextureRegion mS6Region;
	
	/**
	 * Declared apart from the others, but packed into GuyTextureAtlas as four side-by-side frames.
	 */
	public ITiledTextureRegion mDartRegion;
	
	// music button
	public ITiledTextureRegion soundMenuRegion;
	
	//---------------------------------------------
	// METHODS
	//---------------------------------------------
	
	public void loadMenuResources()
	{
		// Graphics come before fonts, but neither depends on the other. loadMenuAudio currently
		// loads nothing.
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}
	
	/**
	 * loadGameFonts is empty, so the font field is only ever set by loadMenuResources and stays
	 * null if that was never called.
	 */
	public void loadGameResources()
	{
		loadNewGameGraphics();
		loadGameFonts();
	}
	
	private void loadMenuGraphics()
	{
		// The base path is static on the factory, so it stays "gfx/menu/" until another loader
		// changes it. Each loader therefore sets it before creating regions.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// Holds only the menu background, so it is built with no padding.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "menu_background.png");
		menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuOtherAtlas, activity, "logo.png");
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "play.png");
		// Splits menu_sound.png into 2 columns and 1 row. For example, a 200 by 100 image gives
		// two 100 by 100 frames.
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity, "menu_sound.png", 2, 1);
        try 
        {
			// build packs the queued images and fixes each region's texture coordinates, so it has
			// to run before load. The three arguments are border spacing, spacing between sources
			// and padding around each source.
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.menuTextureAtlas.load();
			// If this build throws, menuTextureAtlas is already loaded but menuOtherAtlas stays
			// unloaded.
			this.menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuOtherAtlas.load();
		} 
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
			// The failure is only logged. Regions on the unbuilt atlas keep being referenced by
			// the fields with no usable pixels behind them.
			Debug.e(e);
		}
	}

	private void loadMenuAudio()
	{
		
	}
	
	/**
	 * Creates the one Font kept in the font field, backed by its own 1024 by 1024 texture.
	 */
	private void loadMenuFonts()
	{
		// FontFactory keeps its own static base path, separate from the region factory's.
		FontFactory.setAssetBasePath("font/");
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // white text with a black stroke
        font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 36, true, -1, 2, -16777216);
        // Sends the font texture to the GPU. The size is 36, antialiasing is on and the stroke is
        // 2 pixels wide.
        font.load();
        // Pre-renders capitals, digits, the colon and the plus sign so drawing them later needs no
        // glyph upload. Other characters are rendered on demand.
        font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZ:+1234567890".toCharArray());
	}
	
	private void loadNewGameGraphics()
	{
        // Switches the shared factory path to "gfx/main/", so calling loadSplashScreen or
        // loadMenuGraphics afterwards must set it again, as they do.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main/");
        // Single-image atlas with BILINEAR filtering and no premultiplied alpha, unlike the menu
        // and enemy pages.
        GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity, "back.png");
		
        GameBackground3TextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mGameMidgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackground3TextureAtlas, activity, "mid.png");
		
        // NEAREST filtering keeps ground pixels sharp when scaled instead of blending neighbours.
        GameBackground2TextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 256, TextureOptions.NEAREST);
        mGameFrontgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackground2TextureAtlas, activity, "ground.png");
		
        EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBirdRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas,activity, "bird.png", 3, 2);
		mBigBirdRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas,activity, "bigbird.png", 3, 2);
		mBulletRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas,activity, "bullet.png", 1, 4);
		mBigBulletRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas,activity, "bigbullet.png", 1, 4);
		mBigSawRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "bigsaw.png");
		mSawRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "saw.png");
		mBox1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "box1.png");
		mBox2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "box2.png");
		mB1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "b1.png");
		mB2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "b2.png");
		mB3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "b3.png");
		mB4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "b4.png");
		mB5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "b5.png");
		mB6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "b6.png");
		mC1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "c1.png");
		mC2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "c2.png");
		mA1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "a1.png");
		mA2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "a2.png");
		mA3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "a3.png");
		mA4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "a4.png");
		mA5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "a5.png");
		mA6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity, "a6.png");
		
		// Holds the in-game menu board and buttons, the HUD icons, the life images and both zombie
		// strips on one page.
		GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "menu_reset.png");
		mHudbirdRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "hudbird.png");
		mHudsawRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "hudsaw.png");
		mHudbulletRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "hudbullet.png");
		mHudzombieRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "hudzombie.png");
		mZombieRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GameMenuTextureAtlas, activity, "zombie.png", 4, 1);
		mBigZombieRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GameMenuTextureAtlas, activity, "bigzombie.png", 4, 1);
		mMenuLifeupRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "life.png");
		mMenuLifedownRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas,activity, "lifereal.png");
		
		// Holds the player, coin, slice, dart, body parts, particles, cover, stone and s1 to s6
		// images together.
		GuyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPlayerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "player.png", 7, 2);
		mCoinRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "coin.png");
		mSliceRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "slice.png");
		mDartRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "dart.png", 4, 1);
		mHeadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "mhead.png");
		mBodyRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "mbody.png");
		mArmRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "marm.png");
		mLegRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "mleg.png");	
		mParticleFeatherRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_feather.png");
		mParticleBloodRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_blood.png");
		mParticlePointRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_point.png");
		mCoverRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "cover.png");
		mStoneRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "stone.png");
		mS1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "s1.png");
		mS2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "s2.png");
		mS3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "s3.png");
		mS4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "s4.png");
		mS5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "s5.png");
		mS6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "s6.png");
		
        // All six builds run before any load. An exception from any build therefore skips every
        // later build and all six loads.
        try 
        {
			// The three background atlases each hold one image and use no padding. The three
			// shared pages below use one pixel to keep bilinear sampling from picking up
			// neighbouring images.
			this.GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.GameBackground2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.GameBackground3TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.GameMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.GuyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			
			// Loading after every build succeeds means the game set is either fully uploaded or
			// not uploaded at all by this method.
			this.GameBackgroundTextureAtlas.load();
			this.GameBackground2TextureAtlas.load();
			this.GameBackground3TextureAtlas.load();
			this.EnemyTextureAtlas.load();
			this.GameMenuTextureAtlas.load();
			this.GuyTextureAtlas.load();
		} 
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
			// Only logged. The region fields are still assigned, so later scenes get regions whose
			// atlases were never loaded.
			Debug.e(e);
		}
	}
	
	private void loadGameFonts()
	{
	}
	
	
	// for splashScreen
	
	 public void loadSplashScreen()
	    {
	        // Splash images come from "gfx/", a different base path from the menu and the game.
	        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	        // A plain atlas rather than a buildable one: the region is placed by hand, so no build
	        // step is needed. splash.png must fit within 256 by 256.
	        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	        // The trailing 0, 0 places the image at the atlas's top-left corner.
	        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas, activity, "splash.png", 0, 0);
	        splashTextureAtlas.load();
	    }
	 
	    /**
	     * Requires loadSplashScreen to have run first; otherwise splashTextureAtlas is still null.
	     */
	    public void unloadSplashScreen() 
	    {
	        splashTextureAtlas.unload();
	        // Clearing the region lets any use after unloading fail at once instead of drawing
	        // from a freed texture.
	        splash_region = null;
	    }
	
	    /**
	     * Unloads the six game atlases but leaves their region fields set. Calling
	     * loadGameResources again recreates and rebuilds everything from the assets.
	     */
	    public void unloadGameTextures() 
	    {
	    	GameBackgroundTextureAtlas.unload();
	    	GameBackground2TextureAtlas.unload();
	    	GameBackground3TextureAtlas.unload();
	    	EnemyTextureAtlas.unload();
	    	GameMenuTextureAtlas.unload();
	    	GuyTextureAtlas.unload();
	    	// Only a hint to the runtime to collect garbage; it does not force a collection.
	    	System.gc();
	    }
	    
	    /**
	     * Only the menu background atlas is released; menuOtherAtlas and the font stay loaded.
	     */
	    public void unloadMenuTextures()
	    {
	    	menuTextureAtlas.unload();
	    }
	    
	    /**
	     * Reloads the already built background atlas without rebuilding, so it only works after
	     * loadMenuGraphics has created it.
	     */
	    public void loadMenuTextures()
	    {
	    	menuTextureAtlas.load();
	    }

	    /**
	     * Stores the shared objects on the singleton. Every loader reads activity, so this must be
	     * called before any of them.
	     */
	    public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, Context context,VertexBufferObjectManager vbo)
	    {
	    	getInstance().engine = engine;
	    	getInstance().activity = activity;
	    	getInstance().camera = camera;
	    	getInstance().vbom = vbo;
	    	getInstance().context = context;
	    }

	    /**
	     * Returns the single instance created when the class is initialised, the same object on
	     * every call.
	     */
	    public static ResourcesManager getInstance()
	    {
	    	return INSTANCE;
	    } 
	}
