/*
 * Keeps every link the page follows inside the same WebView. Page start, page finish and load
 * errors get empty handlers.
 */
package com.renverix.bacco.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页客户端
 *
 */
class WapWebViewClient extends WebViewClient {
	
	final WapActivity activity;
	WapWebViewClient(WapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the URL in this view and returns true, so no other app is asked to open it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// 屏蔽某些异常
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
}
