/*
 * Back button on the brand list; ends the list activity through ActivityUtil.finishActivityOk.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class SmokeListBackListener implements View.OnClickListener {
	final SmokeListActivity activity;

	SmokeListBackListener(SmokeListActivity smokeListActivity) {
		activity = smokeListActivity;
	}

	@Override
	public void onClick(View v) {
		ActivityUtil.finishActivityOk(this.activity);
	}
}
