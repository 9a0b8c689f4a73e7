/*
 * Opens a user info update activity in another application package by its explicit class name;
 * startActivity throws ActivityNotFoundException when no such activity is installed.
 */
package com.elribex.test103;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 点击进入UserInfoUpdate
 *
 */
class UserInfoClickListener implements View.OnClickListener {
	
	UserInfoClickListener(final PrizeListActivity prizeListActivity) {
		this.activity = prizeListActivity;
	}

	final PrizeListActivity activity;
	
	@Override
	public void onClick(final View v) {
		
		Intent intent = new Intent();
		intent.setClassName("com.renverix.bacco", "com.renverix.bacco.activity.UserInfoUpdateActivity");
		this.activity.startActivity(intent);
		
	}
}
