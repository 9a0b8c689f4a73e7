/*
 * On pull-to-refresh, starts a task that reloads the detail screen's comments in the background,
 * passing false as the task's hasCancel argument.
 */
package com.renverix.bacco.activity;

import com.renverix.bacco.util.pull.PullToRefreshBase;

class SmokeDetailRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final SmokeDetailActivity activity;

	SmokeDetailRefreshListener(SmokeDetailActivity smokeDetailActivity) {
		activity = smokeDetailActivity;
	}

	@Override
	public void onRefresh() {
		new SmokeDetailRefreshTask(this, this.activity, false).start();
	}
}
