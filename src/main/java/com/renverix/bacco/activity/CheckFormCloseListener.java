/*
 * Closes the owning CheckFormActivity when the attached view is clicked, ending that single-form
 * screen.
 */
package com.renverix.bacco.activity;

import android.view.View;

class CheckFormCloseListener implements View.OnClickListener {
	final CheckFormActivity activity;

	CheckFormCloseListener(CheckFormActivity checkFormActivity) {
		this.activity = checkFormActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
