/*
 * Starts forgot-password verification on click, but only when the activity's validateInput passes;
 * each click creates a new ForgetPwdVerifyTask.
 */
package com.renverix.bacco.activity;

import android.view.View;

class ForgetPwdVerifyListener implements View.OnClickListener {
	final ForgetPwdActivity activity;

	ForgetPwdVerifyListener(final ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.validateInput()) {
			new ForgetPwdVerifyTask(this, activity).start();
		}
	}
}
