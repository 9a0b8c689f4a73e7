/*
 * Opens CaptureActivity from ZjSolution, passing true as the third argument to
 * ActivityUtil.startActivity.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

/**
 * 条形码扫描
 *
 */
class ZjCaptureListener implements View.OnClickListener {
	
	final ZjSolution activity;
	ZjCaptureListener(ZjSolution activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityUtil.startActivity(activity, CaptureActivity.class, true);
	}
}
