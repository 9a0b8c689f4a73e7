/*
 * Closes the exchange rule screen when its close control is clicked by finishing
 * ExchangeRuleActivity.
 */
package com.renverix.bacco.activity;

import android.view.View;

class ExchangeRuleCloseListener implements View.OnClickListener {
	final ExchangeRuleActivity activity;

	ExchangeRuleCloseListener(final ExchangeRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
