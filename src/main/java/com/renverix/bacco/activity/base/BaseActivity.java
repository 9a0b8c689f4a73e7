/*
 * Root of the screen classes: each screen registers with the application when created and
 * unregisters when destroyed, so the application can finish every open screen on exit. Subclasses
 * set layoutResId before calling super.onCreate so that their layout is applied.
 */
package com.renverix.bacco.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renverix.bacco.application.ManageApplication;

/**
 * 页面基类: 登记到应用程序中(退出时关闭), 设置页面布局
 */
public class BaseActivity extends Activity {
	public String logTag = getClass().getName() + "_tag";
	protected Context appContext;
	/** 页面布局, 0 表示由页面自己设置 */
	protected int layoutResId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		ManageApplication.getInstance().addActivity(this);
		if (layoutResId != 0) {
			setContentView(layoutResId);
		}
	}

	@Override
	protected void onDestroy() {
		ManageApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
