/*
 * Switches the profile editor to its detail tab: detail tab text green, base tab white, detail
 * layout shown and the base layout removed from layout.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.R;

class UserInfoDetailTabListener implements View.OnClickListener {
	final UserInfoUpdateActivity activity;

	UserInfoDetailTabListener(UserInfoUpdateActivity userInfoUpdateActivity) {
		activity = userInfoUpdateActivity;
	}

	public void onClick(View v) {
		activity.baseTabButton.setTextColor(activity.getResources().getColor(R.color.white));
		activity.detailTabButton.setTextColor(activity.getResources().getColor(R.color.green));
		activity.detailLayout.setVisibility(View.VISIBLE);
		activity.baseLayout.setVisibility(View.GONE);
	}
}
