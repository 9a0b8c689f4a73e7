/*
 * Opens the option search screen for the main-brand field with its title, current position and a
 * copy of the main brand options. Request code 1 marks the result as belonging to this field.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.R;
import com.renverix.bacco.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 主卖品牌搜索
 *
 */
class MainBrandSearchListener implements View.OnClickListener {
	
	final UserInfoUpdateActivity activity;
	MainBrandSearchListener(UserInfoUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be a decimal number string; any other tag makes Integer.valueOf throw.
		int position = Integer.valueOf(activity.mainBrandText.getTag().toString());
		Bundle bundle = new Bundle();
		bundle.putInt("titleResId", R.string.strMainBrand);
		bundle.putInt("position", position);

		// The elements must be Parcelable for the bundle to carry them.
		ArrayList optionList = new ArrayList();
		optionList.addAll(activity.mainBrandOptions);
		bundle.putParcelableArrayList("optionList", optionList);

		ActivityUtil.startActivityForResult(activity, OptionSearchActivity.class, 1, bundle);
	}
}
