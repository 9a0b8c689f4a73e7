/*
 * Returns from the prize list to the main screen through PrizeListActivity.goBackToMain on each
 * click.
 */
package com.elribex.test103;

import android.view.View;

/**
 * 
 * 返回按钮监听器
 *
 */
class PrizeListBackClickListener implements View.OnClickListener
{
	PrizeListBackClickListener(final PrizeListActivity prizeListActivity) {
		this.activity = prizeListActivity;
	}

	final PrizeListActivity activity;
	
	@Override
	public void onClick(final View v) {
		
		this.activity.goBackToMain();
		
	}
}
