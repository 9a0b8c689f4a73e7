/*
 * Close button for the web screen; it finishes the activity directly.
 */
package com.renverix.bacco.activity;

import android.view.View;

/**
 * 关闭
 *
 */
class WapCloseListener implements View.OnClickListener {
	
	final WapActivity activity;
	WapCloseListener(WapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
