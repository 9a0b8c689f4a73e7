/*
 * Shows a marketing event delivered by a push message. The event arrives as a serializable intent
 * extra and is set on the screen before the parent's onCreate runs. The back button gets its own
 * listener.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;

import com.renverix.bacco.entity.Marketer;

/**
 * 推送的营销活动详情: 显示推送带来的活动(marketer), 不再加载
 */
public class PushMarketingDetailsActivity extends MarketingDetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		marketer = (Marketer) getIntent().getSerializableExtra("marketer");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new PushMarketingBackListener(this));
	}
}
