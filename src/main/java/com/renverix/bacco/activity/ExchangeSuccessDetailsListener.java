/*
 * Opens BarcodePointsDetailsActivity from the exchange success screen on click, with the same true
 * flag that the failure screen's details button passes.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class ExchangeSuccessDetailsListener implements View.OnClickListener {
	final ExchangeSuccessActivity activity;

	ExchangeSuccessDetailsListener(final ExchangeSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityUtil.startActivity(activity, BarcodePointsDetailsActivity.class, true);
	}
}
