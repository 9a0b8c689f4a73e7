/*
 * Forwards each click to MainViewActivity.onPrizeListClick to open the prize list.
 */
package com.elribex.test103;

import android.view.View;

class MainPrizeListClickListener implements View.OnClickListener  {

	final MainViewActivity activity;
	
	MainPrizeListClickListener(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}
	
	@Override
	public void onClick(final View v) {
		
		this.activity.onPrizeListClick();
		
	}

}
