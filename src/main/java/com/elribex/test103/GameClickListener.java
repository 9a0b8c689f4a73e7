package com.elribex.test103;

import android.view.View;

/**
 * 
 * 返回按钮监听器
 *
 */
class GameClickListener implements View.OnClickListener {

	GameClickListener(final GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	final GameActivity activity;
	
	@Override
	public void onClick(final View v) {
		
		this.activity.returnToMain();
		
	}

}
