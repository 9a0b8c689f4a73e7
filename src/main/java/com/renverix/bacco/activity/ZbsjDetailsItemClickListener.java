/*
 * Opens the smoke detail screen for an item in the shop's list, but only on tabType 1; taps on
 * other tabs do nothing.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renverix.bacco.entity.Smoke;
import com.renverix.bacco.util.ActivityUtil;

/**
 * 跳转到烟品信息
 */
class ZbsjDetailsItemClickListener implements AdapterView.OnItemClickListener {

	final ZbsjDetailsActivity activity;
	ZbsjDetailsItemClickListener(ZbsjDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.tabType == 1) {
			// On that tab the adapter must hold Smoke items, or the cast throws.
			Smoke smoke = (Smoke) parent.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			bundle.putString("brandId", smoke.getBrandId());
			ActivityUtil.startActivity(activity, SmokeDetailActivity.class, bundle);
		}
	}
}
