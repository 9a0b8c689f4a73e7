package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class ForgetPwdActionListener implements View.OnClickListener {
	final ForgetPwdActivity activity;

	ForgetPwdActionListener(final ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityUtil.finishActivityOk(activity);
	}
}
