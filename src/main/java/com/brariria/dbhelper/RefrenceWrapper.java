package com.brariria.dbhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared instance per application: the record store (SharedPreferences, so records survive a
 * restart), the sound and vibrate settings, the chosen level index and the sound manager.
 */
public class RefrenceWrapper {
	private static RefrenceWrapper refrenceWrapper;
	private final Context context;
	private SoundManager soundManager;
	/**
	 * These three values live only in memory and start at 0. SettingScreen writes them, and
	 * HomeScreen loads them back from the records.
	 */
	private int sound, vibrate, level;

	private RefrenceWrapper(Context context) {
		this.context = context;
	}

	/**
	 * Any Activity may be passed in. Only its application context is kept, so the static field
	 * never holds a screen past its life.
	 */
	public static RefrenceWrapper getRefrenceWrapper(Context context) {
		// A new application (a new process) gets a fresh instance bound to its own context.
		if (refrenceWrapper == null || refrenceWrapper.context != context.getApplicationContext())
			refrenceWrapper = new RefrenceWrapper(context.getApplicationContext());
		return refrenceWrapper;
	}

	private SharedPreferences records(Context context) {
		return context.getSharedPreferences("LogoQuiz", Context.MODE_PRIVATE);
	}

	/** Returns the stored string, or null when there is no record under key. */
	public String getRecordStore(Context context, String key) {
		return records(context).getString(key, null);
	}

	public void addRecordStore(Context context, String key, String value) {
		// commit writes before it returns, so a read right after it, as the tests do, already sees
		// the new value.
		records(context).edit().putString(key, value).commit();
	}

	public int getSound() {
		return sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}

	public int getVibrate() {
		return vibrate;
	}

	public void setVibrate(int vibrate) {
		this.vibrate = vibrate;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * The SoundPool is built and its clips loaded only when a sound is first needed.
	 */
	public SoundManager getSoundManager() {
		if (soundManager == null)
			soundManager = new SoundManager(context);
		return soundManager;
	}
}
