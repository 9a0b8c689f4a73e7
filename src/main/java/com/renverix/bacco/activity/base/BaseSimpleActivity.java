/*
 * Runs initViews, bindListeners and initData in that order, right after BaseActivity sets the
 * layout, with no background load. Subclasses override only the steps they need.
 */
package com.renverix.bacco.activity.base;

import android.os.Bundle;

/**
 * 简单页面基类: 设置布局后依次查找控件、注册事件、填充数据
 */
public class BaseSimpleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		initData();
	}

	/** 查找控件 */
	protected void initViews() {
	}

	/** 注册事件处理器 */
	protected void bindListeners() {
	}

	/** 填充数据 */
	protected void initData() {
	}
}
