/*
 * Switches from the gallery to the list layout by finishing this screen and then starting
 * XpsfListActivity from it.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

/**
 *列表模式
 *
 */

class XpsfToListListener implements View.OnClickListener {
	
	final XpsfActivity activity;
	XpsfToListListener(XpsfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		ActivityUtil.startActivity(activity, XpsfListActivity.class);
	}
}
