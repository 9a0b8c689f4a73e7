/*
 * Save button on the user info editor; calls the same save the unsaved-changes dialog uses.
 */
package com.renverix.bacco.activity;

import android.view.View;

class UserInfoUpdateSaveListener implements View.OnClickListener {
	final UserInfoUpdateActivity activity;

	UserInfoUpdateSaveListener(UserInfoUpdateActivity userInfoUpdateActivity) {
		activity = userInfoUpdateActivity;
	}

	public void onClick(View view) {
		activity.save();
	}
}
