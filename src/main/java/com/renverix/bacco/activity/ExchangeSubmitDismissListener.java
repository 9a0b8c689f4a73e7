/*
 * Dialog button handler that closes the dialog it belongs to and does nothing else, whichever
 * button was pressed.
 */
package com.renverix.bacco.activity;

import android.content.DialogInterface;

class ExchangeSubmitDismissListener implements DialogInterface.OnClickListener {
	final ExchangeSubmitActivity activity;

	ExchangeSubmitDismissListener(final ExchangeSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
