package com.brariria.dbhelper;

import android.content.Context;
import android.media.SoundPool;

import com.brariria.logoquiz.R;

/**
 * Plays the game's short clips through a SoundPool: 1 click, 2 right answer, 3 wrong answer,
 * 4 letter sent back from a slot, 5 letter key pressed.
 */
public class SoundManager {
	private final SoundPool soundPool;
	/**
	 * Index 0 is never filled, so callers pass the clip numbers 1 to 5 as they stand.
	 */
	private final int[] soundIds = new int[6];

	public SoundManager(Context context) {
		// At most five clips play at once.
		soundPool = new SoundPool.Builder().setMaxStreams(5).build();
		int[] clips = {R.raw.click, R.raw.right, R.raw.wrong, R.raw.back, R.raw.key};
		for (int i = 0; i < clips.length; i++)
			soundIds[i + 1] = soundPool.load(context, clips[i], 1);
	}

	public void playSound(int sound) {
		soundPool.play(soundIds[sound], 1f, 1f, 1, 0, 1f);
	}
}
