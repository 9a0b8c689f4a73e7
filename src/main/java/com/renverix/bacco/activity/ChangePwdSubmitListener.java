/*
 * Submit handler for the password screen. It starts a ChangePwdTask only when the activity's
 * checkInput passes, so nothing is sent when the check fails.
 */
package com.renverix.bacco.activity;

import android.view.View;

/**
 * 提交
 *
 */
class ChangePwdSubmitListener implements View.OnClickListener {
	
	final ValidateChangePwdActivity activity;
	ChangePwdSubmitListener(ValidateChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkInput()) {
			new ChangePwdTask(this, activity).start();
		}
	}
}
