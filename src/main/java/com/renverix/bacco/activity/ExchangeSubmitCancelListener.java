/*
 * Dialog button handler on the exchange submit screen that only dismisses the dialog; the pressed
 * button index is ignored.
 */
package com.renverix.bacco.activity;

import android.content.DialogInterface;

class ExchangeSubmitCancelListener implements DialogInterface.OnClickListener {
	final ExchangeSubmitActivity activity;

	ExchangeSubmitCancelListener(final ExchangeSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
