/*
 * Closes the exchange popup on a touch outside it and consumes that event, letting every other
 * touch pass on. It calls PopupWindow.dismiss directly, so the host refresh in
 * ExchangePopup.dismiss does not run on this path.
 */
package com.elribex.test103;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	
	final ExchangePopup popup;
	
	PopupTouchListener(final ExchangePopup exchangePopup) {
		this.popup = exchangePopup;
	}
	
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.popup.popupWindow.dismiss();
			return true;
		}
		return false;
	}

}
