/*
 * Toggles the login screen's auto-login flag and redraws its icon; the flag is flipped first so
 * the icon reflects the new value.
 */
package com.renverix.bacco.activity;

import android.view.View;

class LoginAutoLoginListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginAutoLoginListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.autoLogin = !activity.autoLogin;
		activity.updateAutoLoginIcon(activity.autoLogin);
	}

}
