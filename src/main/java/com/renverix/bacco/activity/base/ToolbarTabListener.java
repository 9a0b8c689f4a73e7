/*
 * One listener serves both toolbar kinds: the radio bar calls onClick and the grid bar calls
 * onItemClick. Each maps the tapped tab to an index into targets, opens that screen unless it is
 * the current one, and checks the current screen's tab again.
 */
package com.renverix.bacco.activity.base;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renverix.bacco.util.ActivityUtil;

/**
 * 底部工具栏标签的点击: 打开标签对应的页面, 工具栏仍然标出当前页面的标签
 */
class ToolbarTabListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final Activity activity;
	private final Class[] targets;
	private final int selected;

	ToolbarTabListener(Activity activity, Class[] targets, int selected) {
		this.activity = activity;
		this.targets = targets;
		this.selected = selected;
	}

	/** 扫码工具栏: 标签是 RadioGroup 中的 RadioButton */
	@Override
	public void onClick(View tab) {
		RadioGroup tabs = (RadioGroup) tab.getParent();
		// Checking selected again undoes the check the tap just placed on the tapped button, so
		// the bar keeps marking the current screen.
		open(tabs.indexOfChild(tab));
		((RadioButton) tabs.getChildAt(selected)).setChecked(true);
	}

	/** 工具栏: 标签是 GridView 中的一项 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		open(position);
		((GridView) parent).setItemChecked(selected, true);
	}

	private void open(int index) {
		// isInstance is used instead of equality, so a screen that subclasses a target also counts
		// as already open and nothing is started.
		if (!targets[index].isInstance(activity)) {
			ActivityUtil.startActivity(activity, targets[index]);
		}
	}
}
