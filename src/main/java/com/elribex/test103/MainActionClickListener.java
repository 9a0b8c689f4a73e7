package com.elribex.test103;

import android.view.View;

class MainActionClickListener implements View.OnClickListener  {

	final MainViewActivity activity;
	
	MainActionClickListener(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}
	
	@Override
	public void onClick(final View v) {
		
		this.activity.onPrizeListClick();
		
	}

}
