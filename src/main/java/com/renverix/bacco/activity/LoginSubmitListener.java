/*
 * Starts a login on click once checkInput passes; LoginTask is an inner class, so it is created
 * through the activity instance.
 */
package com.renverix.bacco.activity;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSubmitListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.checkInput()) {
			activity.new LoginTask().start();
		}
	}
}
