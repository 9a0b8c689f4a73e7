/*
 * Opens ForgetPwdActivity from the login screen; this listener does not finish the login screen.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class LoginForgetPwdListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginForgetPwdListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityUtil.startActivity(activity, ForgetPwdActivity.class);
	}
}
