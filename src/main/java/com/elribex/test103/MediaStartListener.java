/*
 * Starts the game screen's MediaPlayer as soon as preparation completes, so the sound begins
 * without a separate start call.
 */
package com.elribex.test103;

import android.media.MediaPlayer;

/**
 * 
 * 抽奖媒体开启监听器
 *
 */
class MediaStartListener implements MediaPlayer.OnPreparedListener {

	MediaStartListener(final GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	final GameActivity activity;
	
	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
	}

}
