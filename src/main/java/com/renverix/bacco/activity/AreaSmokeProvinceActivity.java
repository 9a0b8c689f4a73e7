/*
 * Shows a fixed grid of producer regions, each a Map entity holding an id, a name and a drawable.
 * initData builds the list in code, pads it with blank entries so the grid ends on a full row of
 * four, and hands it to ProvinceAdapter. Named cells get a click listener carrying their Map,
 * blank cells get none. Screen width and height in pixels are recorded in initViews.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Map;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;
import com.renverix.bacco.util.popup.SmokeSearchPopup;

import java.util.LinkedList;
import java.util.List;

public class AreaSmokeProvinceActivity extends BaseSimpleToolbarActivity {
	private Button backButton;
	private ImageButton searchButton;
	private GridView provinceGrid;

	private ProvinceAdapter provinceAdapter;

	int screenWidth;
	int screenHeight;
	SmokeSearchPopup searchPopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.layoutResId= R.layout.area_smoke_province;
		super.titleResId= R.string.strTitleDyjy;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		backButton= (Button) findViewById(R.id.btnBack);
		searchButton= (ImageButton) findViewById(R.id.btnSearch);
		provinceGrid= (GridView) findViewById(R.id.gvMap);

		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new AreaProvinceSpecialMenuListener(this));
		searchButton.setOnClickListener(new AreaProvincePopupListener(this));
	}

	@Override
	protected void initData() {
		// Entries appear in the grid in this order; each carries its id, display name and local
		// image resource.
		List provinceList = new LinkedList();
		provinceList.add(new Map("35001", "福建中烟", R.drawable.provice_1));
		provinceList.add(new Map("34091", "安徽中烟", R.drawable.provice_2));
		provinceList.add(new Map("81012", "川渝中烟", R.drawable.provice_3));
		provinceList.add(new Map("62000", "甘肃中烟", R.drawable.provice_4));
		provinceList.add(new Map("44061", "广东中烟", R.drawable.provice_5));
		provinceList.add(new Map("45009", "广西中烟", R.drawable.provice_6));
		provinceList.add(new Map("52001", "贵州中烟", R.drawable.provice_7));
		provinceList.add(new Map("13001", "河北中烟", R.drawable.provice_8));
		provinceList.add(new Map("41012", "河南中烟", R.drawable.provice_9));
		provinceList.add(new Map("53021", "红塔烟草", R.drawable.provice_10));
		provinceList.add(new Map("53010", "红云红河", R.drawable.provice_11));
		provinceList.add(new Map("42001", "湖北中烟", R.drawable.provice_12));
		provinceList.add(new Map("43012", "湖南中烟", R.drawable.provice_13));
		provinceList.add(new Map("22021", "吉林中烟", R.drawable.provice_14));
		provinceList.add(new Map("32001", "江苏中烟", R.drawable.provice_15));
		provinceList.add(new Map("36001", "江西中烟", R.drawable.provice_16));
		provinceList.add(new Map("37001", "山东中烟", R.drawable.provice_17));
		provinceList.add(new Map("31012", "上海中烟", R.drawable.provice_18));
		provinceList.add(new Map("48001", "深圳烟草", R.drawable.provice_19));
		provinceList.add(new Map("33041", "浙江中烟", R.drawable.provice_20));

		// The bound is re-evaluated as the list grows, which pads to the next multiple of 4: with
		// 21 entries, 21 % 4 is 1 so one is added, then 22 % 4 is 2 and 23 % 4 is 3 let two more
		// in, stopping at 24. With the 20 entries above, 20 % 4 is 0 and nothing is added.
		for (int i = 0; i < provinceList.size() % 4; i++) {
			provinceList.add(new Map());
		}

		provinceAdapter= new ProvinceAdapter(this, provinceList);
		provinceGrid.setAdapter(provinceAdapter);
	}

	class ProvinceAdapter extends BaseListAdapter {

		public ProvinceAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map provinceMap= (Map) items.get(position);

			ProvinceHolder holder;
			if (convertView == null) {
				holder= new ProvinceHolder();
				convertView= inflater.inflate(R.layout.area_smoke_province_ele, null);
				holder.provinceLayout= ((LinearLayout) convertView.findViewById(R.id.lay));
				holder.provinceImage= ((ImageView) convertView.findViewById(R.id.img));
				holder.provinceName= ((TextView) convertView.findViewById(R.id.tvName));
				convertView.setTag(holder);
			} else {
				holder= (ProvinceHolder) convertView.getTag();
			}
			// A blank padding entry has an empty name, so it shows no text and its listener is
			// removed; a real entry gets its name and a listener holding its Map.
			if (!(StringUtil.isEmpty(provinceMap.getName()))) {
				// A resource id of 0 means no image, so setImageResource is skipped for it.
				if (provinceMap.getProviceImgResId() != 0) {
					holder.provinceImage.setImageResource(provinceMap.getProviceImgResId());
				}
				holder.provinceName.setText(provinceMap.getName());
				holder.provinceLayout.setOnClickListener(new AreaProvinceDetailListener(this, provinceMap));
			} else {
				holder.provinceName.setText("");
				holder.provinceLayout.setOnClickListener(null);
			}
			return convertView;
		}

		/**
		 * Caches the three views looked up once per inflated cell and stored as the view's tag.
		 */
		public final class ProvinceHolder {
			public LinearLayout provinceLayout;
			public ImageView provinceImage;
			public TextView provinceName;
		}
	}
}
