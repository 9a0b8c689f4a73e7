package com.renverix.bacco.activity;

import android.media.MediaPlayer;

class SpecialmenuLoopListener implements MediaPlayer.OnCompletionListener {
	final SpecialmenuActivity activity;

	SpecialmenuLoopListener(SpecialmenuActivity specialmenuActivity) {
		activity = specialmenuActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
