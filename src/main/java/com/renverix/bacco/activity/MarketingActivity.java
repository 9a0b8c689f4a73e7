/*
 * Lists marketing activities under a banner gallery and opens the right screen for each one.
 * onCreate picks the activity-list URL, either the default query or the "points" extra, and turns
 * on autoLoad. loadData fetches banners and activities into fields, putting empty lists in place
 * of null or empty replies. initData binds these to the gallery and list adapters and schedules
 * MarketingAutoScrollTask on a timer, which onDestroy cancels. Gallery selection moves the radio
 * indicator, and list clicks are routed by each activity's actUrl.
 */
package com.renverix.bacco.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.elribex.test103.MainViewActivity;
import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Img;
import com.renverix.bacco.entity.Marketer;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.MGallery;
import com.renverix.bacco.util.adapter.MarketingListAdapter;
import com.renverix.bacco.util.adapter.RadioGalleryAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MarketingActivity extends BaseSimpleToolbarActivity implements
		AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener {
	RadioGroup indicatorGroup;
	ListView marketingList;
	RelativeLayout noticeLayout;
	MGallery gallery;
	RadioGalleryAdapter galleryAdapter;
	MarketingListAdapter listAdapter;
	
	
	String bannerUrl;
	List marketers;
	List banners; 
	UsUserInfo userInfo;
	int currentIndex;
	final Handler handler = new MarketingScrollHandler(this);
	
	/**
	 * Created with the activity and scheduled once in initData; a TimerTask cannot be scheduled a
	 * second time.
	 */
	TimerTask autoScrollTask = new MarketingAutoScrollTask(this);
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.marketing;
		titleResId = R.string.strTitleMarketing;
		Intent it = getIntent();
		userInfo=(UsUserInfo)SharedPreferencesUtil.getInstance().getObject("userInfo",UsUserInfo.class);
		Bundle bundle =it.getExtras();
		if (bundle==null) {
			requestUrl=PlaceholderFormatter
					.formatTemplate("http://portal.example:9087/ussWebservice/ws/rs/moblieConsumer/queryActivity");
		}else {
			// A caller can replace the activity-list URL through the "points" extra, which is used
			// as given.
			requestUrl=bundle.getString("points");
		}
		
		autoLoad = true;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		indicatorGroup = (RadioGroup) findViewById(R.id.imagelinear);
		marketingList = (ListView) findViewById(R.id.lv_Marketing);
		gallery = (MGallery) findViewById(R.id.hui_gallery);
		noticeLayout = (RelativeLayout) findViewById(R.id.notice_gallery);
		// The notice area starts hidden, and nothing here shows it again.
		noticeLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void bindListeners() {
		gallery.setOnItemSelectedListener(this);
		marketingList.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		
		// Depends on loadData having run first; banners and marketers are never null after it.
		galleryAdapter = new RadioGalleryAdapter(this, indicatorGroup, banners);
		gallery.setAdapter(galleryAdapter);
		galleryAdapter.notifyDataSetChanged();
		
		listAdapter = new MarketingListAdapter(this, marketers, marketingList);

		marketingList.setAdapter(listAdapter);
		
		// 每 5 秒自动切换轮播图
		timer = new Timer(true);
		// Timer(true) runs on a daemon thread. Because the first delay equals the period, no
		// switch happens right after loading.
		timer.schedule(autoScrollTask, 5000, 5000);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Stops the timer thread; otherwise the task would keep firing after the screen is
			// gone.
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// The gallery position is used directly as a child index in the indicator group.
		// getChildAt returns null past the last button, and that case is skipped.
		RadioButton rb = (RadioButton) indicatorGroup.getChildAt(position);
		if (rb != null)
			rb.toggle();
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Routes by actUrl: an empty value opens the details screen with the activity id,
		// "luckyWheel" opens MainViewActivity with the user id and code, and anything else opens
		// WapActivity.
		Marketer marketing =(Marketer)parent.getItemAtPosition(position);
		if (StringUtil.isEmpty(marketing.getActUrl())) {
			Intent intent = new Intent(this,
					MarketingDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", marketing.getActId());
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else if(StringUtil.isEqual(marketing.getActUrl(), "luckyWheel")){
			Bundle bundle = new Bundle();
			 // parseLong throws if the saved user id is not a plain number.
			 bundle.putLong("userId", Long.parseLong(userInfo.getUserId()));
			 bundle.putString("userCode", userInfo.getUserCode());

			 Intent intent = new Intent(this,MainViewActivity.class);
			 intent.putExtras(bundle);
			 startActivity(intent);
		}else{
			Bundle bundle = new Bundle();
			// Example: actUrl "promo.html" with user id "42" gives "promo.html?userID=42".
			bundle.putString("actUrl", marketing.getActUrl() + "?userID="
					+ userInfo.getUserId());	
			ActivityUtil.startActivity(MarketingActivity.this, WapActivity.class, bundle);
		}
	}

	@Override
	protected int loadData(String url) throws IOException {
		// The url argument is not read; activities come from the requestUrl set in onCreate.
		bannerUrl=PlaceholderFormatter
				.formatTemplate("http://portal.example:9087/ussWebservice/ws/rs/moblieConsumer/queryMobileImg");
		banners = JsonParser.parseList(Img.class, bannerUrl, "items");
		marketers = JsonParser.parseList(Marketer.class,
				requestUrl,
				"items");
		// Empty replies become fresh empty lists, so the adapters built in initData never see
		// null.
		if (marketers == null||marketers.size() == 0) {
			marketers = new ArrayList<Marketer>();
		}
		if (banners == null||banners.size() == 0) {
			banners = new ArrayList<>();
		}
		return 1;
	}
}
