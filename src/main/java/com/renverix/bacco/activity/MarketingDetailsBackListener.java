/*
 * Back handler for the marketing details screen that closes it through
 * ActivityUtil.finishActivityOk rather than finish().
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class MarketingDetailsBackListener implements View.OnClickListener {
	final MarketingDetailsActivity activity;

	MarketingDetailsBackListener(final MarketingDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityUtil.finishActivityOk(activity);
	}
}
