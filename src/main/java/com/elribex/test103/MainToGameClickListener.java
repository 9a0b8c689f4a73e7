/*
 * Forwards each click to MainViewActivity.onToGameClick, the action shared with
 * MainDiskClickListener.
 */
package com.elribex.test103;

import android.view.View;

class MainToGameClickListener implements View.OnClickListener {

	final MainViewActivity activity;
	
	MainToGameClickListener(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}
	
	@Override
	public void onClick(final View v) {
		
		this.activity.onToGameClick();

	}

}
