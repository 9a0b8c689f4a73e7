/*
 * Confirms a JavaScript alert's JsResult when the dialog's button is pressed. This releases the
 * page script that is waiting on that alert.
 */
package com.renverix.bacco.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * js确认
 *
 */
class JsAlertConfirmListener implements DialogInterface.OnClickListener {
	
	final WapChromeClient chromeClient;
	private final JsResult result;

	JsAlertConfirmListener(WapChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
