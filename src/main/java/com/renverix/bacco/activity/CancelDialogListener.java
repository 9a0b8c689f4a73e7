package com.renverix.bacco.activity;

import android.content.DialogInterface;

/**
 *   关闭dialog
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final SaveUserInfoTask task;
	CancelDialogListener(SaveUserInfoTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
