/*
 * Starts an exchange for the first option on a click; validation and sending happen in
 * ExchangePopup.exchange.
 */
package com.elribex.test103;

import android.view.View;

class PopupOptionOneListener implements View.OnClickListener {

	
	final ExchangePopup popup;
	
	PopupOptionOneListener(final ExchangePopup exchangePopup) {
		this.popup = exchangePopup;
	}
	
	@Override
	public void onClick(final View v) {
		
		this.popup.exchange((short)1);
		
	}

}
