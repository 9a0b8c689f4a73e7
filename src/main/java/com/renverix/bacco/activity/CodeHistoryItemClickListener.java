/*
 * Tapping a history row builds a query address from the login name, the user id and the row's id.
 * It stores that address on the screen and runs the screen's result loading task with it.
 */
package com.renverix.bacco.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renverix.bacco.entity.ResultCode;
import com.renverix.bacco.service.PlaceholderFormatter;

import java.net.URLEncoder;

/**
 * 点击扫码历史: 按这条记录的码重新查询扫码结果, 打开结果页面
 */
class CodeHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final CodeHistory activity;

	CodeHistoryItemClickListener(CodeHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes historyItems directly, so each row of the list must match the item
		// at the same index.
		ResultCode item = (ResultCode) activity.historyItems.get(position);
		// The id is URL-encoded because it becomes a path segment of the address.
		activity.queryUrl = PlaceholderFormatter.formatTemplate("http://appserver.example:9087/ussWebservice/ws/rs/moblieConsumer/addDimension" +
				"/userCode/$/userId/$/id/$", activity.loginInfo.getLoginname(), activity.userInfo.getUserId(),
				URLEncoder.encode(item.getId()));
		activity.new ResultLoadTask(activity).execute(activity.queryUrl);
	}
}
