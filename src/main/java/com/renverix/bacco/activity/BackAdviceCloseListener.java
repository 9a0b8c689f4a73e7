/*
 * Closes the owning BackAdviceActivity when the attached view is clicked, ending that screen.
 */
package com.renverix.bacco.activity;

import android.view.View;

class BackAdviceCloseListener implements View.OnClickListener {
	final BackAdviceActivity activity;

	BackAdviceCloseListener(BackAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
