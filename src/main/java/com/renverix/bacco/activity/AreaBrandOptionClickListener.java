/*
 * Makes the tapped option the only selected one in the adapter's list, redraws the list, then
 * starts a brand load for that option's id, which comes from the clicked view's tag.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.entity.Option;
import com.renverix.bacco.util.StringUtil;

import java.util.List;

/**
 * 分类事件
 *
 */
class AreaBrandOptionClickListener implements View.OnClickListener {
	
	final AreaSmokeBrandActivity.OptionAdapter adapter;
	AreaBrandOptionClickListener(AreaSmokeBrandActivity.OptionAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		List<Option> options = adapter.items;
		for (Option option : options) {
			// The view tag must hold an option id. If no option matches, every option ends up
			// unselected but the load still starts.
			if (StringUtil.equals2(option.getId(), view.getTag().toString())) {
				option.setSelect(true);
			} else {
				if (option.isSelect()) {
					option.setSelect(false);
				}
			}
		}
		adapter.notifyDataSetChanged();

		adapter.activity.new BrandLoadTask(view.getTag().toString()).start();
	}
}
