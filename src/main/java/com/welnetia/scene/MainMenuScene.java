/*
 * Builds the title screen: background, a looping player animation, the logo, a pulsing play button
 * that opens the game scene, a two-state sound toggle, and an ad board on a new camera HUD. The
 * toggle's starting tile follows the music switch saved in GameData. Tapping it mutes or unmutes
 * effects and music together through SFXManager, which saves the choice. disposeScene clears
 * modifiers, handlers and touch areas before disposing the scene.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener {

    private HUD hud;

    public Sprite logo;
    public Sprite playbutton;
    public AnimatedSprite soundMenu;
    private AnimatedSprite player;
    private ADboard mADboard;

    @Override
    public void createScene() {
        // GameData is initialized here because the saved music switch is read further down.
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        createBackground();

        player = new AnimatedSprite(200, 165, ResourcesManager.getInstance().mPlayerRegion, vbom);
        // Plays frames 0 through 6 in a loop, with per-frame durations in milliseconds.
        player.animate(new long[]{40, 60, 60, 60, 40, 40, 40}, 0, 6, true);
        this.attachChild(player);

        this.soundMenu = new AnimatedSprite(0, 0, ResourcesManager.getInstance().soundMenuRegion, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Acts only on finger release, so one tap toggles once. Tile 0 means sound on and
                // tile 1 means muted.
                if (pSceneTouchEvent.isActionUp()) {
                    if (this.getCurrentTileIndex() == 0) {
                        this.setCurrentTileIndex(1);
                        SFXManager.pauseMusic();
                        SFXManager.setSoundMuted(true);
                        SFXManager.setMusicMuted(true);

                    } else {
                        this.setCurrentTileIndex(0);
                        SFXManager.setSoundMuted(false);
                        SFXManager.setMusicMuted(false);
                        SFXManager.playMusic();
                    }
                }
                // Returning true consumes every touch on the toggle, including down and move
                // events.
                return true;
            }
        };
        // Places the toggle half its width in from CAMERA_WIDTH, with y at half its height plus
        // 10.
        this.soundMenu.setPosition(ResourcesManager.CAMERA_WIDTH - this.soundMenu.getWidth() * 0.5f, this.soundMenu.getHeight() * 0.5f + 10);
        this.registerTouchArea(soundMenu);
        this.attachChild(soundMenu);

        // The starting tile reflects only the music switch; when music is off, the track is also
        // paused here.
        if (!GameData.getInstance().getmMusicSwitch()) {
            this.soundMenu.setCurrentTileIndex(1);
            SFXManager.pauseMusic();
        } else {
            this.soundMenu.setCurrentTileIndex(0);
        }

        logo = new Sprite(500, 360, ResourcesManager.getInstance().mLogoRegion, vbom);
        logo.setZIndex(9);
        this.attachChild(logo);
        // Sorting applies the logo's z-index to the children attached so far.
        this.sortChildren();

        playbutton = new Sprite(500, 240, ResourcesManager.getInstance().mPlayButtonRegion, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // On release, hides the banner ads through the activity, then asks SceneManager to
                // load the game scene with the engine.
                if (pSceneTouchEvent.isActionUp()) {
                    ResourcesManager.getInstance().activity.hideBannerAds();
                    SceneManager.getInstance().loadGameScene(engine);
                }
                return true;
            }
        };

        // A count of -1 loops the pulse without end. Each cycle scales from 1.0 to 1.02 over one
        // second and back, two seconds in all.
        IEntityModifier entityModifier = new LoopEntityModifier(null, -1, null,
                new SequenceEntityModifier(
                        new ScaleModifier(1, 1.0f, 1.02f),
                        new ScaleModifier(1, 1.02f, 1.0f)));

        this.playbutton.registerEntityModifier(entityModifier);
        this.playbutton.setZIndex(9);
        this.registerTouchArea(playbutton);
        this.attachChild(playbutton);


        createHUD();
    }

    private void createHUD() {
        hud = new HUD();
        // The board spans the camera width and is 128 tall. Its y is CAMERA_HEIGHT plus half its
        // height.
        mADboard = new ADboard(0f, 0f, ResourcesManager.CAMERA_WIDTH, 128, vbom);
        mADboard.setPosition(500, ResourcesManager.CAMERA_HEIGHT + mADboard.getHeight() * 0.5f);
        mADboard.init(hud);
        hud.attachChild(mADboard);

        // Installing this HUD replaces whatever HUD the camera held before.
        ResourcesManager.getInstance().camera.setHUD(hud);
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {

        // Returning false leaves scene-level touches unhandled; the sprites' touch areas do the
        // work.
        return false;
    }

    @Override
    public void onBackKeyPressed() {
        // Pressing back on the menu ends the whole process instead of switching scenes.
        System.exit(0);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        // Children, modifiers, handlers and touch areas are all cleared before dispose. System.gc
        // only requests a collection.
        this.detachChildren();
        this.clearEntityModifiers();
        this.clearUpdateHandlers();
        this.clearTouchAreas();
        this.dispose();
        System.gc();
    }

    private void createBackground() {
        // The background is attached first, so it draws beneath later children that share its
        // z-index.
        attachChild(new Sprite(500, 300, resourcesManager.menu_background_region, vbom));
    }


}
