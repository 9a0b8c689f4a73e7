package com.renverix.bacco.activity;

import com.renverix.bacco.R;
import com.renverix.bacco.util.DialogBuilder;
import com.renverix.bacco.util.ui.UpdateDownloadDialog;

class LoginDialogCallback implements DialogBuilder.ButtonClickCallback {
	final LoginActivity.VersionCheckTask task;

	LoginDialogCallback(LoginActivity.VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onButtonClick(int whichButton) {
		// The left button starts the update download dialog. The right button skips the update and
		// goes on with automatic login.
		switch (whichButton) {
		case R.id.btnLeft:
			new UpdateDownloadDialog(task.activity, task.activity.versionInfo).start();
			break;
		case R.id.btnRight:
			task.activity.autoLogin();
			break;
		default:
			break;
		}
	}
}
