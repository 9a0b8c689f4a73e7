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
	private final Map brandCache= new HashMap();
	String areaId;
	String brandId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.layoutResId= R.layout.area_smoke_brand;
		super.titleResId= R.string.strBrandWindow;
		
		// 从前一页面获取ID和品牌ID
		Intent i = getIntent();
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
		new AreaSmokeBrandLoadTask(this, this).start2();
	}

	private void setButtonSelected(Button button, boolean selected) {
		if (selected) {
			button.setBackgroundResource(R.drawable.btn_all);
		} else {
			button.setBackgroundResource(R.drawable.transparent);
		}
	}

	private class BrandRowAdapter extends BaseListAdapter {
		public BrandRowAdapter(Context paramActivity, List paramList) {
			super(paramActivity, paramList);
		}

		@Override
		public View getView(int paramInt, View paramView,  ViewGroup paramViewGroup) {
			List rowList= (List) items.get(paramInt);
			BrandRowAdapter.RowHolder holder;
			if (paramView == null) {
				holder= new RowHolder();
				paramView= inflater.inflate(R.layout.area_smoke_brandculture_scroll, null);
				holder.smokeLayout= ((LinearLayout) paramView.findViewById(R.id.laySmoke));
				holder.smokeGrid= (GridView) paramView.findViewById(R.id.gvSmoke);
				// 设置每一项的宽度和屏幕一样
				int width= com.renverix.bacco.util.ScreenUtils.getScreenWidth(AreaSmokeBrandActivity.this);
				holder.smokeLayout.getLayoutParams().width = width;
				holder.smokeGrid.setColumnWidth(width / 3);
				paramView.setTag(holder);
			} else {
				holder= (RowHolder) paramView.getTag();
			}
			if (AreaSmokeBrandActivity.this.gridAdapters.get(paramInt) == null) {
				BrandImageAdapter imageAdapter= new BrandImageAdapter(context, rowList, holder.smokeGrid);
				
				// 将每个ImageAdapter放到集合中
				AreaSmokeBrandActivity.this.gridAdapters.set(paramInt, imageAdapter);
			}
			// 获得每一项的ImageAdapter
			holder.smokeGrid.setAdapter((ListAdapter) gridAdapters.get(paramInt));
			return paramView;
		}
		public final class RowHolder {
			public LinearLayout smokeLayout;
			public GridView smokeGrid;
		}
	}
	class OptionAdapter extends BaseListAdapter {
		final AreaSmokeBrandActivity activity = AreaSmokeBrandActivity.this;

		public OptionAdapter(Context paramActivity, List paramList, Button paramButton) {
			super(paramActivity, paramList);
		}

		@Override
		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			Option option= (Option) items.get(paramInt);
			OptionHolder holder;
			if (paramView == null) {
				holder= new OptionHolder();
				paramView= inflater.inflate(R.layout.area_smoke_brand_search_ele, null);
				holder.optionButton= (Button) paramView.findViewById(R.id.btnOption);
				paramView.setTag(holder);
			} else {
				holder= (OptionHolder) paramView.getTag();
			}
			holder.optionButton.setText(option.getName().trim());
			holder.optionButton.setTag(option.getId());
			AreaSmokeBrandActivity.this.setButtonSelected(holder.optionButton,option.isSelect());
			holder.optionButton.setOnClickListener(new AreaBrandOptionClickListener(this));
			return paramView;
		}
		public final class OptionHolder {
			public Button optionButton;
		}
	}
	class BrandImageAdapter extends BaseListAdapter {
		private final GridView imageGrid;

		public BrandImageAdapter(Context paramActivity, List paramList,GridView paramGridView) {
			super(paramActivity, paramList);
			this.imageGrid = paramGridView;
		}

		@Override
		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			BrandImageAdapter.ImageHolder holder;
			if (paramView == null) {
				holder= new ImageHolder();
				paramView= inflater.inflate(R.layout.area_smoke_brandculture_scroll_ele,null);
				holder.brandImage= ((ImageView) paramView.findViewById(R.id.imgY));
				paramView.setTag(holder);
			} else {
				holder= (ImageHolder) paramView.getTag();
			}
			
			holder.brandImage.setTag("http://app-server.example:18000/assets/" + ((UsBrand) items.get(paramInt)).getImgUrl());
			holder.brandImage.setImageResource(0);
			new ImageLoader().display(holder.brandImage, "http://app-server.example:18000/assets/" + ((UsBrand) this.items.get(paramInt)).getImgUrl(),0, imageGrid);
			holder.brandImage.setOnClickListener(new AreaSmokeBrandListener(this, paramInt));
			return paramView;
		}

		public final class ImageHolder {
			public ImageView brandImage;
		}
	}

	private List gridAdapters;

	class BrandLoadTask extends AsyncDialogTask {
		private final String queryId;

		public BrandLoadTask(String paramString) {
			super(AreaSmokeBrandActivity.this);
			this.queryId = paramString;
		}

		@Override
		protected int doInBackground() throws IOException {
			int i = 0;
			if (!AreaSmokeBrandActivity.this.brandCache.containsKey(this.queryId)) {
				String url= PlaceholderFormatter.formatTemplate("http://app-server.example:9087/ussWebservice/ws/rs/moblieConsumer/queryBrand/id/$", this.queryId);
				List localList= JsonParser.parseList(UsBrand.class,url, "items");
				if (StringUtil.isEmpty(localList)) {
					return i;
				}
				AreaSmokeBrandActivity.this.brandCache.put(this.queryId, localList);
			}
			i = 1;
			return i;
		}

		@Override
		protected void onProgressMessage(Message paramMessage) {
			switch (paramMessage.what) {
			case 1:
				List locallist1 = (List) brandCache.get(this.queryId);
				// 经过格式化,是一个含有一个烟产品集合(大小为3)的集合
				List rowList= new LinkedList();
				for (int i = 0; i < locallist1.size(); ++i) {
					UsBrand localUsBrand = null;
					List brandList= new LinkedList();
					if (i % 3 == 0) {
						int end= i + 3 > locallist1.size()? locallist1.size(): i + 3;
						for (int n = i; n < end; ++n) {
							localUsBrand = (UsBrand) locallist1.get(n);
							brandList.add(localUsBrand);
						}
						
						rowList.add(brandList);
					}
				}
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
