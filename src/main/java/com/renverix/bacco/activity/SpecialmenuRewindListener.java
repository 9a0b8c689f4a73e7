/*
 * When the menu's media finishes playing, seeks back to its start; it only rewinds and does not
 * start playback again.
 */
package com.renverix.bacco.activity;

import android.media.MediaPlayer;

class SpecialmenuRewindListener implements MediaPlayer.OnCompletionListener {
	final SpecialmenuActivity activity;

	SpecialmenuRewindListener(SpecialmenuActivity specialmenuActivity) {
		activity = specialmenuActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
