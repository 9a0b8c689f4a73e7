/*
 * Stops the game screen's MediaPlayer when playback completes; it then needs a new prepare before
 * it can start again.
 */
package com.elribex.test103;

import android.media.MediaPlayer;

/**
 * 
 * 抽奖媒体停止监听器
 *
 */
class MediaStopListener implements MediaPlayer.OnCompletionListener {

	MediaStopListener(final GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	final GameActivity activity;
	
	@Override
	public void onCompletion(MediaPlayer player) {
		player.stop();
	}

}
