/*
 * Click listener with an empty body; setting it makes a view clickable with no action.
 */
package com.renverix.bacco.activity;

import android.view.View;

class UserInfoEmptyListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoEmptyListener(UserInfoActivity userInfoActivity) {
		activity = userInfoActivity;
	}

	public void onClick(View view) {
	}
}
