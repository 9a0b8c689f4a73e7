/*
 * Timer task that computes the next banner index, wrapping at the end, and sends message 1 to the
 * activity's handler to show it.
 */
package com.renverix.bacco.activity;

import android.os.Message;

import java.util.TimerTask;

class MarketingAutoScrollTask extends TimerTask {
	final MarketingActivity activity;

	MarketingAutoScrollTask(MarketingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Message msg = new Message();
		msg.what = 1;
		activity.currentIndex = activity.gallery.getSelectedItemPosition();
		activity.currentIndex++;

		// With 3 banners and position 2 selected, 3 exceeds the last index 2 and wraps to 0; an
		// empty banner list also gives 0.
		if (activity.currentIndex > activity.banners.size() - 1) {
			activity.currentIndex = 0;
		}
		activity.handler.sendMessage(msg);
	}
}
