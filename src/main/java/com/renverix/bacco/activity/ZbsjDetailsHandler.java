/*
 * Reacts to message 1 by building the shop's brand object from the seller's licence code and the
 * "values" string. It then loads either brands or goods for the current tab.
 */
package com.renverix.bacco.activity;

import android.os.Handler;
import android.os.Message;

import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.StringUtil;

/**
 *消息回调，加载商户品牌或商品
 */
class ZbsjDetailsHandler extends Handler {

	final ZbsjDetailsActivity activity;
	ZbsjDetailsHandler(ZbsjDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String values = msg.getData().getString("values");
			// A missing or empty value becomes "", so UsBrand gets an empty string rather than
			// null.
			if (StringUtil.isEmpty(values)) {
				values = "";
			}
			activity.brand = new UsBrand(activity.seller.getCustLicenceCode(), values);
			// loadMode and brand are set for any tab, but a request starts only for tabType 1
			// (brands) or tabType 2 (goods).
			activity.loadMode = 2;			
			if (activity.tabType == 1) {
				activity.requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryCustBrands");
				activity.new LoadDataTask(activity).execute(new String[]{activity.requestUrl});				
			} else if (activity.tabType == 2) {
				activity.requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryCustGoods");
				activity.new LoadDataTask(activity).execute(new String[]{activity.requestUrl});
			}
			break;
		}
	}
}
