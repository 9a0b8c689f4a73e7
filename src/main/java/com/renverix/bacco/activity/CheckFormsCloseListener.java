/*
 * Closes the owning CheckFormsActivity when the attached view is clicked, ending that list screen
 * and returning.
 */
package com.renverix.bacco.activity;

import android.view.View;

class CheckFormsCloseListener implements View.OnClickListener {
	final CheckFormsActivity activity;

	CheckFormsCloseListener(CheckFormsActivity checkFormsActivity) {
		this.activity = checkFormsActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
