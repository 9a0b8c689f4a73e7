/*
 * Base class for a background job shown behind a progress dialog. start runs an inner ProgressTask
 * that shows the dialog with this task's message and cancelable flag. That task calls
 * doInBackground through loadData, dismisses the dialog and passes the int result to
 * onProgressMessage as msg.what. Subclasses supply only the work and the result handling.
 */
package com.renverix.bacco.util.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.renverix.bacco.R;
import com.renverix.bacco.util.DialogUtil;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;

/**
 * 显示进度提示框的后台任务: 后台执行doInBackground, 完成后关闭提示框,
 * 在界面线程以结果(msg.what)调用onProgressMessage
 */
public abstract class AsyncDialogTask {
	/**
	 * Per-class tag; for example, class com.example.Foo gets com.example.Foo_tag.
	 */
	protected String logTag;
	private final Context context;
	private final String message;
	private boolean cancelable;

	public AsyncDialogTask(Context context) {
		this(context, true);
	}

	public AsyncDialogTask(Context context, boolean cancelable) {
		// Without a message, the string resource R.string.loading is used.
		this(context, context.getResources().getString(R.string.loading), cancelable);
	}

	public AsyncDialogTask(Context context, String message) {
		this(context, message, true);
	}

	public AsyncDialogTask(Context context, int messageResId, boolean cancelable) {
		this(context, context.getResources().getString(messageResId), cancelable);
	}

	public AsyncDialogTask(Context context, String message, boolean cancelable) {
		this.logTag = this.getClass().getName() + "_tag";
		this.context = context;
		this.message = message;
		this.cancelable = cancelable;
	}

	public void setCancelable(boolean cancelable) {
		// Read when the dialog is shown in onPreExecute, so it must be set before start to take
		// effect for that run.
		this.cancelable = cancelable;
	}

	/**
	 * 显示提示框并开始执行
	 */
	public void start() {
		new DialogTask(context).execute();
	}

	/**
	 * 后台执行, 返回结果代码: IOException为-1, 其它异常为0(均已提示)
	 */
	protected abstract int doInBackground() throws IOException;

	/**
	 * 界面线程处理结果, msg.what为doInBackground的结果
	 */
	protected abstract void onProgressMessage(Message msg);

	/**
	 * 以本任务的提示信息执行的ProgressTask
	 */
	private final class DialogTask extends ProgressTask {
		/**
		 * Starts as null and is passed into showProgressDialog, whose return value becomes the
		 * dialog that dismissDialog closes.
		 */
		private ProgressDialog progressDialog;

		DialogTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = DialogUtil.showProgressDialog(progressDialog,
					context, AsyncDialogTask.this.message, AsyncDialogTask.this.cancelable, false, null);
		}

		@Override
		protected int loadData() throws IOException {
			return AsyncDialogTask.this.doInBackground();
		}

		@Override
		protected void dismissDialog() {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onLoaded(int result) {
			// Only what is set on this message; it goes straight to onProgressMessage rather than
			// through a Handler.
			Message msg = Message.obtain();
			msg.what = result;
			onProgressMessage(msg);
		}
	}
}
