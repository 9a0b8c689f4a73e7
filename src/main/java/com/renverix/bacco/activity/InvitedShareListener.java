/*
 * Starts sharing the invitation by delegating the click to InvitedActivity.share().
 */
package com.renverix.bacco.activity;

import android.view.View;

class InvitedShareListener implements View.OnClickListener {
	final InvitedActivity activity;

	InvitedShareListener(final InvitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.share();
	}
}
