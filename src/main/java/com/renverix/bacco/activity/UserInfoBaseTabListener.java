/*
 * Switches the profile editor to its base tab: base tab text green, detail tab white, base layout
 * shown and the detail layout removed from layout.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.R;

class UserInfoBaseTabListener implements View.OnClickListener {

	final UserInfoUpdateActivity activity;

	UserInfoBaseTabListener(UserInfoUpdateActivity userInfoUpdateActivity) {
		activity = userInfoUpdateActivity;
	}

	public void onClick(View v) {
		activity.baseTabButton.setTextColor(activity.getResources().getColor(R.color.green));
		activity.detailTabButton.setTextColor(activity.getResources().getColor(R.color.white));
		activity.baseLayout.setVisibility(View.VISIBLE);
		activity.detailLayout.setVisibility(View.GONE);
	}
}
