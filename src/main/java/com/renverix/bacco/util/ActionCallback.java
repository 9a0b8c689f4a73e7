/*
 * Adapts the dialog button callback so that a subclass only implements onAction, which runs for
 * the left button; the right button only closes the dialog. buildDialog connects this callback to
 * a new DialogBuilder.
 */
package com.renverix.bacco.util;

import android.app.Activity;
import android.app.Dialog;

import com.renverix.bacco.R;

/**
 * 对话框确定按钮(btnLeft)的操作回调
 * 
 */
public abstract class ActionCallback implements DialogBuilder.ButtonClickCallback {

	/** 点击确定时执行 */
	public abstract void onAction();

	@Override
	public void onButtonClick(int viewId) {
		if (viewId == R.id.btnLeft) {
			onAction();
		}
	}

	/** 创建确定时执行本操作的对话框（未显示） */
	public Dialog buildDialog(Activity activity, String title, String msg, boolean cancelable, String okText, String cancelText) {
		// One cancelable flag controls both cancelling by the back key and cancelling by a touch
		// outside.
		return new DialogBuilder(activity, cancelable, cancelable).setCallback(this).setTitle(title).setMessage(msg)
				.setConfirmText(okText).setCancelText(cancelText).dialog;
	}
}
