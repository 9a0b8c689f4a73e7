/*
 * Handler for the price-type "all" button. It highlights the button, clears all price-type options
 * and redraws their grid, so the next search sends an empty price-type code.
 */
package com.renverix.bacco.util.popup;

import android.view.View;
import android.widget.Button;

class PriceTypeClickListener implements View.OnClickListener {

	final SmokeSearchPopup popup;

	PriceTypeClickListener(SmokeSearchPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.setButtonSelected((Button) v, true);
		popup.clearSelection(popup.priceTypes);
		popup.priceTypeAdapter.notifyDataSetChanged();
	}

}
