/*
 * Lists an area's brands as image rows of three. The area and brand ids come from the launching
 * Intent, and initData starts AreaSmokeBrandLoadTask. BrandLoadTask fetches the brand list for a
 * query id in the background, keeps it in brandCache, then groups it into rows and installs
 * BrandRowAdapter on smokeList. Each row holds a grid whose BrandImageAdapter is built once and
 * kept in gridAdapters by row index, so it outlives view recycling.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Option;
import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;
import com.renverix.bacco.util.ui.AsyncDialogTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AreaSmokeBrandActivity extends BaseSimpleToolbarActivity{
	private Button backButton;
	LinearLayout trademarkLayout;
	GridView trademarkGrid;
	OptionAdapter optionAdapter;
	List<Option> trademarks;
	Button allButton;
	private ListView smokeList;

	private BrandRowAdapter rowAdapter;
	/**
	 * Maps a query id to the UsBrand list fetched for it; a later load for the same id reuses the
	 * list and skips the request.
	 */
	private final Map brandCache= new HashMap();
	String areaId;
	String brandId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.layoutResId= R.layout.area_smoke_brand;
		super.titleResId= R.string.strBrandWindow;
		
		// 从前一页面获取ID和品牌ID
		Intent i = getIntent();
		// Both ids are read before super.onCreate, so they are already set when the base
		// activity's setup runs.
		areaId = i.getStringExtra("id");
		brandId = i.getStringExtra("brandId");
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		backButton= (Button) findViewById(R.id.btnBack);
		trademarkLayout= (LinearLayout) findViewById(R.id.lvTrademark);
		trademarkGrid= (GridView) findViewById(R.id.gvTrademark);
		allButton= (Button) findViewById(R.id.btnTrademarkAll);
		smokeList= (ListView) findViewById(R.id.lvSmoke);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new AreaSmokeBrandBackListener(this));
	}

	@Override
	protected void initData() {
		new AreaSmokeBrandLoadTask(this, this).start();
	}

	/**
	 * Marks an option button as chosen by swapping its background: the btn_all drawable when
	 * selected, the transparent one otherwise.
	 */
	private void setButtonSelected(Button button, boolean selected) {
		if (selected) {
			button.setBackgroundResource(R.drawable.btn_all);
		} else {
			button.setBackgroundResource(R.drawable.transparent);
		}
	}

	/**
	 * Each item is one row: a list of up to three UsBrand objects built by BrandLoadTask.
	 */
	private class BrandRowAdapter extends BaseListAdapter {
		public BrandRowAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView,  ViewGroup parent) {
			List rowList= (List) items.get(position);
			BrandRowAdapter.RowHolder holder;
			if (convertView == null) {
				holder= new RowHolder();
				convertView= inflater.inflate(R.layout.area_smoke_brandculture_scroll, null);
				holder.smokeLayout= ((LinearLayout) convertView.findViewById(R.id.laySmoke));
				holder.smokeGrid= (GridView) convertView.findViewById(R.id.gvSmoke);
				// 设置每一项的宽度和屏幕一样
				int width= com.renverix.bacco.util.ScreenUtils.getScreenWidth(AreaSmokeBrandActivity.this);
				holder.smokeLayout.getLayoutParams().width = width;
				holder.smokeGrid.setColumnWidth(width / 3);
				convertView.setTag(holder);
			} else {
				holder= (RowHolder) convertView.getTag();
			}
			// gridAdapters has one null slot per row; the first time a row is shown its adapter is
			// created and stored, and later calls for that row, even on a recycled view, reuse it.
			if (AreaSmokeBrandActivity.this.gridAdapters.get(position) == null) {
				BrandImageAdapter imageAdapter= new BrandImageAdapter(context, rowList, holder.smokeGrid);
				
				// 将每个ImageAdapter放到集合中
				AreaSmokeBrandActivity.this.gridAdapters.set(position, imageAdapter);
			}
			// 获得每一项的ImageAdapter
			holder.smokeGrid.setAdapter((ListAdapter) gridAdapters.get(position));
			return convertView;
		}
		public final class RowHolder {
			public LinearLayout smokeLayout;
			public GridView smokeGrid;
		}
	}
	class OptionAdapter extends BaseListAdapter {
		final AreaSmokeBrandActivity activity = AreaSmokeBrandActivity.this;

		public OptionAdapter(Context context, List list, Button allButton) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Option option= (Option) items.get(position);
			OptionHolder holder;
			if (convertView == null) {
				holder= new OptionHolder();
				convertView= inflater.inflate(R.layout.area_smoke_brand_search_ele, null);
				holder.optionButton= (Button) convertView.findViewById(R.id.btnOption);
				convertView.setTag(holder);
			} else {
				holder= (OptionHolder) convertView.getTag();
			}
			// Text, tag, background and listener are all reset on every bind, because a recycled
			// view may still carry another option's values; the option id is kept as the button's
			// tag.
			holder.optionButton.setText(option.getName().trim());
			holder.optionButton.setTag(option.getId());
			AreaSmokeBrandActivity.this.setButtonSelected(holder.optionButton,option.isSelect());
			holder.optionButton.setOnClickListener(new AreaBrandOptionClickListener(this));
			return convertView;
		}
		public final class OptionHolder {
			public Button optionButton;
		}
	}
	/**
	 * Shows the brand images of one row; imageGrid is the grid this adapter feeds, handed on to
	 * ImageLoader.
	 */
	class BrandImageAdapter extends BaseListAdapter {
		private final GridView imageGrid;

		public BrandImageAdapter(Context context, List list,GridView imageGrid) {
			super(context, list);
			this.imageGrid = imageGrid;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BrandImageAdapter.ImageHolder holder;
			if (convertView == null) {
				holder= new ImageHolder();
				convertView= inflater.inflate(R.layout.area_smoke_brandculture_scroll_ele,null);
				holder.brandImage= ((ImageView) convertView.findViewById(R.id.imgY));
				convertView.setTag(holder);
			} else {
				holder= (ImageHolder) convertView.getTag();
			}
			
			// The tag holds the same image address passed to the loader, and the image is cleared
			// first so a recycled cell doesn't keep the previous brand's picture while loading.
			holder.brandImage.setTag("http://app-server.example:18000/assets/" + ((UsBrand) items.get(position)).getImgUrl());
			holder.brandImage.setImageResource(0);
			new ImageLoader().load(holder.brandImage, "http://app-server.example:18000/assets/" + ((UsBrand) this.items.get(position)).getImgUrl(),0, imageGrid);
			holder.brandImage.setOnClickListener(new AreaSmokeBrandListener(this, position));
			return convertView;
		}

		public final class ImageHolder {
			public ImageView brandImage;
		}
	}

	/**
	 * One grid adapter per row, at the same index as the row list, null until that row is first
	 * displayed; it has to be rebuilt before rowAdapter is installed because getView indexes into
	 * it.
	 */
	private List gridAdapters;

	class BrandLoadTask extends AsyncDialogTask {
		private final String queryId;

		public BrandLoadTask(String queryId) {
			super(AreaSmokeBrandActivity.this);
			this.queryId = queryId;
		}

		@Override
		protected int doInBackground() throws IOException {
			int i = 0;
			// Only an id missing from brandCache triggers a request; a cached id goes straight to
			// the success value. An empty result returns 0 and caches nothing, so a later attempt
			// asks the server again.
			if (!AreaSmokeBrandActivity.this.brandCache.containsKey(this.queryId)) {
				String url= PlaceholderFormatter.formatTemplate("http://app-server.example:9087/ussWebservice/ws/rs/moblieConsumer/queryBrand/id/$", this.queryId);
				List brands= JsonParser.parseList(UsBrand.class,url, "items");
				if (StringUtil.isEmpty(brands)) {
					return i;
				}
				AreaSmokeBrandActivity.this.brandCache.put(this.queryId, brands);
			}
			i = 1;
			return i;
		}

		@Override
		protected void onProgressMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Code 1 matches the success value of doInBackground; the list is read back from
				// brandCache by the same id.
				List brands = (List) brandCache.get(this.queryId);
				// 经过格式化,是一个含有一个烟产品集合(大小为3)的集合
				List rowList= new LinkedList();
				for (int i = 0; i < brands.size(); ++i) {
					UsBrand brand = null;
					List brandList= new LinkedList();
					// A new row starts at every index divisible by 3 and takes up to three items;
					// with 7 brands the rows hold indexes 0 to 2, 3 to 5 and 6.
					if (i % 3 == 0) {
						int end= i + 3 > brands.size()? brands.size(): i + 3;
						for (int n = i; n < end; ++n) {
							brand = (UsBrand) brands.get(n);
							brandList.add(brand);
						}
						
						rowList.add(brandList);
					}
				}
				// One null slot per row is filled before the row adapter is set, so
				// BrandRowAdapter.getView can index gridAdapters by position.
				AreaSmokeBrandActivity.this.gridAdapters = new LinkedList();
				for (int j = 0; j < rowList.size(); ++j) {
					AreaSmokeBrandActivity.this.gridAdapters.add(null);
				}
				rowAdapter= new BrandRowAdapter(AreaSmokeBrandActivity.this, rowList);
				smokeList.setAdapter(rowAdapter);
			}
		}
	}
}
