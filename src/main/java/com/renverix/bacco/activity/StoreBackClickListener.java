/*
 * Back button handler for the store selection screen: it finishes that screen, returning to the
 * screen below it.
 */
package com.renverix.bacco.activity;

import android.view.View;

class StoreBackClickListener implements View.OnClickListener {
	final ChooseStoreActivity activity;

	StoreBackClickListener(ChooseStoreActivity chooseStoreActivity) {
		this.activity = chooseStoreActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
