/*
 * Applies banner moves on the thread whose Looper this handler was built on: message 1 selects
 * activity.currentIndex in the gallery, and other messages are ignored.
 */
package com.renverix.bacco.activity;

import android.os.Handler;
import android.os.Message;

class MarketingScrollHandler extends Handler {
	final MarketingActivity activity;

	MarketingScrollHandler(final MarketingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.gallery.setSelection(activity.currentIndex);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
