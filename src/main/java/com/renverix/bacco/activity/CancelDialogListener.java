/*
 * The fromExtras flag on the task's activity decides whether the screen closes. Otherwise the user
 * stays on it once the dialog is gone.
 */
package com.renverix.bacco.activity;

import android.content.DialogInterface;

/**
 *   关闭dialog; 从其它页面打开的资料页随之关闭
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final SaveUserInfoTask task;
	CancelDialogListener(SaveUserInfoTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (task.activity.fromExtras) {
			task.activity.finish();
		}
	}
}
