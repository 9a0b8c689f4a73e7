/*
 * Click listener that passes every click to its ExchangePopup as an exchange with option code 2.
 */
package com.elribex.test103;

import android.view.View;

class PopupOptionTwoListener implements View.OnClickListener {
	final ExchangePopup owner;
	
	PopupOptionTwoListener(ExchangePopup exchangePopup) {
		this.owner = exchangePopup;
	}

	@Override
	public void onClick(View v) {
		owner.exchange((short) 2);
	}
	
}
