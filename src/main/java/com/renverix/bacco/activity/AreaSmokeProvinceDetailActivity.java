/*
 * Shows one region's detail: a header with its image and brand summary, then a list of brand
 * culture entries. autoLoad is switched on before super.onCreate, and loadData fetches the region
 * Map and the BrandCulture list for the id from the Intent, reporting 1 only if both arrived.
 * initData then fills the header and installs CultureAdapter, which splits each description so the
 * part that fits beside the brand photo sits next to it and the rest goes below.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.BrandCulture;
import com.renverix.bacco.entity.Map;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.ScreenUtils;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;
import com.renverix.bacco.util.popup.SmokeSearchPopup;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class AreaSmokeProvinceDetailActivity extends BaseSimpleToolbarActivity {
	private Button backButton;
	private ImageButton searchButton;
	private View headerView;
	private ImageView industryImage;
	private TextView industryText;

	private ListView cultureList;
	private List placeholders;
	
	String provinceId;
	private Map province;
	private List cultures;

	int screenWidth;
	int screenHeight;
	SmokeSearchPopup searchPopup;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.layoutResId= R.layout.area_smoke_province_detail;
		super.titleResId= R.string.strTitleDyjy;
		super.autoLoad= true;
		
		// Screen width is kept because CultureAdapter subtracts the photo width from it to size
		// the description text.
		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		Intent i = getIntent();
		provinceId = i.getStringExtra("id");
		super.requestUrl= "n";

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton= (Button) findViewById(R.id.btnBack);
		searchButton= (ImageButton) findViewById(R.id.btnSearch);

		headerView= LayoutInflater.from(this).inflate(R.layout.area_smoke_province_detail_header, null);
		industryImage= (ImageView) headerView.findViewById(R.id.imgIndustry);
		industryText= (TextView) headerView.findViewById(R.id.tvIndustry);

		cultureList= (ListView) findViewById(R.id.lvBrandCulture);
		// The header is attached here, before initData calls setAdapter; older Android versions
		// reject addHeaderView once an adapter is set.
		cultureList.addHeaderView(headerView);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new AreaDetailBackListener(this));
		searchButton.setOnClickListener(new AreaDetailPopupListener(this));
	}
	
	@Override
	protected void initData() {
		// province and cultures are used directly, so this relies on loadData having filled both.
		titleView.setText(province.getName());//设置地名
		//加载前景图
		new ImageLoader().load(industryImage,"http://app-server.example:18000/assets/" + province.getImgUrl(),
				R.drawable.loading2);
		// The brand total is rendered as HTML, so markup in it becomes styled text.
		industryText.setText(Html.fromHtml(province.getBrandTotal()));
		//详细内容
		CultureAdapter cultureAdapter= new CultureAdapter(this, this.cultures);
		cultureList.setAdapter(cultureAdapter);
	}
	
	@Override
	protected int loadData(String requestParam) throws IOException {
		int ret= 0;
	
		String url= null;
		// 工业产地详情
		url= PlaceholderFormatter.formatTemplate("http://app-server.example:9087/ussWebservice/ws/rs/moblieConsumer/queryFactoryCulture/id/$", provinceId);
		// Both requests use the same province id; the result is 1 only when the region and the
		// culture list are both non-null, otherwise 0.
		province = JsonParser.parseObject(Map.class, url, "items");
		
		// 产地配送的品牌文化
		url= PlaceholderFormatter.formatTemplate("http://app-server.example:9087/ussWebservice/ws/rs/moblieConsumer/queryBrandCulture/id/$", provinceId);
		cultures= JsonParser.parseList(BrandCulture.class,url, "items");

		// One null slot per culture entry; with no list it stays empty.
		placeholders= new LinkedList();
		if (cultures != null) {
			for (int i = 0; i < cultures.size(); i++) {
				placeholders.add(null);
			}
		}
		if ((province != null)&&(cultures != null)) {
			ret= 1;
		}
		return ret;
	}

	class CultureAdapter extends BaseListAdapter {
		final AreaSmokeProvinceDetailActivity activity = AreaSmokeProvinceDetailActivity.this;
		
		/** 图片高度内可以容纳的文本行数 */
		private int maxLines;
		/** 品牌描述按文本宽度每行可以容纳的字符数 */
		private int charsPerLine;
		/** 品牌描述在图片旁可以容纳的最大字符数 */
		private int maxChars;
		/** 文本显示的总宽度 */
		private int textWidth;
		/** 图片占用的高度 */
		private int imageHeight;
		/** 文本行高 */
		private int lineHeight;

		public CultureAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BrandCulture culture= (BrandCulture) items.get(position);
			CultureHolder holder;
			if (convertView == null) {
				holder= new CultureHolder();
				convertView= inflater.inflate(R.layout.area_smoke_province_detail_ele, null);
				holder.searchBrandButton= (Button) convertView.findViewById(R.id.btnSearchBrand);
				holder.brandName= ((TextView) convertView.findViewById(R.id.tvBrandName));
				holder.brandDesc= ((TextView) convertView.findViewById(R.id.tvBrandDesc));
				holder.brandPhoto= ((ImageView) convertView.findViewById(R.id.imgBrand));
				holder.extraDesc= (TextView) convertView.findViewById(R.id.tvBrandDesc2);
				convertView.setTag(holder);
				
				// 按屏幕宽度减去图片宽度计算图片旁可以显示的描述字数,其余部分显示在第二段
				this.textWidth = (AreaSmokeProvinceDetailActivity.this.screenWidth
						- holder.brandPhoto.getBackground().getIntrinsicWidth()
						- DensityUtils.dip2px(context, 15F));
				// These sizes, textWidth included, are measured only when a row is first inflated,
				// since every row uses the same layout. Example: a 1080 px screen, a 300 px photo
				// background and 15 dp at density 3 (45 px) give textWidth 735; a 42 px font gives
				// 17 chars per line; a 300 px image with 50 px lines gives 6 lines, so maxChars is
				// 102. Integer division drops remainders at each step.
				this.imageHeight = holder.brandPhoto.getBackground().getIntrinsicHeight();
				this.lineHeight = holder.brandDesc.getLineHeight();
				this.maxLines = (this.imageHeight / this.lineHeight);
				this.charsPerLine= (textWidth / (int) holder.brandDesc.getTextSize());
				this.maxChars= (this.maxLines * this.charsPerLine);
			} else {
				holder= (CultureHolder) convertView.getTag();
			}
			holder.brandName.setText(culture.getBrandName());
			holder.brandPhoto.setTag("http://app-server.example:18000/assets/"
					+ culture.getImgUrl());
			// The bg_p placeholder is shown first and also passed to the loader, and the tag
			// carries the same address, so a recycled row starts from the placeholder instead of
			// the previous brand's photo.
			holder.brandPhoto.setImageResource(R.drawable.bg_p);
		
			ImageLoader.getInstance().load(holder.brandPhoto, "http://app-server.example:18000/assets/"
					+ culture.getImgUrl(), R.drawable.bg_p, cultureList);

			holder.searchBrandButton.setOnClickListener(new AreaBrandCultureListener(this, culture));
			
			// Both text views are cleared first so a recycled row with no description doesn't keep
			// the previous entry's text.
			holder.brandDesc.setText("");
			holder.extraDesc.setText("");
			if (!StringUtil.isEmpty(culture.getBrandDesc())) {
				// Longer descriptions are cut at maxChars: characters 0 to maxChars-1 go beside
				// the photo and the rest into extraDesc, so with maxChars 102 a 250-character text
				// splits into 102 and 148. The cut counts raw characters before HTML is rendered.
				if (culture.getBrandDesc().length() > this.maxChars) {
					// 限制文本
					String text= culture.getBrandDesc().substring(0,this.maxChars);
					holder.brandDesc.setText(Html.fromHtml(text));
					// 第二段描述
					text = culture.getBrandDesc().substring(this.maxChars);
					holder.extraDesc.setText(Html.fromHtml(text));
				} else {
					holder.brandDesc.setText(Html.fromHtml(culture.getBrandDesc()));
				}
			}
			return convertView;
		}

		public final class CultureHolder {
			public TextView brandName;
			public TextView brandDesc;
			public TextView extraDesc;
			public ImageView brandPhoto;
			public Button searchBrandButton;
		}
	}
}
