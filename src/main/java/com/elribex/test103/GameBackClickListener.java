/*
 * Sends the game screen back to the main screen through GameActivity.returnToMain on each click.
 */
package com.elribex.test103;

import android.view.View;

/**
 * 
 * 返回按钮监听器
 *
 */
class GameBackClickListener implements View.OnClickListener {

	GameBackClickListener(final GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	final GameActivity activity;
	
	@Override
	public void onClick(final View v) {
		
		this.activity.returnToMain();
		
	}

}
