/*
 * Starts playback as soon as the MediaPlayer finishes preparing, so an asynchronous prepare begins
 * the sound with no further call.
 */
package com.elribex.test103;

import android.media.MediaPlayer;

/**
 * 
 * 开始播放MediaPlayer的监听器
 *
 */
class MainPreparedListener implements MediaPlayer.OnPreparedListener {

	final MainViewActivity activity;
	MainPreparedListener(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		
		player.start();
		
	}

}
