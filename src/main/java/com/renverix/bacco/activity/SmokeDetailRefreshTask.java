/*
 * Reloads comments for the pull-to-refresh list: the background step waits a second and loads, and
 * the progress step rebinds ratings, refreshes the adapter and ends the pull state.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Message;

import com.renverix.bacco.util.ui.AsyncDialogTask;

class SmokeDetailRefreshTask extends AsyncDialogTask {
	final SmokeDetailRefreshListener owner;

	SmokeDetailRefreshTask(SmokeDetailRefreshListener owner, Context context, boolean hasCancel) {
		super(context, hasCancel);
		this.owner = owner;
	}

	@Override
	protected void onProgressMessage(Message msg) {
		this.owner.activity.bindRatings();
		this.owner.activity.commentAdapter.notifyDataSetChanged();
		this.owner.activity.commentListView.onRefreshComplete();
	}
	
	@Override
	protected int doInBackground() {
		try {
			// An interrupt only ends the pause early; the load below still runs.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		this.owner.activity.loadComments();
		return 1;
	}

}
