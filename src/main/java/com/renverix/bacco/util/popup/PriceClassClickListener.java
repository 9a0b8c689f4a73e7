/*
 * Handler for the price-class "all" button. It highlights the button, clears every price-class
 * option and redraws that grid, so the next search sends an empty price-class code.
 */
package com.renverix.bacco.util.popup;

import android.view.View;
import android.widget.Button;

class PriceClassClickListener implements View.OnClickListener {

	final SmokeSearchPopup popup;

	PriceClassClickListener(SmokeSearchPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.setButtonSelected((Button) v, true);
		popup.clearSelection(popup.priceClasses);
		popup.priceClassAdapter.notifyDataSetChanged();
	}

}
