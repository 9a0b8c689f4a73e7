/*
 * Back handler for the forgot-password screen that closes it through ActivityUtil.finishActivityOk
 * instead of a plain finish().
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class ForgetPwdBackListener implements View.OnClickListener {
	final ForgetPwdActivity activity;

	ForgetPwdBackListener(final ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityUtil.finishActivityOk(activity);
	}
}
