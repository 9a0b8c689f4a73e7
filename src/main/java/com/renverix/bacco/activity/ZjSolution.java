/*
 * Shows the signed-in user's prizes, a strip of available gifts and the user's point total.
 * onCreate reads the stored user, builds the points and prize URLs from its id plus a gift URL,
 * and sets autoLoad, all before super.onCreate. loadData fetches all three and replaces any
 * missing result with an empty list or a new Points, so initData can fill the views without null
 * checks. setListViewHeight then sizes the prize list to show every row at once.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseCodeToolbarActivity;
import com.renverix.bacco.entity.Gift;
import com.renverix.bacco.entity.Points;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.adapter.GiftImageAdapter;
import com.renverix.bacco.util.adapter.GiftListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZjSolution extends BaseCodeToolbarActivity {

	private LinearLayout gridLayout;
	private Button backButton;
	private ListView prizeListView;
	private GridView giftGridView;
	private TextView pointsView;
	private GiftListAdapter prizeAdapter;
	private GiftImageAdapter giftAdapter;
	private List giftList;
	private List prizeList;
	private Points points;
	
	/**
	 * Points and gift URLs are kept here; the prize list URL goes into the inherited requestUrl.
	 */
	private String  pointsUrl;
	private String  giftUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.zjsolution;
		toolbarMode = 4;
		titleText = "中奖情况";
		// Precondition: a UsUserInfo must be stored under "userInfo"; a null here throws on
		// getUserId below.
		UsUserInfo user = (UsUserInfo) SharedPreferencesUtil.getInstance().getObject("userInfo", UsUserInfo.class);
		giftUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/getNewGift");
		pointsUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/getSumIntegra/userId/$", user.getUserId());
		requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryPrizeList/userId/$", user.getUserId());
		// autoLoad and the other fields are set before super.onCreate, so they are in place while
		// the base onCreate runs.
		this.autoLoad = true;
		
		super.onCreate(savedInstanceState);
		
	}


	@Override
	protected void initViews() {
		backButton = (Button)findViewById(R.id.btnBack);
		prizeListView = (ListView)findViewById(R.id.lv_zj);
		giftGridView = (GridView)findViewById(R.id.gvSolutionbar);
		pointsView = (TextView)findViewById(R.id.user_active_point);
		gridLayout = (LinearLayout)findViewById(R.id.layout_gd1);
	}


	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new ZjCaptureListener(this));
	}

	@Override
	protected void initData() {
		// Relies on loadData having run first: points, prizeList and giftList are non-null only
		// after it.
		pointsView.setText(points.getPoints());
		
		prizeAdapter = new GiftListAdapter(this, prizeList);
		prizeListView.setAdapter(prizeAdapter);
		setListViewHeight(prizeListView);
		
		giftAdapter = new GiftImageAdapter(this, giftList);
		giftGridView.setAdapter(giftAdapter);
		
		// Widens the gift strip to 110dp per gift: 3 gifts give dip2px(330), and no gifts give
		// width 0.
		gridLayout.getLayoutParams().width = DensityUtils.dip2px(this, 110*(0+giftList.size()));
	}
	
	/** 动态设置listview的高度 */  
	public static void setListViewHeight(ListView listView) {  
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// adapter.getCount()返回数据项的数目         
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified specs, so each row reports its natural height.
			listItem.measure(0, 0);
			// 计算子项View 的宽高         
			totalHeight += listItem.getMeasuredHeight();
			// 统计所有子项的总高度         
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 50px with a 2px divider give 150 + 2 * 2 = 154px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度         
		// params.height最后得到整个ListView完整显示需要的高度         
		listView.setLayoutParams(params);
	}


	@Override
	protected int loadData(String url) throws IOException {
		// The three requests run one after another from the URLs built in onCreate; the url
		// argument is not read.
		prizeList = JsonParser.parseList(Gift.class, this.requestUrl,"items") ;
		giftList = JsonParser.parseList(Gift.class, giftUrl,"items") ;
		points = JsonParser.parseObject(Points.class, pointsUrl,"items");
		
		// Missing results become empty containers and 1 is returned unless a parse throws
		// IOException, so initData always gets usable data, even if only defaults.
		if (prizeList == null || prizeList.size() == 0) {
			prizeList = new ArrayList();
		}
		
		if (giftList == null || giftList.size() == 0) {
			giftList = new ArrayList();
		}
		
		if(points == null){
			points = new Points();
		}

		return 1;
	}
}
