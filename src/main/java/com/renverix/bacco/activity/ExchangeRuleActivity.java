/*
 * Shows the static exchange rules in a scrolling page. Its back button closes through
 * ExchangeRuleCloseListener, and ExchangeRuleScrollTask is posted to run on the scroll view.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;

public class ExchangeRuleActivity extends BaseSimpleToolbarActivity {
    Button backButton;
    ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.exchangerule;
		toolbarMode = 1;
		titleResId = R.string.strRule;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initViews() {
		backButton = (Button)findViewById(R.id.btnBack);
		scrollView = (ScrollView)findViewById(R.id.ex_sv);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new ExchangeRuleCloseListener(this));
		// post queues the task on the UI thread, so it runs after this binding step returns rather
		// than during it.
		scrollView.post(new ExchangeRuleScrollTask(this));
	}
}
