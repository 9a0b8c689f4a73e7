/*
 * Maps the label picked in a module spinner to a module name and a short code, and stores both in
 * the moduleName and moduleCode fields of the owning BackAdviceActivity so the activity can use
 * them later.
 */
package com.renverix.bacco.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renverix.bacco.util.StringUtil;

class BackAdviceTypeListener implements AdapterView.OnItemSelectedListener {
	final BackAdviceActivity activity;

	BackAdviceTypeListener(BackAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView modTypeSpinner, View view,
			int position, long id) {
		// Each branch compares the selected item's string form with one fixed label through
		// StringUtil.equals2. The first match copies that label into moduleName and its code into
		// moduleCode; for example, the 系统设置 entry sets moduleCode to SYS.
		if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "公告")) {
			activity.moduleName = "公告";
			activity.moduleCode = "NT";
		} else if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "营销活动")) {
			activity.moduleName = "营销活动";
			activity.moduleCode = "AT";
		} else if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "品牌之窗")) {
			activity.moduleName = "品牌之窗";
			activity.moduleCode = "BR";
		} else if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "新品首发")) {
			activity.moduleName = "新品首发";
			activity.moduleCode = "NEW";
		} else if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "二维码")) {
			activity.moduleName = "二维码";
			activity.moduleCode = "DM";
		} else if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "周边商家")) {
			activity.moduleName = "周边商家";
			activity.moduleCode = "NB";
		} else if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "积分管理")) {
			activity.moduleName = "积分管理";
			activity.moduleCode = "IT";
		} else if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "个人信息")) {
			activity.moduleName = "个人信息";
			activity.moduleCode = "PR";
		} else if (StringUtil.equals2(modTypeSpinner.getItemAtPosition(position)
				.toString(), "系统设置")) {
			activity.moduleName = "系统设置";
			activity.moduleCode = "SYS";
		}
	}

	/**
	 * A label with no matching branch, or a cleared selection, leaves moduleName and moduleCode as
	 * they were before.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
