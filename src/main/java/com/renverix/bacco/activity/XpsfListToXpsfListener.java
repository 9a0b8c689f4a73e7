/*
 * Switches from the list layout to the gallery layout by finishing this screen and starting
 * XpsfActivity, so back does not return to the list.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

/**
 *切换显示模式
 *
 */
class XpsfListToXpsfListener implements View.OnClickListener {
	
	final XpsfListActivity activity;
	XpsfListToXpsfListener(XpsfListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		ActivityUtil.startActivity(activity, XpsfActivity.class);
	}
}
