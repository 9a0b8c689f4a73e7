/*
 * Shows a swipeable gallery of brand cards fetched as JSON, with a row of radio buttons acting as
 * a page indicator. loadData parses the "items" list into brands. initData then builds one
 * indicator button per brand and attaches XpsfBrandAdapter to the gallery, and onItemSelected
 * keeps the indicator in step with the gallery position. Each card shows an asynchronously loaded
 * image plus text fields, and its click, touch and detail listeners are rebuilt for the current
 * brand every time the card is bound.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;
import com.renverix.bacco.util.gallery.XpsfGallery;

import java.io.IOException;
import java.util.List;

public class XpsfActivity extends BaseSimpleToolbarActivity implements
		AdapterView.OnItemSelectedListener {
	private Button backButton;
	private ImageButton listButton;
	private XpsfGallery gallery;
	
	private List brands;
	XpsfBrandAdapter brandAdapter;
	
	RadioGroup indicatorGroup;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.xpsf;
		titleResId = R.string.strTitleXpsf;
	    // These base-class settings are assigned before super.onCreate runs.
	    autoLoad = true;
	    requestUrl = PlaceholderFormatter.formatTemplate("http://server.example:9087/ussWebservice/ws/rs/moblieConsumer/queryNewBrand");
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		listButton = (ImageButton) findViewById(R.id.btnList);
		gallery = (XpsfGallery) findViewById(R.id.galleryImg);
		indicatorGroup = (RadioGroup) findViewById(R.id.rgChange);
	}
	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new XpsfSpecialMenuListener(this));
		listButton.setOnClickListener(new XpsfToListListener(this));
		gallery.setOnItemSelectedListener(this);
	}
	@Override
	protected void initData(){
		// Expects brands to have been filled by loadData. Each RadioButton gets its index as id so
		// RadioGroup can tell them apart and keep only one checked. Clicks are disabled so the
		// indicator only follows the gallery.
		for (int i = 0, il = brands.size(); i < il; ++i) {
			RadioButton rb = new RadioButton(this);
			rb.setButtonDrawable(R.drawable.xpsf_select);
			rb.setPadding(5,0,0,0);
			rb.setId(i);
			rb.setClickable(false);
			indicatorGroup.addView(rb);
		}
		brandAdapter = new XpsfBrandAdapter(this,brands,gallery);
		gallery.setAdapter(brandAdapter);
		brandAdapter.notifyDataSetChanged();
	}
	@Override
	protected int loadData(String url) throws IOException {
		// Returns 0 when the parsed list is empty and 1 when it holds at least one brand.
		this.brands = JsonParser.parseList(UsBrand.class, url, "items");
		return StringUtil.isEmpty(this.brands) ? 0 : 1;
	}

	/**
	 * Gallery adapter; it keeps the gallery so it can be handed to ImageLoader for each image.
	 */
	public class XpsfBrandAdapter extends BaseListAdapter {
		boolean scrolled = true;
		final PointF touchPoint = new PointF();
		final XpsfGallery gallery;
		public XpsfBrandAdapter(Context context, List items,XpsfGallery gallery) {
			super(context, items);
			this.gallery = gallery;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			UsBrand item = (UsBrand) items.get(position);
			final XpsfBrandViewHolder holder;
			// A card is inflated and its views looked up only when there is no view to recycle;
			// recycled views reuse the holder stored in their tag.
			if (convertView == null) {
				// 不再自动进行item绑定，提高效率
				holder = new XpsfBrandViewHolder();
				convertView = this.inflater
						.inflate(R.layout.xpsf_ele, null);
				holder.container = (RelativeLayout) convertView
						.findViewById(R.id.layXpsf);
				// 根据屏幕宽度设置详情滚动区域的边距
				holder.detailsScroll = (ScrollView)convertView.findViewById(
						R.id.svBabyDetails);
				int screenWidth = ScreenUtils.getScreenWidth(XpsfActivity.this);
				LinearLayout.LayoutParams lscrollParams =
				       new LinearLayout.LayoutParams(
				               LinearLayout.LayoutParams.FILL_PARENT,
				               LinearLayout.LayoutParams.FILL_PARENT);
				// Side margins scale with screen width: on a 1080-pixel screen, 1080/11.5 = 93.9,
				// cast to 93 pixels on each side. Top and bottom use DensityUtils.dip2px of 10 and
				// 35.
				lscrollParams.setMargins((int)(screenWidth/11.5),
						DensityUtils.dip2px(XpsfActivity.this, 10),
						(int)(screenWidth/11.5),
						DensityUtils.dip2px(XpsfActivity.this, 35));
				holder.detailsScroll.setLayoutParams(lscrollParams);
				holder.brandNameView = (TextView) convertView
						.findViewById(R.id.tvBrandName);
				holder.retailPriceView = (TextView) convertView
						.findViewById(R.id.tvRetailPrice);
				holder.marketTimeView = (TextView) convertView
						.findViewById(R.id.tvMarketTimeShow);
				holder.qtyView = (TextView) convertView
						.findViewById(R.id.tvQtyTarShow);
				holder.packStyleView = (TextView) convertView
						.findViewById(R.id.tvBrandPackstyleNameShow);
				holder.supplierView = (TextView) convertView
						.findViewById(R.id.tvSupplierNameShow);
				holder.seeButton = (TextView) convertView
						.findViewById(R.id.tvSee);
				holder.brandImage = (ImageView) convertView
						.findViewById(R.id.imgY);
				convertView.setTag(holder);
			} else {
				holder = (XpsfBrandViewHolder) convertView.getTag();
			}
			
			// The tag holds the same URL that ImageLoader is asked to load into this view.
			holder.brandImage.setTag("http://server.example:18000/assets/"
					+ item.getImgUrl());
			// 清除可能原有的图片，再异步加载
			holder.brandImage.setImageResource(0);
			new ImageLoader().load(holder.brandImage,
					"http://server.example:18000/assets/" + item.getImgUrl(),0,gallery);
			holder.brandNameView.setText(item.getBrandName());
			// The retail price text is parsed as HTML, so markup inside it is rendered.
			holder.retailPriceView.setText(Html.fromHtml(item.getRetailPriceShow2()));
			holder.marketTimeView.setText(item.getMarketTimeShow());
			holder.qtyView.setText(item.getQtyTarShow());
			holder.packStyleView.setText(item.getBrandPackstyleNameShow());
			holder.supplierView.setText(item.getSupplierNameShow());
			
			// Listeners are created anew on every bind so a recycled card acts on the brand it now
			// shows, not the one it showed before.
			holder.container.setOnTouchListener(new XpsfTouchListener(this));
			holder.container
					.setOnClickListener(new XpsfBrandClickListener(this, item));
			holder.seeButton.setOnClickListener(new XpsfBrandDetailListener(
					this, item));
			return convertView;
		}

		/**
		 * Caches a card's child views so the lookups run once per inflated card.
		 */
		public class XpsfBrandViewHolder {
			public RelativeLayout container;
			public ImageView brandImage;
			public TextView brandNameView;
			public TextView retailPriceView;
			public TextView marketTimeView;
			public TextView qtyView;
			public TextView packStyleView;
			public TextView supplierView;
			public TextView seeButton;
			public ScrollView detailsScroll;
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Indicator buttons were added in brand order, so the child at the gallery position is
		// that brand's button. toggle on a RadioButton only checks it, and the group then unchecks
		// the rest. The null check covers a position with no button.
		RadioButton button = (RadioButton)indicatorGroup.getChildAt(position);
		if (button != null) {
			button.toggle();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
