/*
 * Opens the brand detail screen for the brand bound when the listener was made, passing its id as
 * "brandId".
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.util.ActivityUtil;

class SmokeListBrandListener implements View.OnClickListener {

	final SmokeListActivity.BrandListAdapter adapter;
	/**
	 * Holding the brand object rather than a position keeps the click tied to that row's brand
	 * even if the adapter's list changes.
	 */
	private final UsBrand brand;

	SmokeListBrandListener(SmokeListActivity.BrandListAdapter brandListAdapter, UsBrand brand) {
		adapter = brandListAdapter;
		this.brand = brand;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putString("brandId", this.brand.getBrandId());
		ActivityUtil.startActivity(adapter.context, SmokeDetailActivity.class, extras);
	}
}
