package com.elribex.test103;

import android.view.View;

class PopupOptionOneListener implements View.OnClickListener {

	
	final ExchangePopup popup;
	
	PopupOptionOneListener(final ExchangePopup com) {
		this.popup = com;
	}
	
	@Override
	public void onClick(final View v) {
		
		this.popup.exchange((short)1);
		
	}

}
