/*
 * Back button on the user info editor: with unsaved changes it asks first; otherwise it finishes
 * when opened with extras, else goes to the special menu.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.R;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.DialogBuilder;

class UserInfoUpdateBackListener implements View.OnClickListener {
	final UserInfoUpdateActivity activity;

	UserInfoUpdateBackListener(UserInfoUpdateActivity userInfoUpdateActivity) {
		activity = userInfoUpdateActivity;
	}

	public void onClick(View view) {
		if (activity.hasChanges()) {
			// The dialog's callback handles the answer; the return keeps the screen open until a
			// button is pressed.
			new DialogBuilder(activity, false, false).setCallback(new UserInfoUpdateDialogListener(this))
					.setMessage(R.string.strUnSaveWarn).setConfirmText(R.string.yes).setCancelText(R.string.no)
					.show();
			return;
		}
		if (activity.fromExtras) {
			activity.finish();
		} else {
			ActivityUtil.startActivity(activity, SpecialmenuActivity.class, true);
		}
	}
}
