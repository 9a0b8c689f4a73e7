/*
 * Back button on the enlarged picture screen; ends that activity through
 * ActivityUtil.finishActivityOk.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class SmokePicMagnifyBackListener implements View.OnClickListener {
	final SmokePicMagnifyActivity activity;

	SmokePicMagnifyBackListener(SmokePicMagnifyActivity smokePicMagnifyActivity) {
		activity = smokePicMagnifyActivity;
	}

	public void onClick(View view) {
		ActivityUtil.finishActivityOk(this.activity);
	}
}
