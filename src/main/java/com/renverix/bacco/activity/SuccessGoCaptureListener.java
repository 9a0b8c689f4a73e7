/*
 * Opens the scan screen from the success result screen, passing true as the extra flag of
 * ActivityUtil.startActivity.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class SuccessGoCaptureListener implements View.OnClickListener {

	final SuccessResult result;

	SuccessGoCaptureListener(SuccessResult successResult) {
		this.result = successResult;
	}

	public void onClick(View view) {
		ActivityUtil.startActivity(this.result, CaptureActivity.class, true);
	}
}
