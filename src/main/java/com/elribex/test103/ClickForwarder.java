package com.elribex.test103;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
	final ExchangePopup owner;
	
	ClickForwarder(ExchangePopup exchangePopup) {
		this.owner = exchangePopup;
	}

	@Override
	public void onClick(View v) {
		owner.exchange((short) 2);
	}
	
}
