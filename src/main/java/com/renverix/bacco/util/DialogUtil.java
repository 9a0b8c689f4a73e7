/*
 * Builds and shows a progress dialog that uses a custom layout, with the given label in its text
 * view. If the caller passes a dialog that is still showing, that dialog is reused.
 */
package com.renverix.bacco.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.renverix.bacco.R;

/**
 * 对话框工具类
 * 
 * 
 */
public class DialogUtil {

	public static ProgressDialog showProgressDialog(ProgressDialog pro,
			Context ctx, String label, boolean cancelable,
			boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {

		// A new dialog is built only when none was passed in or the one passed is not showing.
		// Otherwise the same instance comes back unchanged, and the new label and listener are
		// ignored.
		if (pro == null || !pro.isShowing()) {
			pro = new ProgressDialog(ctx, R.style.progress_dialog);
			View view = View.inflate(ctx, R.layout.progress_dialog, null);
			TextView textView = (TextView) view.findViewById(R.id.tv);
			textView.setText(label);

			pro.setCancelable(cancelable);
			pro.setCanceledOnTouchOutside(canceledOnTouchOutside);

			pro.setOnCancelListener(cancelListener);
			pro.show();
			pro.setContentView(view);
		}

		return pro;
	}
}
