/*
 * Acts on a broadcast only while the screen's pauseFlag is 0. When location is enabled, it
 * requests a fix from the screen's best provider; otherwise it shows the GPS dialog. Broadcasts in
 * any other state are ignored.
 */
package com.renverix.bacco.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renverix.bacco.util.NetworkUtils;

/**
 * 定位服务开关变化: 开启时重新定位, 关闭时提示开启
 *
 */
class ZbsjProviderReceiver extends BroadcastReceiver {

	final ZbsjActivity activity;
	ZbsjProviderReceiver(ZbsjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.pauseFlag == 0) {
			if (NetworkUtils.isLocationEnabled(activity)) {
				activity.requestLocation(activity.getBestProvider());
			} else {
				activity.showGpsDialog();
			}
		}
	}
}
