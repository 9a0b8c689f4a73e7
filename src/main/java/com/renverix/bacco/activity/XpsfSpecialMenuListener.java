/*
 * Opens SpecialmenuActivity from the gallery layout when the function menu is tapped, passing true
 * as the third argument.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

/**
 * 功能菜单筛选
 *
 */

class XpsfSpecialMenuListener implements View.OnClickListener {
	
	final XpsfActivity activity;

	XpsfSpecialMenuListener(XpsfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityUtil.startActivity(activity, SpecialmenuActivity.class, true);
	}
}
