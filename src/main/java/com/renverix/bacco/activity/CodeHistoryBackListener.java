/*
 * Back button handler for the code-history screen: it opens the capture screen rather than just
 * closing this one.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class CodeHistoryBackListener implements View.OnClickListener {

	final CodeHistory activity;

	CodeHistoryBackListener(CodeHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityUtil.startActivity(activity, CaptureActivity.class, true);
	}
}
