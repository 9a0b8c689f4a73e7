/*
 * Handler for the trademark "all" button. It highlights the button, clears every trademark option
 * and redraws that grid, so the next search sends an empty trademark code.
 */
package com.renverix.bacco.util.popup;

import android.view.View;
import android.widget.Button;

class TrademarkClickListener implements View.OnClickListener {

	final SmokeSearchPopup popup;

	TrademarkClickListener(SmokeSearchPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.setButtonSelected((Button) v, true);
		popup.clearSelection(popup.trademarks);
		popup.trademarkAdapter.notifyDataSetChanged();
	}

}
