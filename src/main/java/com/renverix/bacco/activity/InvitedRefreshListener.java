package com.renverix.bacco.activity;

import android.view.View;

class InvitedRefreshListener implements View.OnClickListener {
	final InvitedActivity activity;

	InvitedRefreshListener(final InvitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.share();
	}
}
