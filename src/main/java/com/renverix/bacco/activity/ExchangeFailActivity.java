/*
 * Shows why a product exchange failed, choosing the message from the "error" extra: "3" for an
 * account that does not exist and "0" for a general failure. Any other code leaves the layout's
 * own text. The back button is handled by ExchangeFailDetailsListener.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.util.StringUtil;

public class ExchangeFailActivity extends BaseSimpleToolbarActivity {
	TextView messageView;
	Button backButton;
	String errorCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.exchangefail;
		toolbarMode = 1;
		titleResId = R.string.strTitleExchangeResult;
		// The launching intent must carry extras with an "error" string; it is read before the
		// views exist.
		errorCode = getIntent().getExtras().getString("error");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initViews() {
		messageView = (TextView)findViewById(R.id.tv_failed);
		// The message is set in initViews, right after the text view is found, because it depends
		// only on errorCode.
		if(StringUtil.equals2(errorCode, "3")){
			messageView.setText("　　很抱歉，您的账号不存在，此次商品兑换失败，请检查您的账户信息!");
		}else if(StringUtil.equals2(errorCode, "0")){
			messageView.setText("　　很抱歉，此次商品兑换失败，请继续选择您中意的商品!");
		}
		backButton = (Button)findViewById(R.id.btnBack);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new ExchangeFailDetailsListener(this));
	}
}
