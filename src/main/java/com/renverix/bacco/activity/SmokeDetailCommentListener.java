/*
 * Opens the comment-writing screen for the brand on the detail activity, passing its id, its name
 * and the current toolbar mode.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.entity.SaleBrand;
import com.renverix.bacco.util.ActivityUtil;

class SmokeDetailCommentListener implements View.OnClickListener {
	final SmokeDetailActivity activity;

	SmokeDetailCommentListener(SmokeDetailActivity smokeDetailActivity) {
		activity = smokeDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putString("brandId", activity.brandId);
		// The name comes from the brand manager's current object cast to SaleBrand, so that object
		// must be loaded before the click.
		extras.putString("brandName", ((SaleBrand)activity.brandManager.getM()).getBrandName());
		extras.putInt("curToolbarPos", activity.toolbarMode);
		ActivityUtil.startActivity(activity, SmokeCommentOnActivity.class, extras);
	}
}
