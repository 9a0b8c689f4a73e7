/*
 * Opens the user info editing screen from the user info screen, without the boolean flag other
 * callers pass.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class UserInfoGoUpdateListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoGoUpdateListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	public void onClick(View view) {
		ActivityUtil.startActivity(activity, UserInfoUpdateActivity.class);
	}
}
