/*
 * Shows the confirmation after a successful exchange. It builds one message from the goods name
 * and the store passed in by ExchangeSubmitActivity as "goods_name" and "store". Pressing back
 * opens BarcodePointsDetailsActivity.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Store;
import com.renverix.bacco.util.ActivityUtil;

/**
 * ActivityName: ExchangeSuccessActivity
 * ActivityDescription：商品兑换成功页面
 */
public class ExchangeSuccessActivity extends BaseSimpleToolbarActivity {

	Store store;
	String goodsName;
	TextView resultView;
	Button backButton;

	/*==== 设置从上个页面跳转时的值 ====*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.exchangesuccess;
		toolbarMode = 1;
		titleResId = R.string.strTitleExchangeResult;
		// The "store" extra is required; initData dereferences it for its name, address and phone.
		store = (Store) this.getIntent().getExtras().getSerializable("store");
		goodsName = this.getIntent().getExtras().getString("goods_name");

		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		resultView = (TextView) this.findViewById(R.id.tv_exchange_result);
		backButton = (Button) this.findViewById(R.id.btnBack);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new ExchangeSuccessDetailsListener(this));
	}
	
	@Override
	protected void initData() {
		StringBuffer sb = new StringBuffer();
		// The text runs in this order: goods name, store name, store address, store phone.
		sb.append("　　恭喜您，您已成功兑换").append(goodsName).append("，请保持手机畅通，在接到提货通知后，请携带提货码、机主身份证原件前往 ")
				.append(store.getStoreName()).append(" 进行提货，门店地址：").append(store.getStoreAddr()).append("，联系电话：")
				.append(store.getTel());

		resultView.setText(sb.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opens the points details screen on back, and still passes the key on to super.
			ActivityUtil.startActivity(this, BarcodePointsDetailsActivity.class, true);
		}

		return super.onKeyDown(keyCode, event);
	}
}
