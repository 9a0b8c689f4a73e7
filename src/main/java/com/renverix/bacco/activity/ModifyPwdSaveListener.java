/*
 * Saves a new password on click once validateInput passes, running a fresh ModifyPwdTask that
 * shows the given progress text.
 */
package com.renverix.bacco.activity;

import android.view.View;

class ModifyPwdSaveListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	ModifyPwdSaveListener(final ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.validateInput()) {
			new ModifyPwdTask(this, activity, "保存中").start();
		}
	}
}
