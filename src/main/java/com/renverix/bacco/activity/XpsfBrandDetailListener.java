/*
 * Opens the smoke detail screen for a brand with its id as "brandId". Unlike
 * XpsfBrandClickListener it ignores the adapter's scrolled flag, so every click launches.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.util.ActivityUtil;

/**
 * 品牌详情
 *
 */

class XpsfBrandDetailListener implements View.OnClickListener {
	
	final XpsfActivity.XpsfBrandAdapter adapter;
	private final UsBrand brand;
	
	XpsfBrandDetailListener(XpsfActivity.XpsfBrandAdapter adapter, UsBrand brand) {
		this.adapter = adapter;
		this.brand = brand;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("brandId", brand.getBrandId());
		ActivityUtil.startActivity(adapter.context, SmokeDetailActivity.class, bundle);
	}
}
