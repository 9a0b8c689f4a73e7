/*
 * Opens the user info editing screen from the success result screen, also passing true to
 * ActivityUtil.startActivity.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class SuccessGoUserInfoListener implements View.OnClickListener {

	final SuccessResult result;

	SuccessGoUserInfoListener(SuccessResult successResult) {
		this.result = successResult;
	}

	public void onClick(View view) {
		ActivityUtil.startActivity(this.result, UserInfoUpdateActivity.class, true);
	}
}
