package com.renverix.bacco.activity;

import android.view.View;

class LoginPasswordToggleListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginPasswordToggleListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.autoLogin = !activity.autoLogin;
		activity.updateAutoLoginIcon(activity.autoLogin);
	}

}
