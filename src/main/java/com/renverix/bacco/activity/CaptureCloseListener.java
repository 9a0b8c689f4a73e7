/*
 * Closes the owning CaptureActivity when the attached view is clicked, ending the scanning screen.
 */
package com.renverix.bacco.activity;

import android.view.View;

class CaptureCloseListener implements View.OnClickListener {
	final CaptureActivity activity;

	CaptureCloseListener(CaptureActivity captureActivity) {
		this.activity = captureActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
