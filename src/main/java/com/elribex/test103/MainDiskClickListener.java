/*
 * Forwards clicks on the main screen's disk to MainViewActivity.onToGameClick, the same action
 * MainToGameClickListener uses.
 */
package com.elribex.test103;

import android.view.View;

class MainDiskClickListener implements View.OnClickListener {

	final MainViewActivity activity;
	
	MainDiskClickListener(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}
	
	@Override
	public void onClick(final View v) {
		
		this.activity.onToGameClick();

	}

}
