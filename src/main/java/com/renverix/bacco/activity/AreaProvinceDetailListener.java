package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.entity.Map;
import com.renverix.bacco.util.ActivityUtil;

/**
 *跳转到烟文化
 *
 */

class AreaProvinceDetailListener implements View.OnClickListener {
	
	final AreaSmokeProvinceActivity.ProvinceAdapter holder;
	private final Map map;

	AreaProvinceDetailListener(AreaSmokeProvinceActivity.ProvinceAdapter holder, Map map) {
		this.holder = holder;
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("id", map.getId());
		ActivityUtil.startActivity(holder.context, AreaSmokeProvinceDetailActivity.class, bundle);
	}
}
