/*
 * Clears the static MainViewActivity.exitPending flag whenever any message arrives, whatever its
 * content, so a delayed message acts as a timed reset.
 */
package com.elribex.test103;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 重置退出标志位
 *
 */
class ResetFlagHandler extends Handler {

	final MainViewActivity activity;
	
	ResetFlagHandler(final MainViewActivity mainViewActivity) {
		this.activity = mainViewActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		MainViewActivity.exitPending = false;
		
	}

}
