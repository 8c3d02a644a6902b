package com.welnetia.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide game settings: the stored music and sound switches, and the shared scroll speed.
 */
public class GameData {

	private static final GameData INSTANCE = new GameData();

	private static final String PREFS = "GameData";
	private static final String MUSIC_SWITCH = "music";
	private static final String SOUND_SWITCH = "sound";

	private SharedPreferences mPreferences;
	private boolean mMusicSwitch = true;
	private boolean mSoundSwitch = true;

	// Background speed; items move at this speed times pParallaxFactorX.
	public float pParallaxChangePerSecond = 10;
	// The ground's parallax factor. Negative, so the ground and the items scroll left together:
	// 10 x -40 gives -400 px/s.
	public float pParallaxFactorX = -40;
	// Raised by whatever kills the player; GameScene clears it once it has seen it.
	public boolean isgameover = false;

	public static GameData getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads both switches; a switch never stored is on.
	 */
	public void init(Context context) {
		mPreferences = context.getSharedPreferences(PREFS, 0);
		mMusicSwitch = mPreferences.getBoolean(MUSIC_SWITCH, true);
		mSoundSwitch = mPreferences.getBoolean(SOUND_SWITCH, true);
	}

	public boolean getmMusicSwitch() {
		return mMusicSwitch;
	}

	public void setmMusicSwitch(boolean musicSwitch) {
		mMusicSwitch = musicSwitch;
		mPreferences.edit().putBoolean(MUSIC_SWITCH, musicSwitch).commit();
	}

	public boolean getmSoundSwitch() {
		return mSoundSwitch;
	}

	public void setmSoundSwitch(boolean soundSwitch) {
		mSoundSwitch = soundSwitch;
		mPreferences.edit().putBoolean(SOUND_SWITCH, soundSwitch).commit();
	}
}
