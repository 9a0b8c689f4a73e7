/*
 * Retry handler for a failed result: closes the FailedResult screen and opens CaptureActivity so a
 * new capture can start.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class FailedResultRetryListener implements View.OnClickListener {
	final FailedResult activity;

	FailedResultRetryListener(final FailedResult activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		ActivityUtil.startActivity(activity, CaptureActivity.class);
	}
}
