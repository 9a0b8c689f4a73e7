/*
 * Opens BarcodePointsDetailsActivity from the exchange failure screen when its details control is
 * clicked, passing the same true flag the success screen uses.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class ExchangeFailDetailsListener implements View.OnClickListener {
	final ExchangeFailActivity activity;

	ExchangeFailDetailsListener(final ExchangeFailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityUtil.startActivity(activity, BarcodePointsDetailsActivity.class, true);
	}
}
