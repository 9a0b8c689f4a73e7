/*
 * Shows one seller's details and a list of its goods, with two tabs that reload the list from
 * different endpoints keyed by the seller's license code. The Seller comes from the launching
 * intent; onCreate fills the header, starts the first load and wires the buttons. Loading goes
 * through LoadDataTask, which calls loadData with requestUrl and rebuilds the list adapter when it
 * gets 1. requestUrl, loadMode and brand are shared state: each tab sets requestUrl and resets
 * loadMode to 1 before reloading, while loadMode 2 instead posts brand as an XML body.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Seller;
import com.renverix.bacco.entity.Smoke;
import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.MyTextView;
import com.renverix.bacco.util.adapter.SmokeListAdapter;
import com.renverix.bacco.util.popup.KeywordSearchDialog;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZbsjDetailsActivity extends BaseSimpleToolbarActivity implements View.OnClickListener {

	/**
	 * Seller passed in by the launching intent; its license code keys every list request and its
	 * fields fill the header.
	 */
	Seller seller;
	private SmokeListAdapter adapter;
	
	/**
	 * Active tab: 1 at start and after btn_smoke, 2 after btn_unsmoke.
	 */
	int tabType;
	/**
	 * Request body for loadMode 2, serialized to XML and posted to the load URL.
	 */
	UsBrand brand;
	/**
	 * Given to the keyword search dialog so the dialog can send messages to ZbsjDetailsHandler for
	 * this activity.
	 */
	public final Handler handler = new ZbsjDetailsHandler(this);
	/**
	 * Created on the first search click and reused afterwards.
	 */
	private KeywordSearchDialog popupWindow;
	private int screenWidth;
	private int screenHeight;
	private TextView nameView;
	private TextView nameLabel;
	private TextView typeLabel;
	private TextView addressView;
	private TextView phoneView;
	private TextView distanceView;
	private MyTextView scopeView;
	private RatingBar ratingBar;
	private LinearLayout distanceLayout;
	private LinearLayout scopeLayout;
	private LinearLayout voiceLayout;
	private Button smokeButton;
	private Button unsmokeButton;
	private Button backButton;
	private Button searchButton;
	private ListView listView;
	/**
	 * Items parsed as Smoke from the last load; replaced, not merged, on each load and handed to a
	 * new adapter.
	 */
	private List dataList;
	/** 加载模式（1：直接请求列表，2：提交品牌条件查询） */
	int loadMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and title ids are assigned before super.onCreate so they are already set while
		// the base onCreate runs.
		layoutResId = R.layout.zbsj_detail;
		titleResId = R.string.strTitleZbsj;
		super.onCreate(savedInstanceState);
		// Precondition: the launching intent must carry extras with a Serializable Seller under
		// "seller"; without extras getExtras() returns null and this line throws.
		seller = (Seller)this.getIntent().getExtras().getSerializable("seller");
		tabType = 1;
		loadMode = 1;
		requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/marketCust/queryUsTabacco/licenseCode/$", seller.getCustLicenceCode());
		// LoadDataTask reads requestUrl when it loads, so the URL has to be set before execute.
		new LoadDataTask(this).execute(requestUrl);
		
		nameView = (TextView)this.findViewById(R.id.zbsj_name);
		nameLabel = (TextView)this.findViewById(R.id.zbsj_names);
		typeLabel = (TextView)this.findViewById(R.id.zbsj_types);
		addressView = (TextView)this.findViewById(R.id.zbsj_address);
		phoneView = (TextView)this.findViewById(R.id.zbsj_telephone);
		ratingBar = (RatingBar)this.findViewById(R.id.zbsj_rating);
		distanceLayout = (LinearLayout)findViewById(R.id.ly_distance);
		scopeLayout = (LinearLayout)findViewById(R.id.ly_businessScope);
		voiceLayout = (LinearLayout)findViewById(R.id.ly_distance_voice);
		smokeButton = (Button)this.findViewById(R.id.btn_smoke);
		unsmokeButton = (Button)this.findViewById(R.id.btn_unsmoke);
		backButton = (Button)this.findViewById(R.id.btnBack);
		searchButton = (Button)this.findViewById(R.id.btnSearch);
		listView = (ListView)this.findViewById(R.id.lv_zbsj);
		scopeView = (MyTextView)this.findViewById(R.id.zbsj_businessScope);
		distanceView = (TextView)this.findViewById(R.id.zbsj_distance_voice);
		smokeButton.setOnClickListener(this);
		unsmokeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		nameView.setText(seller.getCustName());
		addressView.setText(seller.getCustAddress());
		phoneView.setText(seller.getCustPhoneNumber());
		String distance = seller.getDistance();
		// Cuts the distance to two decimal places, padding first so short fractions still fit:
		// "123.4" becomes "123.40", "5.6789" becomes "5.67" without rounding, and a value with no
		// dot is shown unchanged.
		if(distance.contains(".")){
			int num = distance.indexOf(".");
			distance = (distance+"0000").substring(0,num+3);
		}
		distanceView.setText(distance + "米");
		scopeView.setText(seller.getBusinessScope());
		scopeView.setSpeed(4.0f);
		
		// The ly_distance row is hidden, while the scope row and the ly_distance_voice row holding
		// distanceView are shown.
		distanceLayout.setVisibility(View.GONE);
		scopeLayout.setVisibility(View.VISIBLE);
		voiceLayout.setVisibility(View.VISIBLE);
		
		// Maps the seller level code to stars: "1" to "3" map directly, "4", "41", "42" give 4,
		// "5", "51", "52", "9" give 5, null or "0" give 0, and any other code leaves the rating
		// bar as the layout set it.
		if(StringUtil.equals2("2", seller.getCustLevel())){
			ratingBar.setRating(2.0f);
		}else if(StringUtil.equals2("1", seller.getCustLevel())){
			ratingBar.setRating(1.0f);
		}else if(StringUtil.equals2("3", seller.getCustLevel())){
			ratingBar.setRating(3.0f);
		}else if(StringUtil.equals2("4", seller.getCustLevel()) || StringUtil.equals2("41", seller.getCustLevel()) || StringUtil.equals2("42", seller.getCustLevel())){
			ratingBar.setRating(4.0f);
		}else if(StringUtil.equals2("5", seller.getCustLevel()) || StringUtil.equals2("51", seller.getCustLevel()) || StringUtil.equals2("52", seller.getCustLevel()) || StringUtil.equals2("9", seller.getCustLevel())){
			ratingBar.setRating(5.0f);
		}else if(seller.getCustLevel() == null || StringUtil.equals2("0", seller.getCustLevel())){
			ratingBar.setRating(0.0f);
		}
		
		nameLabel.setText("卷烟品牌");
		typeLabel.setText("卷烟规格");
		// Screen size is read here because initScrollText takes the width, and onClick later sizes
		// the search dialog from it.
		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		scopeView.initScrollText(screenWidth);
		scopeView.startScroll();
		
		listView.setOnItemClickListener(new ZbsjDetailsItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSearch:
				// Built once, as wide as the screen less 20dp and 70dp high, and given handler so
				// it can post back to this activity.
				if (popupWindow == null) {
					popupWindow = new KeywordSearchDialog(this, screenWidth
							- DensityUtils.dip2px(this, 20.0f), DensityUtils.dip2px(this, 70.0f), handler);
				}
				// Shown against anchorView with a 10dp offset only when not already visible, so
				// repeated clicks do not reopen it.
				if (!popupWindow.isShowing()) {
					popupWindow.showBelow(anchorView,
							DensityUtils.dip2px(this, 10.0f), 0);
				}
			break;
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.btn_smoke:
			nameLabel.setText("卷烟品牌");
			typeLabel.setText("卷烟规格");
			// Switching tabs resets loadMode to 1, so a previous loadMode 2 query is dropped and
			// the full list for the tab is requested from requestUrl.
			tabType = 1;
			loadMode = 1;
			// The pressed tab gets tab1_1 and the other tab1_2, marking which one is active.
			smokeButton.setBackgroundResource(R.drawable.tab1_1);
			unsmokeButton.setBackgroundResource(R.drawable.tab1_2);
			requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/marketCust/queryUsTabacco/licenseCode/$", seller.getCustLicenceCode());
			new LoadDataTask(this).execute(requestUrl);
			break;
		case R.id.btn_unsmoke:
			nameLabel.setText("商品类型");
			typeLabel.setText("商品名称");
			tabType = 2;
			loadMode = 1;
			unsmokeButton.setBackgroundResource(R.drawable.tab1_1);
			smokeButton.setBackgroundResource(R.drawable.tab1_2);
			requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/marketCust/queryUsBrand/licenseCode/$", seller.getCustLicenceCode());
			new LoadDataTask(this).execute(requestUrl);
			break;
		default:
			break;
		}

	}


	/**
	 * Empty: view lookup and listener wiring are done directly in onCreate.
	 */
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void bindListeners() {
		
	}

	@Override
	protected void initData() {
		
	}
	
	/**
	 * Builds a new adapter around the current dataList on each successful load instead of updating
	 * the old one.
	 */
	private void initAdapter(){
		adapter = new SmokeListAdapter(this, dataList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected int loadData(String url) throws IOException {
		// loadMode 1 parses the list straight from requestUrl and returns 1, so a null result
		// still replaces the adapter with an empty list.
		if(loadMode == 1){
			dataList = JsonParser.parseList(Smoke.class, requestUrl, "items");
			if(dataList == null)
				dataList = new ArrayList();
		}else if(loadMode == 2){
			// loadMode 2 posts brand as XML to url; an exception, a null list or an empty list
			// returns 0, so onLoaded skips initAdapter and the previous list stays on screen.
			try {
				String response = HttpUtils.postBody(url,
						ObjectXmlBuilder.toXml(brand));
				dataList = JsonParser.parseList(Smoke.class, response, null, "items");
			} catch (Exception e) {
				dataList = null;
				LogUtil.error(logTag, e.getMessage(), e);
			}
			if(dataList == null || dataList.size() == 0)
				return 0;
		}
	
		// Reached by mode 1, by a non-empty mode 2 result, and by any other loadMode, which leaves
		// dataList unchanged.
		return 1;
	}

	/**
	 * Background load wrapper: its loadData takes no argument and loads whatever requestUrl holds,
	 * then onLoaded rebuilds the adapter only for result 1.
	 */
	protected class LoadDataTask extends ProgressTask {
		public LoadDataTask(Context context) {
			super(context);
		}

		@Override
		protected int loadData() throws IOException {
			return ZbsjDetailsActivity.this.loadData(requestUrl);
		}

		@Override
		protected void onLoaded(int result) {
			if (result == 1) {
				initAdapter();
			}
		}
	}

}
