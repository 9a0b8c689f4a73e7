/*
 * Answers the unsaved-changes dialog: the left button saves, the right leaves without saving the
 * same way the back button does.
 */
package com.renverix.bacco.activity;

import com.renverix.bacco.R;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.DialogBuilder;

class UserInfoUpdateDialogListener implements DialogBuilder.ButtonClickCallback {
	final UserInfoUpdateBackListener owner;

	UserInfoUpdateDialogListener(UserInfoUpdateBackListener userInfoUpdateBackListener) {
		this.owner = userInfoUpdateBackListener;
	}

	@Override
	public void onButtonClick(int buttonId) {
		// Any other button id does nothing.
		switch (buttonId) {
		case R.id.btnLeft:
			this.owner.activity.save();
			break;
		case R.id.btnRight:
			if (this.owner.activity.fromExtras) {
				this.owner.activity.finish();
			} else {
				ActivityUtil.startActivity(this.owner.activity, SpecialmenuActivity.class, true);
			}
			break;
		}
	}
}
