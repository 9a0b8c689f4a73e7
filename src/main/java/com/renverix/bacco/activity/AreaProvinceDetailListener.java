/*
 * Opens the province detail screen for the tapped map entry. Its id goes in as "id", and the
 * launch starts from the province adapter's context.
 */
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
	
	final AreaSmokeProvinceActivity.ProvinceAdapter adapter;
	private final Map map;

	AreaProvinceDetailListener(AreaSmokeProvinceActivity.ProvinceAdapter adapter, Map map) {
		this.adapter = adapter;
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("id", map.getId());
		ActivityUtil.startActivity(adapter.context, AreaSmokeProvinceDetailActivity.class, bundle);
	}
}
