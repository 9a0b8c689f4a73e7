package com.renverix.bacco.activity;

import android.media.MediaPlayer;

/**
 * Completion callback that leaves the player at the start for the next beep.
 */
class BeepReplayListener implements  MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	BeepReplayListener(CaptureActivity captureActivity) {
		this.activity = captureActivity;
	}

  @Override
  public void onCompletion(MediaPlayer mp) {
    // When the beep has finished playing, rewind to queue up another one.
    mp.seekTo(0);
  }
}
