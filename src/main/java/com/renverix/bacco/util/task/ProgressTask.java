/*
 * Runs loadData in the background behind a loading dialog and turns the outcome into an int:
 * loadData's own value, -1 for an IOException, or 0 for any other exception. On the main thread,
 * handleResult dismisses the dialog, shows a toast for 0 or -1, and then calls onLoaded with every
 * result, failures included.
 */
package com.renverix.bacco.util.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.renverix.bacco.R;
import com.renverix.bacco.util.DialogUtil;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.ToastUtils;

import java.io.IOException;

/**
 * 带有提示加载操作信息的任务
 */
public abstract class ProgressTask extends AsyncIntTask {
	private final boolean indeterminate;
	private ProgressDialog progressDialog;
	private String message;
	protected Context context;
	private boolean showProgress;
	private boolean cancelable;
	protected String logTag;

	/**
	 * TaskCancelListener sets this when the dialog is cancelled. If cancelOnUserCancel is also set
	 * (it is false until something sets it), handleResult then skips the dialog dismissal, the
	 * toasts and onLoaded.
	 */
	boolean userCancelled;
	boolean cancelOnUserCancel;

	public ProgressTask(Context context) {
		this.logTag = this.getClass().getName() + "_tag";
		this.context = context;
		showProgress = true;
		indeterminate = true;
		cancelable = true;
		message = context.getResources().getString(R.string.loading);
	}

	protected abstract int loadData() throws IOException;

	@Override
	protected void onPreExecute() {
		// The constructor always sets showProgress and cancelable to true, so the dialog is shown
		// with the cancel listener attached.
		if (showProgress) {
			progressDialog = DialogUtil.showProgressDialog(progressDialog,
					context, message, indeterminate, cancelable,
					cancelable ? new TaskCancelListener(this) : null);
		}
	}

	protected int doWork() {
		int result = 0;
		try {
			result = loadData();
		} catch (IOException e) {
			result = -1;
			LogUtil.error(logTag, e.getMessage(), e);
		} catch (Exception e) {
			result = 0;
			LogUtil.error(logTag, e.getMessage(), e);
		}
		return result;
	}

	@Override
	protected Integer runInBackground(String... params) {
		return doWork();
	}

	@Override
	protected void handleResult(Integer result) {
		if (cancelOnUserCancel && userCancelled) {
			return;
		}
		dismissDialog();
		if (result == 0) {
			ToastUtils.show(context, R.string.data_fail);
		} else if (result == -1) {
			ToastUtils.show(context, R.string.timeout);
		}
		onLoaded(result);
	}

	protected void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	protected abstract void onLoaded(int result);
}
