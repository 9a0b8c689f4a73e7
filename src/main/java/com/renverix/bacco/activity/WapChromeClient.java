/*
 * Gives the web screen native alert dialogs for page scripts and drives its progress bar from the
 * page's load progress.
 */
package com.renverix.bacco.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载进度
 *
 */
class WapChromeClient extends WebChromeClient {
	
	final WapActivity activity;
	WapChromeClient(WapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("ok", new JsAlertConfirmListener(this, result));
		// Not cancelable, so the ok button, which confirms the JsResult, is the way to close the
		// dialog.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		// Returning true tells the WebView that the app shows the alert itself and will resolve
		// the JsResult.
		return true;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar hides. Any lower value shows it again if hidden and sets it; for example,
		// 40 gives a visible bar at 40.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
