/*
 * Wraps a dialog built from the common_dialog layout and sets its title, message and two button
 * labels through chained setters. The builder itself is the click listener for both buttons, so
 * any click dismisses the dialog before the callback, if set, receives the button id. show
 * displays the dialog, and the package-visible dialog field lets code in the same package take it
 * without showing it.
 */
package com.renverix.bacco.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.bacco.R;

/**
 * 自定义的双按钮对话框：btnLeft为确定，btnRight为取消，点击后关闭对话框并回调按钮id
 * 
 */
public class DialogBuilder implements View.OnClickListener {

	/** 对话框按钮回调，viewId为R.id.btnLeft或R.id.btnRight */
	public interface ButtonClickCallback {
		void onButtonClick(int viewId);
	}

	final Dialog dialog;
	private final Activity activity;
	private final TextView titleText;
	private final TextView messageText;
	private final Button leftButton;
	private final Button rightButton;
	private ButtonClickCallback callback;

	public DialogBuilder(Activity activity) {
		// Defaults to cancelable both by the back key and by a touch outside.
		this(activity, true, true);
	}

	public DialogBuilder(Activity activity, boolean cancelable, boolean canceledOnTouchOutside) {
		this.activity = activity;
		dialog = new Dialog(activity);
		// Must come before setContentView, because a window feature cannot be requested once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		titleText = (TextView) dialog.findViewById(R.id.title);
		messageText = (TextView) dialog.findViewById(R.id.tvMsg);
		leftButton = (Button) dialog.findViewById(R.id.btnLeft);
		rightButton = (Button) dialog.findViewById(R.id.btnRight);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (callback != null) {
			// With no callback set, a click only dismisses the dialog.
			callback.onButtonClick(view.getId());
		}
	}

	public DialogBuilder setCallback(ButtonClickCallback callback) {
		this.callback = callback;
		return this;
	}

	public DialogBuilder setTitle(String title) {
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The resource-id overloads resolve the string through the activity and pass it to the String
	 * versions.
	 */
	public DialogBuilder setTitle(int resId) { return setTitle(activity.getString(resId)); }

	public DialogBuilder setMessage(String message) {
		messageText.setText(message);
		return this;
	}

	public DialogBuilder setMessage(int resId) { return setMessage(activity.getString(resId)); }

	public DialogBuilder setConfirmText(String text) {
		leftButton.setText(text);
		return this;
	}

	public DialogBuilder setConfirmText(int resId) { return setConfirmText(activity.getString(resId)); }

	public DialogBuilder setCancelText(String text) {
		rightButton.setText(text);
		return this;
	}

	public DialogBuilder setCancelText(int resId) { return setCancelText(activity.getString(resId)); }

	public DialogBuilder setMessageGravity(int gravity) {
		messageText.setGravity(gravity);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
