/*
 * Runnable that scrolls the rule screen's ScrollView back to its top; fullScroll(FOCUS_UP) jumps
 * straight to the start of the content.
 */
package com.renverix.bacco.activity;

import android.widget.ScrollView;

class ExchangeRuleScrollTask implements Runnable {
	final ExchangeRuleActivity activity;

	ExchangeRuleScrollTask(final ExchangeRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
