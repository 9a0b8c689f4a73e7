/*
 * Starts a draw on click when GameActivity.canSpin allows it, playing the click sound once without
 * looping. Otherwise it shows the no-plays toast and calls enableButtons.
 */
package com.elribex.test103;

import android.view.View;
import android.widget.Toast;

/**
 * 
 * 抽奖按钮监听器
 *
 */
class GamePlayClickListener implements View.OnClickListener {

	GamePlayClickListener(final GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	final GameActivity activity;
	
	@Override
	public void onClick(final View v) {
		if(this.activity.canSpin()) {
			this.activity.playSound(com.elribex.test103.R.raw.buttonclick, false);
			this.activity.startLottery();
		}
		else {
			Toast.makeText(this.activity, "没有可玩次数", Toast.LENGTH_SHORT).show();
			this.activity.enableButtons();
		}
		
	}

}
