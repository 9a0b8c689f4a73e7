/*
 * Forwards each click on the main screen's exit button to MainViewActivity.exitApp.
 */
package com.elribex.test103;

import android.view.View;

/**
 * 
 * 退出游戏按钮监听器
 *
 */
class MainBackClickListener implements View.OnClickListener {
	final MainViewActivity activity;
	
	MainBackClickListener(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}
	
	@Override
	public void onClick(final View v) {
		this.activity.exitApp();
	}
	
}
