/*
 * Opens the option search screen for the favourite-brand field. It passes the title, the current
 * position and a copy of the favourite brand options. Request code 2 tells the result apart from
 * the main-brand search, which uses 1.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.R;
import com.renverix.bacco.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 喜好品牌搜索
 *
 */
class LikeBrandSearchListener implements View.OnClickListener {
	
	final UserInfoUpdateActivity activity;
	LikeBrandSearchListener(UserInfoUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The text view's tag must hold the position as a decimal string, or Integer.valueOf
		// throws.
		int position = Integer.valueOf(activity.likeBrandText.getTag().toString());
		Bundle bundle = new Bundle();
		bundle.putInt("titleResId", R.string.strLikeBrand);
		bundle.putInt("position", position);

		// The options are copied into an ArrayList, the type that putParcelableArrayList takes.
		ArrayList optionList = new ArrayList();
		optionList.addAll(activity.likeBrandOptions);
		bundle.putParcelableArrayList("optionList", optionList);

		ActivityUtil.startActivityForResult(activity, OptionSearchActivity.class, 2, bundle);
	}
}
