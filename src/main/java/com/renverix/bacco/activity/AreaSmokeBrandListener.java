/*
 * Opens the brand detail screen for the brand at a fixed adapter position, passing that brand's id
 * as the "brandId" extra.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.util.ActivityUtil;

class AreaSmokeBrandListener implements View.OnClickListener {
	final AreaSmokeBrandActivity.BrandImageAdapter adapter;
	private final int position;

	AreaSmokeBrandListener(AreaSmokeBrandActivity.BrandImageAdapter brandImageAdapter, int position) {
		adapter = brandImageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		// The item is looked up at click time, so it reflects the adapter's list then; the cast
		// requires that item to be a UsBrand.
		extras.putString("brandId", ((UsBrand) adapter.items.get(position)).getBrandId());
		ActivityUtil.startActivity(adapter.context, SmokeDetailActivity.class, extras);
	}
}
