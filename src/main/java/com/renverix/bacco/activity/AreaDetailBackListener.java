/*
 * Back button handler that closes the province detail screen through ActivityUtil.finishActivityOk
 * instead of a plain finish.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

/**
 * 返回按钮
 *
 */

class AreaDetailBackListener implements View.OnClickListener {

	final AreaSmokeProvinceDetailActivity activity;
	AreaDetailBackListener(AreaSmokeProvinceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityUtil.finishActivityOk(activity);
	}
}
