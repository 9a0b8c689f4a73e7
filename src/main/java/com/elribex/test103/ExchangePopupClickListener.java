/*
 * Opens a fresh exchange popup centred on the main screen for each click, so its labels show the
 * balances current at that moment.
 */
package com.elribex.test103;

import android.view.View;

/**
 * 
 * 点击显示兑换弹窗
 *
 */
class ExchangePopupClickListener implements View.OnClickListener {

	final MainViewActivity activity;
	
	ExchangePopupClickListener(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}
	
	@Override
	public void onClick(final View v) {
		
		final ExchangePopup popup = new ExchangePopup(this.activity);
		popup.show(null);
		
	}

}
