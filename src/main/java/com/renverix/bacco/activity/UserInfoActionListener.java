/*
 * Handles the two buttons of a DialogBuilder dialog on the profile screen. The left button saves
 * through activity.save, the right one closes the screen with an OK result, and other ids are
 * ignored.
 */
package com.renverix.bacco.activity;

import com.renverix.bacco.R;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.DialogBuilder;

/**
 * 保存信息
 *
 */
class UserInfoActionListener implements DialogBuilder.ButtonClickCallback {
	
	final UserInfoUpdateActivity activity;
	UserInfoActionListener(UserInfoUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(int viewId) {
		switch (viewId) {
		case R.id.btnLeft:
			activity.save();
			break;
		case R.id.btnRight:
			ActivityUtil.finishActivityOk(activity);
			break;
		}
	}
}
