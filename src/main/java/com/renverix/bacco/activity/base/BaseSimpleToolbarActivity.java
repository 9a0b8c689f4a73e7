/*
 * Adds a grid toolbar of four labelled tabs below the page, checks the tab given by toolbarMode,
 * and sends taps to a ToolbarTabListener that opens the matching screen.
 */
package com.renverix.bacco.activity.base;

import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.CaptureActivity;
import com.renverix.bacco.activity.PointsManagerActivity;
import com.renverix.bacco.activity.SettingActivity;
import com.renverix.bacco.activity.SpecialmenuActivity;

/**
 * 带标题栏和底部工具栏的页面基类
 */
public class BaseSimpleToolbarActivity extends BaseSimpleTitleActivity {
	/** 工具栏中标出的标签: 0 首页, 1 积分管理, 2 扫码, 3 设置 */
	public int toolbarMode;

	@Override
	protected void initBars() {
		super.initBars();
		GridView toolbarGrid = (GridView) addToolbar(R.layout.toolbar);
		toolbarGrid.setAdapter(new ArrayAdapter(this, R.layout.toolbar_ele, new String[] { "首页", "积分管理", "扫码", "设置" }));
		// toolbarMode is 0-based here, unlike on the scan toolbar, and the same value indexes the
		// labels, the checked item and the targets.
		toolbarGrid.setItemChecked(toolbarMode, true);
		toolbarGrid.setOnItemClickListener(new ToolbarTabListener(this, new Class[] { SpecialmenuActivity.class,
				PointsManagerActivity.class, CaptureActivity.class, SettingActivity.class }, toolbarMode));
	}
}
