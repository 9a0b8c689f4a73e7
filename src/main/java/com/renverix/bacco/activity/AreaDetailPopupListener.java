/*
 * Shows the search popup below the province detail screen's anchor view. The popup is created on
 * the first tap and kept on the activity, so later taps reuse it.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.popup.SmokeSearchPopup;

/**
 * 弹出
 * 
 * 
 */

class AreaDetailPopupListener implements View.OnClickListener {

	final AreaSmokeProvinceDetailActivity activity;
	AreaDetailPopupListener(AreaSmokeProvinceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.searchPopup == null) {
			// Width is the screen width minus 20 dp and height is half the screen; the province id
			// is passed in.
			activity.searchPopup = new SmokeSearchPopup(activity, activity.screenWidth - DensityUtils.dip2px(activity, 20), activity.screenHeight / 2, activity.provinceId);
		}
		// The isShowing check stops a second tap from showing the popup again while it is open.
		if (!activity.searchPopup.isShowing()) {
			activity.searchPopup.showBelow(activity.anchorView, DensityUtils.dip2px(activity, 10), 0);
		}
	}
}
