/*
 * Points screen: it builds the request address from the stored user's id before the base class
 * sets up the page. It then loads that user's points in the background and shows them as a single
 * name and points row. The toolbar marks the points tab, and the back, exchange and row taps go to
 * separate listener classes.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Points;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分管理: 我的积分, 进入积分兑换
 */
public class PointsManagerActivity extends BaseSimpleToolbarActivity {
	private Button backButton;
	private Button pointsButton;
	private ListView pointsListView;
	private Points points;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.pointsmanager;
		// 1 marks the points management tab in the bottom toolbar.
		toolbarMode = 1;
		titleResId = R.string.strTitlePointsManager;
		// User info must already be stored under userInfo; getUserId is called on it directly.
		UsUserInfo user = (UsUserInfo) SharedPreferencesUtil.getInstance().getObject("userInfo", UsUserInfo.class);
		requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/getSumIntegra/userId/$", user.getUserId());
		autoLoad = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		pointsButton = (Button) findViewById(R.id.btn_points);
		pointsListView = (ListView) findViewById(R.id.lv_points);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new PointsManagerSpecialListener(this));
		pointsButton.setOnClickListener(new PointsManagerExchangeListener(this));
		pointsListView.setOnItemClickListener(new PointsManagerItemListener(this));
	}

	@Override
	protected void initData() {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Map<String, String> row = new HashMap<String, String>();
		row.put("name", points.getName());
		row.put("points", points.getPoints());
		rows.add(row);
		// SimpleAdapter maps each key to the view id at the same array index: name to points_name
		// and points to points_point.
		pointsListView.setAdapter(new SimpleAdapter(this, rows, R.layout.points_list_item,
				new String[] { "name", "points" }, new int[] { R.id.points_name, R.id.points_point }));
	}

	@Override
	protected int loadData(String url) throws IOException {
		// An empty Points object stands in when nothing is parsed, so initData always has an
		// object to read, and 1 is returned either way.
		points = JsonParser.parseObject(Points.class, requestUrl, "items");
		if (points == null) {
			points = new Points();
		}
		return 1;
	}
}
