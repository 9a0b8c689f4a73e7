/*
 * Opens a date picker for the birthday; WheelViewUtil.showDatePicker is given the activity and its
 * birthday edit box.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.wheelview.WheelViewUtil;

class UserInfoPickerListener implements View.OnClickListener {
	final UserInfoUpdateActivity activity;

	UserInfoPickerListener(UserInfoUpdateActivity userInfoUpdateActivity) {
		activity = userInfoUpdateActivity;
	}

	public void onClick(View v) {
		WheelViewUtil.showDatePicker(activity, activity.birthdayEdit);
	}
}
