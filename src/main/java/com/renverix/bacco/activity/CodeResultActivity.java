/*
 * Shows the outcome of a scanned code: a text panel, points, and for NORMAL scans a horizontal
 * grid of gifts for the code's activity. onCreate reads the tag, result text and ResultCode from
 * the intent extras. For the NORMAL tag it also sets the gift URL and autoLoad before
 * super.onCreate, then looks up views and picks a layout from the code's value ("0", "1" or "3")
 * and dimension type ("1" or "2"). The UNNORMAL tag shows only the result text and content.
 * loadData fills gifts, and initData binds them to the grid and widens the grid to fit them.
 */
package com.renverix.bacco.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseCodeToolbarActivity;
import com.renverix.bacco.entity.Gift;
import com.renverix.bacco.entity.ResultCode;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.adapter.GiftImageAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CodeResultActivity extends BaseCodeToolbarActivity{
	private GridView giftGrid;
	private GiftImageAdapter giftAdapter;
	private TextView contentView;
	private TextView packageInfoView;
	private TextView barcodeIdView;
	private TextView pointsView;
	/**
	 * Gifts for the scanned code's activity; loadData guarantees a non-null list, which initData
	 * relies on when it reads gifts.size().
	 */
	private List gifts;
	private String tag;
	/**
	 * Text passed in as "result"; it is shown in the package panel for UNNORMAL scans and for
	 * dimension type 2.
	 */
	private String resultText;
	ResultCode resultCode;
	private RelativeLayout phoneLayout;
	private TextView markView;
	private LinearLayout gridLayout;
	private LinearLayout letterLayout;
	private TextView yjView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.coderesult;
		toolbarMode = 2;
		titleText = "扫码惊喜";
		Intent intent=getIntent();
		// The launching intent must carry extras; getExtras() on an intent without them returns
		// null and this line would throw.
		tag=intent.getExtras().getString("tag");
		resultText=intent.getExtras().getString("result");
		resultCode=(ResultCode)intent.getExtras().getSerializable("resultCode");
		// Only the NORMAL tag sets a gift request URL and turns on autoLoad; it needs resultCode
		// to be non-null for getActId.
		if(StringUtil.equals2("NORMAL",tag)){
			requestUrl = PlaceholderFormatter.formatTemplate("http://consumer-api.example:9087/ussWebservice/ws/rs/moblieConsumer/getActGift/actId/$", resultCode.getActId());
			autoLoad = true;
		}
		super.onCreate(savedInstanceState);
		// Views are looked up only after super.onCreate, which receives layoutResId; initViews is
		// left empty in this class.
		markView=(TextView) findViewById(R.id.tv_mark);
		barcodeIdView=(TextView)findViewById(R.id.tv_barcode_id);
		pointsView=(TextView)findViewById(R.id.tv_current_points);
		giftGrid=(GridView)findViewById(R.id.gvSolutionbar);
		contentView=(TextView)findViewById(R.id.tv_coderesult);
		packageInfoView=(TextView) findViewById(R.id.tv_pacageinfo);
		phoneLayout=(RelativeLayout) findViewById(R.id.ray_phone);
		gridLayout=(LinearLayout) findViewById(R.id.layout_gd);
		letterLayout=(LinearLayout)findViewById(R.id.lay_bmletter);
		yjView=(TextView) findViewById(R.id.tv_yj);
		// The yj view starts hidden; only value "0" or "1" with dimension type "2" and checkFlag
		// "0" makes it visible and clickable.
		yjView.setVisibility(View.GONE);
			if(StringUtil.equals2("NORMAL",tag)){
				if(StringUtil.equals2(resultCode.getValue(), "0")){
					// Dimension type "1" shows a fixed, hard-coded product description. It hides
					// the phone row, marks yj INVISIBLE (it keeps its space) and uses the second
					// letter background.
					if(StringUtil.equals2(resultCode.getDimensionType(),"1")){
						barcodeIdView.setText("编号:"+resultCode.getId());
						contentView.setText("      "+resultCode.getContent());
						pointsView.setText(resultCode.getPoints());
						packageInfoView.setText("卷烟名称：七匹狼(通运)\n产地：福建\n焦油含量：11mg\n烟气烟碱量：1.1mg\n零售价格：220元/条");
						packageInfoView.setVisibility(View.VISIBLE);
						phoneLayout.setVisibility(View.GONE);
						yjView.setVisibility(View.INVISIBLE);
						letterLayout.setBackgroundResource(R.drawable.bm_lettertwo);
						markView.setText("基本信息");
					}else if(StringUtil.equals2(resultCode.getDimensionType(),"2")){
						markView.setText("奖品设置");
						barcodeIdView.setText("编号:"+resultCode.getId());
						contentView.setText("      "+resultCode.getContent());
						pointsView.setText(resultCode.getPoints());
						packageInfoView.setText(resultText);
						packageInfoView.setVisibility(View.INVISIBLE);
						phoneLayout.setVisibility(View.VISIBLE);
						// When checkFlag is "0", the now-visible yj view gets a
						// CodeResultShakeListener bound to this activity.
						if(StringUtil.equals2(resultCode.getCheckFlag(),"0")){
							yjView.setVisibility(View.VISIBLE);
							yjView.setOnClickListener(new CodeResultShakeListener(this));
						}
						letterLayout.setBackgroundResource(R.drawable.bm_letter);
					}else{
						System.out.println("出问3?");
					}
				}else if(StringUtil.equals2(resultCode.getValue(), "1")){
					if(StringUtil.equals2(resultCode.getDimensionType(),"1")){
						barcodeIdView.setText("编号:"+resultCode.getId());
						contentView.setText("      "+resultCode.getContent());
						pointsView.setText(resultCode.getPoints());
						packageInfoView.setText("卷烟名称：七匹狼(通运)\n产地：福建\n焦油含量：11mg\n烟气烟碱量：1.1mg\n零售价格：220元/条");
						packageInfoView.setVisibility(View.VISIBLE);
						phoneLayout.setVisibility(View.GONE);
						yjView.setVisibility(View.INVISIBLE);
						letterLayout.setBackgroundResource(R.drawable.bm_lettertwo);
						markView.setText("基本信息");
					}else if(StringUtil.equals2(resultCode.getDimensionType(),"2")){
						markView.setText("奖品设置");
						barcodeIdView.setText("编号:"+resultCode.getId());
						contentView.setText("      "+resultCode.getContent());
						pointsView.setText(resultCode.getPoints());
						packageInfoView.setText(resultText);
						packageInfoView.setVisibility(View.INVISIBLE);
						phoneLayout.setVisibility(View.VISIBLE);
						if(StringUtil.equals2(resultCode.getCheckFlag(),"0")){
							yjView.setVisibility(View.VISIBLE);
							yjView.setOnClickListener(new CodeResultShakeListener(this));
						}
						letterLayout.setBackgroundResource(R.drawable.bm_letter);
					}else{
						System.out.println("出问4?");
					}
				}else if(StringUtil.equals2(resultCode.getValue(), "3")){
					if(StringUtil.equals2(resultCode.getDimensionType(),"1")){
						barcodeIdView.setText("编号:"+resultCode.getId());
						contentView.setText("      "+resultCode.getContent());
						pointsView.setText(resultCode.getPoints());
						packageInfoView.setText("卷烟名称：七匹狼(通运)\n产地：福建\n焦油含量：11mg\n烟气烟碱量：1.1mg\n零售价格：220元/条");
						packageInfoView.setVisibility(View.VISIBLE);
						phoneLayout.setVisibility(View.GONE);
						yjView.setVisibility(View.INVISIBLE);
						letterLayout.setBackgroundResource(R.drawable.bm_lettertwo);
						markView.setText("基本信息");
					}else if(StringUtil.equals2(resultCode.getDimensionType(),"2")){
						markView.setText("奖品设置");
						barcodeIdView.setText("编号:"+resultCode.getId());
						contentView.setText("      "+resultCode.getContent());
						pointsView.setText(resultCode.getPoints());
						packageInfoView.setText(resultText);
						packageInfoView.setVisibility(View.INVISIBLE);
						phoneLayout.setVisibility(View.VISIBLE);
						yjView.setVisibility(View.INVISIBLE);
						letterLayout.setBackgroundResource(R.drawable.bm_letter);
						ToastUtils.showLong(this, "改二维码已被其他用户扫描过,谢谢你的参与!");
					}
				}
			}else if(StringUtil.equals2("UNNORMAL", tag)){
				packageInfoView.setText(resultText);
				contentView.setText(resultCode.getContent());
				packageInfoView.setVisibility(View.VISIBLE);
				phoneLayout.setVisibility(View.GONE);
				yjView.setVisibility(View.INVISIBLE);
				letterLayout.setBackgroundResource(R.drawable.bm_lettertwo);
				markView.setText("基本信息");
		    }
	}

	@Override
	protected void initViews() {
	}
	@Override
	protected void bindListeners() {
	}
	
	@Override
	protected void initData(){
		// Gifts are bound only for NORMAL, the only tag that requests them.
		if(StringUtil.equals2("NORMAL",tag)){
			giftAdapter = new GiftImageAdapter(this, gifts);
			giftGrid.setAdapter(giftAdapter);
			// The grid is 105 dp per gift, converted to pixels. For example, 3 gifts give 315 dp
			// and an empty list gives width 0.
			gridLayout.getLayoutParams().width = DensityUtils.dip2px(this, (0+gifts.size())*105);
       }
	}
	@Override
	protected int loadData(String url) throws IOException {
		// Fetches from requestUrl, so it only makes sense for NORMAL, where that URL is built from
		// the actId.
		gifts = JsonParser.parseList(Gift.class, requestUrl, "items");
		if (gifts == null) {
			gifts = new ArrayList();
		}
		// Always reports success once parsing has not thrown; a missing list has already become an
		// empty one.
		return 1;
   }
	
}
