/*
 * Action callback that, when fired, opens the system wireless settings screen by starting an
 * activity from the Activity passed to its constructor.
 */
package com.renverix.bacco.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开网络设置的操作回调
 * 
 */
public class NetworkSettingsAction extends ActionCallback {
	private final Activity activity;

	public NetworkSettingsAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
