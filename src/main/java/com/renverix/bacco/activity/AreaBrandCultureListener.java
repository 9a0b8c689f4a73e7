/*
 * Opens the brand screen for one culture entry of a province. The launch bundle carries the
 * hosting activity's province id as "id" and the entry's id as "brandId".
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.entity.BrandCulture;
import com.renverix.bacco.util.ActivityUtil;

/**
 *烟品牌点击
 *to AreaSmokeBrandActivity
 */

class AreaBrandCultureListener implements View.OnClickListener {

	final AreaSmokeProvinceDetailActivity.CultureAdapter adapter;
	private final BrandCulture culture;

	AreaBrandCultureListener(AreaSmokeProvinceDetailActivity.CultureAdapter adapter, BrandCulture culture) {
		this.adapter = adapter;
		this.culture = culture;
	}

	@Override
	public void onClick(View v) {
		// The province id is read from the activity when the click happens, not when the listener
		// was built.
		Bundle bundle = new Bundle();
		bundle.putString("id", adapter.activity.provinceId);
		bundle.putString("brandId", culture.getId());
		ActivityUtil.startActivity(adapter.activity, AreaSmokeBrandActivity.class, bundle);
	}
}
