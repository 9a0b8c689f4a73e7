/*
 * Closes the invitation screen when its close control is clicked.
 */
package com.renverix.bacco.activity;

import android.view.View;

class InvitedCloseListener implements View.OnClickListener {
	final InvitedActivity activity;

	InvitedCloseListener(final InvitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
