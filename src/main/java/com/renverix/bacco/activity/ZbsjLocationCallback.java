/*
 * Opens the system location settings with request code 1, so the result comes back to ZbsjActivity
 * under that code.
 */
package com.renverix.bacco.activity;

import android.content.Intent;
import android.provider.Settings;

import com.renverix.bacco.util.ActionCallback;

/**
 * 开启位置服务
 *
 */
class ZbsjLocationCallback extends ActionCallback {

	final ZbsjActivity activity;
	ZbsjLocationCallback(ZbsjActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivityForResult(intent, 1);
	}
}
