/*
 * Stops the MediaPlayer once playback completes, leaving it stopped, so it must be prepared again
 * before it can start.
 */
package com.elribex.test103;

import android.media.MediaPlayer;

/**
 * 
 * 停止MediaPlayer播放回调
 *
 */
class MainCompletionListener implements MediaPlayer.OnCompletionListener {

	final MainViewActivity activity;
	MainCompletionListener(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		
		player.stop();
		
	}

}
