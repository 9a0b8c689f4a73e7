/*
 * Lists the same kind of brand data in a vertical ListView. loadData parses the "items" array into
 * brands, initData wraps them in XpsfListBrandAdapter, and each row shows a placeholder image
 * until the brand picture loads. The toolbar buttons go to a menu listener and a listener for
 * switching to the gallery screen. A row click is handled by XpsfListBrandClickListener with that
 * row's brand.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.io.IOException;
import java.util.List;

public class XpsfListActivity extends BaseSimpleToolbarActivity {
	private Button backButton;
	private ListView listView;
	private ImageButton imageButton;
	
	private List brands;
    private XpsfListBrandAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.xpsf_list;
		titleResId = R.string.strTitleXpsf;
	    autoLoad = true;
	    requestUrl = PlaceholderFormatter.formatTemplate("http://server.example:9087/ussWebservice/ws/rs/moblieConsumer/queryNewBrand");
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		listView = (ListView) findViewById(R.id.lvXpsf);
		imageButton = (ImageButton) findViewById(R.id.btnImg);
	}
	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new XpsfListSpecialMenuListener(this));
		imageButton.setOnClickListener(new XpsfListToXpsfListener(this));
	}
	
	@Override
	protected void initData() {
		// Relies on loadData having set brands before this runs.
		adapter = new XpsfListBrandAdapter(this,brands);
		listView.setAdapter(adapter);
	}
	@Override
	protected int loadData(String url) throws IOException {
		this.brands = JsonParser.parseList(UsBrand.class, url, "items");
		// 0 signals an empty list and 1 a list with at least one brand.
		return StringUtil.isEmpty(this.brands) ? 0 : 1 ;
	}
	
	/**
	 * Row adapter that reuses convertView and a holder, so each row's views are looked up only
	 * once.
	 */
	class XpsfListBrandAdapter extends BaseListAdapter {
		public XpsfListBrandAdapter(Context context, List items) {
			super(context, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UsBrand item = (UsBrand) items.get(position);
			final XpsfListViewHolder holder;
			if (convertView == null) {
				// 不再自动进行item绑定，提高效率
				holder = new XpsfListViewHolder();
				convertView = this.inflater
						.inflate(R.layout.smoke_list_ele, null);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.laySmoke);
				holder.brandImage = (ImageView) convertView
						.findViewById(R.id.imgY);
				holder.brandNameView = (TextView) convertView
						.findViewById(R.id.tvName);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.tvPrice);
				holder.packStyleView = (TextView) convertView
						.findViewById(R.id.tvBrandPackstyleName);
				holder.marketTimeView = (TextView) convertView
						.findViewById(R.id.tvMarketTime);

				convertView.setTag(holder);
			} else {
				holder = (XpsfListViewHolder) convertView.getTag();
			}
			// The tag holds the same picture URL passed to ImageLoader, which is also given the
			// ListView.
			holder.brandImage.setTag("http://server.example:18000/assets/"
					+ item.getPicUrl());
			// 先显示占位图，再异步加载
			holder.brandImage.setImageResource(R.drawable.y_frame);
			new ImageLoader().load(holder.brandImage,
					"http://server.example:18000/assets/" + item.getPicUrl(),0,listView);
			holder.brandNameView.setText(item.getBrandName());
			holder.priceView.setText(item.getRetailPriceShow());
			holder.packStyleView.setText(item.getBrandPackstyleNameShow());
			holder.marketTimeView.setText(item.getMarketTimeShow());
			
			// A new listener per bind ties the click to the brand this row currently shows.
			holder.container
					.setOnClickListener(new XpsfListBrandClickListener(
							this, item));
			return convertView;
		}

		public final class XpsfListViewHolder {
			public LinearLayout container;
			public ImageView brandImage;
			public TextView brandNameView;
			public TextView priceView;
			public TextView packStyleView;
			public TextView marketTimeView;
		}
	}
}
