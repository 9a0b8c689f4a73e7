/*
 * Marks the task as cancelled by the user when its dialog is cancelled, and stops the task only if
 * cancelOnUserCancel is set.
 */
package com.renverix.bacco.util.task;

import android.content.DialogInterface;

/**
 * 任务取消监听器
 */
class TaskCancelListener implements DialogInterface.OnCancelListener {

	final ProgressTask task;

	TaskCancelListener(ProgressTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.userCancelled = true;
		if (task.cancelOnUserCancel) {
			task.cancel(true);
		}
	}
}
