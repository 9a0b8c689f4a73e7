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

	final AreaSmokeProvinceDetailActivity.CultureAdapter holder;
	private final BrandCulture culture;

	AreaBrandCultureListener(AreaSmokeProvinceDetailActivity.CultureAdapter holder, BrandCulture culture) {
		this.holder = holder;
		this.culture = culture;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("id", holder.activity.provinceId);
		bundle.putString("brandId", culture.getId());
		ActivityUtil.startActivity(holder.activity, AreaSmokeBrandActivity.class, bundle);
	}
}
