/*
 * Passes each new location to the screen only while its pauseFlag is 0; updates that arrive in any
 * other state are dropped. A disabled provider shows the GPS dialog whatever the flag is.
 */
package com.renverix.bacco.activity;

import android.location.Location;
import android.location.LocationListener;

/**
 * 定位结果: 页面在前台时按新位置查询周边商家
 *
 */
class ZbsjLocationListener implements LocationListener {

	final ZbsjActivity activity;
	ZbsjLocationListener(ZbsjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (activity.pauseFlag == 0) {
			activity.onLocationReceived(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		activity.showGpsDialog();
	}
}
