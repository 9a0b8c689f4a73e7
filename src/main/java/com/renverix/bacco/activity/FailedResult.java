/*
 * Static failure page with only a back button, whose click goes to FailedResultRetryListener;
 * initData is empty.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseCodeToolbarActivity;

/**
 * ActivityName: FailedResult
 * ActivityDescription：验证未通过失败页面
 */
public class FailedResult extends BaseCodeToolbarActivity {

	Button backButton;
	
	/*==== 从上一个页面跳转过来之前的设置 ====*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.failedresult;
		toolbarMode = 2;
		// Set before super.onCreate, with no data of its own to load.
		autoLoad = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button)this.findViewById(R.id.btnBack);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new FailedResultRetryListener(this));
	}

	@Override
	protected void initData() {

	}
}
