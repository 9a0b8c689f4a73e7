/*
 * Back button for the password change screen. It closes the screen through
 * ActivityUtil.finishActivityOk rather than a plain finish.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

/**
 * 返回按钮
 *
 */
class ValidatePwdBackListener implements View.OnClickListener {
	
	final ValidateChangePwdActivity activity;
	ValidatePwdBackListener(ValidateChangePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityUtil.finishActivityOk(activity);
	}
}
