/*
 * Loads the game's background music track and a fixed set of sound-effect clips once, keeps them
 * in static fields, and plays them on request while honouring persistent mute settings. The single
 * instance is built when the class is first initialized, and its constructor reads the engine,
 * activity and context from ResourcesManager, so the first use of this class must come after those
 * are set. Mute state lives in two instance flags that the static methods reach through
 * getInstance(). Every setter and toggle writes the new state back to GameData, so the choice is
 * kept after a restart. Effect playback goes through playSound, which drops requests while sounds
 * are muted.
 */
package com.welnetia.manager;

import com.welnetia.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager {
    // ====================================================
    // VARIABLES
    // ====================================================
    private static Music mMusic;

    /**
     * The constructor fills each effect field once from its .ogg asset under sfx/. After that the
     * play, volume and run-sound methods only read it.
     */
    private static Sound mClick;

    private static Sound sJumpSound;

    private static Sound sJumpdownSound;

    private static Sound sDartSound;

    private static Sound sHitbox2Sound;

    private static Sound sHitsawSound;

    private static Sound sCrashboxSound;

    private static Sound sDieSound;

    private static Sound sSuperSound;

    private static Sound sCrashbulletSound;

    private static Sound sHitbirdSound;

    private static Sound sCoinSound;

    private static Sound sBigsawSound;

    private static Sound sShowsawSound;

    private static Sound sShowbulletSound;

    private static Sound sShowbirdSound;

    private static Sound sBigbirdSound;

    private static Sound sBigbulletSound;

    private static Sound sShowzombieSound;

    private static Sound sHitzombieSound;

    private static Sound sRunSound;

    private static Sound sStonecrashSound;

    // ====================================================
    // MEMBERS
    // ====================================================
    private final static SFXManager INSTANCE = new SFXManager();

    /**
     * Both flags start true, but every path through the constructor overwrites them from the saved
     * GameData switches, so these defaults never outlast construction.
     */
    public boolean mSoundsMuted = true;
    public boolean mMusicMuted = true;

    // ====================================================
    // CONSTRUCTORS
    // ====================================================

    public static SFXManager getInstance() {
        // Returns the eagerly created instance. The first access to any member of the class
        // triggers construction and all asset loading.
        return INSTANCE;
    }

    /**
     * Loads the music, then the effects, then reads the saved switches. The mute flags can only be
     * set after GameData.init has run with the context.
     */
    public SFXManager() {

        // Asset names below resolve relative to sfx/. The music and sound factories each keep
        // their own base path, so both must be set.
        MusicFactory.setAssetBasePath("sfx/");
        try {
            mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(), ResourcesManager.getInstance().activity, "music.mp3");
            // The track is only prepared here, looping at 60% volume. It starts later through
            // playMusic or setMusicMuted(false).
            mMusic.setLooping(true);
            mMusic.setVolume(0.6f);
        } catch (IOException e) {
            // A failed music load is only logged, leaving mMusic without a value.
            Debug.e(e);
        }

        // Effects are registered with a SoundManager created here rather than one taken from the
        // engine.
        final SoundManager soundManager = new SoundManager();
        SoundFactory.setAssetBasePath("sfx/");
        try {
            // All clips load in one try block. An IOException on any file skips every load after
            // it and is only logged; clips loaded before it stay assigned.
            mClick = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "click.ogg");

            sJumpSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "jump.ogg");

            sJumpdownSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "drop.ogg");

            sDartSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "dart.ogg");

            sHitbox2Sound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "hitbox2.ogg");

            sHitsawSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "hitsaw.ogg");

            sCrashboxSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "crashbox.ogg");

            sDieSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "die.ogg");

            sSuperSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "super.ogg");

            sCrashbulletSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "crashbullet.ogg");

            sHitbirdSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "hitbird.ogg");

            sCoinSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "coin.ogg");

            sBigsawSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "bigsaw.ogg");

            sShowsawSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "showsaw.ogg");

            sShowbulletSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "showbullet.ogg");

            sShowbirdSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "showbird.ogg");

            sBigbirdSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "bigbird.ogg");

            sBigbulletSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "bigbullet.ogg");

            sShowzombieSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "showzombie.ogg");

            sHitzombieSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "hitzombie.ogg");

            sRunSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "run.ogg");

            sStonecrashSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "stonecrash.ogg");

        } catch (IOException e) {
            Debug.e(e);
        }
        // GameData must be initialized with the context before its switches are read below.
        GameData.getInstance().init(ResourcesManager.getInstance().context);

        // A switch value of true means enabled, so each muted flag is its negation. For example, a
        // music switch of true gives mMusicMuted false.
        if (GameData.getInstance().getmMusicSwitch()) {
            mMusicMuted = false;
        } else {
            mMusicMuted = true;
        }

        if (GameData.getInstance().getmSoundSwitch()) {
            mSoundsMuted = false;
        } else {
            mSoundsMuted = true;
        }
    }

    // ====================================================
    // METHODS
    // ====================================================
    private static void setVolumeForAllSounds(final float pVolume) {
        // Applies one volume to every effect clip; the mute setters pass 0 when muting and 1 when
        // unmuting. playSound sets a clip's volume again on each play, so this value only lasts
        // until that clip is next played.
        mClick.setVolume(pVolume);

        sJumpSound.setVolume(pVolume);

        sJumpdownSound.setVolume(pVolume);

        sDartSound.setVolume(pVolume);

        sHitbox2Sound.setVolume(pVolume);

        sHitsawSound.setVolume(pVolume);

        sCrashboxSound.setVolume(pVolume);

        sDieSound.setVolume(pVolume);

        sSuperSound.setVolume(pVolume);

        sCrashbulletSound.setVolume(pVolume);

        sHitbirdSound.setVolume(pVolume);

        sCoinSound.setVolume(pVolume);

        sBigsawSound.setVolume(pVolume);

        sShowsawSound.setVolume(pVolume);

        sShowbulletSound.setVolume(pVolume);

        sShowbirdSound.setVolume(pVolume);

        sBigbirdSound.setVolume(pVolume);

        sBigbulletSound.setVolume(pVolume);

        sShowzombieSound.setVolume(pVolume);

        sHitzombieSound.setVolume(pVolume);

        sRunSound.setVolume(pVolume);

        sStonecrashSound.setVolume(pVolume);

    }

    /**
     * playSound checks this flag before every effect.
     */
    public static boolean isSoundMuted() {
        return SFXManager.getInstance().mSoundsMuted;
    }

    /**
     * Stores the flag, sets every clip to volume 0 or 1, and saves the inverse as the sound
     * switch, so passing true stores false.
     */
    public static void setSoundMuted(final boolean pMuted) {
        SFXManager.getInstance().mSoundsMuted = pMuted;
        SFXManager.setVolumeForAllSounds(SFXManager.getInstance().mSoundsMuted ? 0 : 1);
        GameData.getInstance().setmSoundSwitch(!pMuted);
    }

    /**
     * Flips the flag and applies it the same way as setSoundMuted. Example: starting unmuted, the
     * flag becomes true, all clips get volume 0, GameData stores false, and true is returned.
     */
    public static boolean toggleSoundMuted() {
        SFXManager.getInstance().mSoundsMuted = !SFXManager.getInstance().mSoundsMuted;

        SFXManager.setVolumeForAllSounds(SFXManager.getInstance().mSoundsMuted ? 0 : 1);
        GameData.getInstance().setmSoundSwitch(!SFXManager.getInstance().mSoundsMuted);
        return SFXManager.getInstance().mSoundsMuted;
    }

    public static boolean isMusicMuted() {
        return SFXManager.getInstance().mMusicMuted;
    }

    /**
     * Muting music pauses or starts the track at once, whereas muting effects only blocks future
     * plays. The saved music switch is the inverse of pMuted.
     */
    public static void setMusicMuted(final boolean pMuted) {
        SFXManager.getInstance().mMusicMuted = pMuted;
        if (SFXManager.getInstance().mMusicMuted) {
            mMusic.pause();
        } else {
            mMusic.play();
        }
        GameData.getInstance().setmMusicSwitch(!pMuted);
    }

    /**
     * Flips the flag, pauses or plays the track, saves the switch like setMusicMuted, and returns
     * the new muted state.
     */
    public static boolean toggleMusicMuted() {
        SFXManager.getInstance().mMusicMuted = !SFXManager.getInstance().mMusicMuted;

        if (SFXManager.getInstance().mMusicMuted) {
            mMusic.pause();
        } else {
            mMusic.play();
        }
        GameData.getInstance().setmMusicSwitch(!SFXManager.getInstance().mMusicMuted);
        return SFXManager.getInstance().mMusicMuted;
    }

    /**
     * playMusic and pauseMusic act on the track directly and ignore the music mute flag.
     */
    public static void playMusic() {
        mMusic.play();
    }

    public static void pauseMusic() {
        mMusic.pause();
    }

    /**
     * Resumes only when music is not muted, so a muted track stays paused.
     */
    public static void resumeMusic() {
        if (!SFXManager.isMusicMuted()) {
            mMusic.resume();
        }
    }

    /**
     * Reports the track's current volume: 0.6 after loading, unless setMusicVolume has changed it.
     */
    public static float getMusicVolume() {
        return mMusic.getVolume();
    }

    public static void setMusicVolume(final float pVolume) {
        mMusic.setVolume(pVolume);
    }

    /**
     * Each play method passes its clip to playSound with the caller's rate and volume. Those
     * values stay set on that clip after the call.
     */
    public static void playClick(float pRate, float pVolume) {
        SFXManager.playSound(mClick, pRate, pVolume);
    }

    public static void playsJumpSound(float pRate, float pVolume) {
        SFXManager.playSound(sJumpSound, pRate, pVolume);
    }

    public static void playsJumpdownSound(float pRate, float pVolume) {
        SFXManager.playSound(sJumpdownSound, pRate, pVolume);
    }

    public static void playsDartSound(float pRate, float pVolume) {
        SFXManager.playSound(sDartSound, pRate, pVolume);
    }

    public static void playsHitbox2Sound(float pRate, float pVolume) {
        SFXManager.playSound(sHitbox2Sound, pRate, pVolume);
    }

    public static void playsHitsawSound(float pRate, float pVolume) {
        SFXManager.playSound(sHitsawSound, pRate, pVolume);
    }

    public static void playsCrashboxSound(float pRate, float pVolume) {
        SFXManager.playSound(sCrashboxSound, pRate, pVolume);
    }

    public static void playsDieSound(float pRate, float pVolume) {
        SFXManager.playSound(sDieSound, pRate, pVolume);
    }

    public static void playsSuperSound(float pRate, float pVolume) {
        SFXManager.playSound(sSuperSound, pRate, pVolume);
    }

    public static void playsCrashbulletSound(float pRate, float pVolume) {
        SFXManager.playSound(sCrashbulletSound, pRate, pVolume);
    }

    public static void playsHitbirdSound(float pRate, float pVolume) {
        SFXManager.playSound(sHitbirdSound, pRate, pVolume);
    }

    public static void playsCoinSound(float pRate, float pVolume) {
        SFXManager.playSound(sCoinSound, pRate, pVolume);
    }

    public static void playsBigsawSound(float pRate, float pVolume) {
        SFXManager.playSound(sBigsawSound, pRate, pVolume);
    }

    public static void playsShowsawSound(float pRate, float pVolume) {
        SFXManager.playSound(sShowsawSound, pRate, pVolume);
    }

    public static void playsShowbulletSound(float pRate, float pVolume) {
        SFXManager.playSound(sShowbulletSound, pRate, pVolume);
    }

    public static void playsShowbirdSound(float pRate, float pVolume) {
        SFXManager.playSound(sShowbirdSound, pRate, pVolume);
    }

    public static void playsBigbirdSound(float pRate, float pVolume) {
        SFXManager.playSound(sBigbirdSound, pRate, pVolume);
    }

    public static void playsBigbulletSound(float pRate, float pVolume) {
        SFXManager.playSound(sBigbulletSound, pRate, pVolume);
    }

    public static void playsShowzombieSound(float pRate, float pVolume) {
        SFXManager.playSound(sShowzombieSound, pRate, pVolume);
    }

    public static void playsHitzombieSound(float pRate, float pVolume) {
        SFXManager.playSound(sHitzombieSound, pRate, pVolume);
    }

    public static void playsStonecrashSound(float pRate, float pVolume) {
        SFXManager.playSound(sStonecrashSound, pRate, pVolume);
    }

    /**
     * Turns looping on before playing, so the run clip repeats until it is paused or stopped.
     * Looping is set even while sounds are muted and nothing plays.
     */
    public static void playsRunSound(float pRate, float pVolume) {
        sRunSound.setLooping(true);
        SFXManager.playSound(sRunSound, pRate, pVolume);
    }
    /**
     * Pause, resume and stop act on the run clip directly and bypass the sound mute flag.
     */
    public static void pausesRunSound() {
        sRunSound.pause();
    }
    public static void resumesRunSound() {
        sRunSound.resume();
    }
    public static void stopsRunSound() {
        sRunSound.stop();
    }

    /**
     * While muted, the request is dropped entirely: rate and volume are left unchanged and the
     * clip does not start. Otherwise rate and volume are set before play, so this playback uses
     * them.
     */
    private static void playSound(final Sound pSound, final float pRate, final float pVolume) {
        if (!SFXManager.isSoundMuted()) {
            pSound.setRate(pRate);
            pSound.setVolume(pVolume);
            pSound.play();
        }
    }
}
