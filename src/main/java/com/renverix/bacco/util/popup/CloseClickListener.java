/*
 * Close-button handler that dismisses its PicturePopup only while it is showing.
 */
package com.renverix.bacco.util.popup;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final PicturePopup popup;

	CloseClickListener(PicturePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

}
