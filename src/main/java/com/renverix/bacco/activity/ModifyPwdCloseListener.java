/*
 * Closes the password change screen when its close control is clicked by finishing
 * ModifyPwdActivity.
 */
package com.renverix.bacco.activity;

import android.view.View;

class ModifyPwdCloseListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	ModifyPwdCloseListener(final ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
