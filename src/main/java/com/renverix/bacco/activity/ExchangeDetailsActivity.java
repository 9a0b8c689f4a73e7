/*
 * Shows one exchangeable product with an image gallery and lets the user exchange it for points.
 * onCreate takes the Goods from the intent, remembers its points value, builds a signed product
 * URL and starts GoodsLoadTask. That task replaces goods with the server copy and then calls
 * showGoods, which puts the remembered points back and fills the views. The exchange button runs
 * ExchangeAuditTask, which asks the audit endpoint whether the user can spend those points.
 * goToSubmit then opens the submit screen or shows a not-enough-points toast.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Goods;
import com.renverix.bacco.entity.Img;
import com.renverix.bacco.entity.Result;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.adapter.ImageGalleryAdapter;
import com.renverix.bacco.util.adapter.MGallery;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExchangeDetailsActivity extends BaseSimpleToolbarActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	MGallery gallery;
	TextView nameView;
	TextView priceView;
	TextView exchangeView;
	TextView contentView;
	ImageGalleryAdapter galleryAdapter;
	RadioGroup imageGroup;
	Button exchangeButton;
	Button ruleButton;
	List images;
	Bundle extras;
	Goods goods;
	Button backButton;
	/**
	 * Points value from the intent's goods, kept because loadData replaces goods with the server
	 * copy; showGoods restores it.
	 */
	String integral;
	/**
	 * Audit reply; it is set by auditExchange and read only in goToSubmit, which runs only after a
	 * non-null reply.
	 */
	Result exchangeResult;
	UserLogin loginInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.exchangedetail;
		toolbarMode = 1;
		titleResId = R.string.strTitleGoodsDetails;
		extras = getIntent().getExtras();
	    loginInfo = (UserLogin)SharedPreferencesUtil.getInstance().getObject("logininfo",UserLogin.class);
		goods = (Goods)extras.getSerializable("goods");
		integral = goods.getIntegral();
		// Request signature: MD5 of the product id followed by the shared salt
		String md5 = StringUtil.md5("ProductId=" + goods.getProductId() + "SIGN_SALT_PLACEHOLDER");
		// The two $ slots are filled in order, first the product id and then its signature.
		requestUrl = PlaceholderFormatter.formatTemplate("http://goods-shop.example/interface/xmzy/GetGoods.ashx?ProductId=$&ENC=$", goods.getProductId(), md5);
		// Starts the goods load as soon as the URL is built; the result arrives in
		// GoodsLoadTask.onLoaded.
		new GoodsLoadTask(this).execute(requestUrl);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initViews() {
		imageGroup = (RadioGroup)findViewById(R.id.imagelinear);
		exchangeButton = (Button)findViewById(R.id.btnExchange);
		gallery = (MGallery)findViewById(R.id.hui_gallery);
		nameView = (TextView)findViewById(R.id.goods_name);
		priceView = (TextView)findViewById(R.id.goods_price);
		exchangeView = (TextView)findViewById(R.id.goods_exchange);
		contentView = (TextView)findViewById(R.id.goods_content);
		backButton = (Button)findViewById(R.id.btnBack);
		ruleButton = (Button)findViewById(R.id.btnRule);
	}
	@Override
	protected void bindListeners() {
		gallery.setOnItemSelectedListener(this);
		backButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		ruleButton.setOnClickListener(this);
	}
	
	/**
	 * Keeps the radio indicator in step with the gallery by checking the button at the same index.
	 * The null check skips positions that have no button.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (imageGroup.getChildAt(position) != null)
			((RadioButton) imageGroup.getChildAt(position)).toggle();
		}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	@Override
	public void onClick(View view) {
		   // Dispatches on the clicked view's id for back, exchange and rule; other ids are
		   // ignored.
		   switch (view.getId()) {
		      case R.id.btnBack:
			  finish();
			  break;
		      case R.id.btnExchange:
			  ExchangeAuditTask task = new ExchangeAuditTask(this);
			  task.execute(requestUrl);
			  break;
		      case R.id.btnRule:
			  ActivityUtil.startActivity(this, ExchangeRuleActivity.class);
			  break;
		   }
	}
	private void goToSubmit() {
		// Only a returnFlag of "1" allows the exchange and passes goods on. Any other flag,
		// including null, shows the not-enough-points toast.
		if(StringUtil.equals2(exchangeResult.getReturnFlag(),"1")){
			Bundle extras = new Bundle();
			extras.putSerializable("goods", goods);
			ActivityUtil.startActivity(this,ExchangeSubmitActivity.class, extras);
		}else {
			ToastUtils.show(this,"积分不够，不可兑换");
		}
   }
	
	private void showGoods() {
		// Puts back the points from the intent, since the server copy loaded in loadData replaced
		// goods.
		goods.setIntegral(integral);
		 // An empty short content becomes "" before being rendered as HTML in the content view.
		 String content = StringUtil.isEmpty(goods.getShortContent()) ? "" : goods.getShortContent();
	     contentView.setText(Html.fromHtml(content));
		 nameView.setText(goods.getProductName());
		 priceView.setText("¥" + goods.getPrice());
		 exchangeView.setText(goods.getIntegral());
		 // Always builds five Img entries, one per pic field, even if some pictures are empty.
		 images = new ArrayList();
		 Img img1 = new Img();
		 img1.setImgUrl(goods.getPic1());
		 Img img2 = new Img();
		 img2.setImgUrl(goods.getPic2());
		 Img img3 = new Img();
		 img3.setImgUrl(goods.getPic3());
		 Img img4 = new Img();
		 img4.setImgUrl(goods.getPic4());
		 Img img5 = new Img();
		 img5.setImgUrl(goods.getPic5());
		 images.add(img1);
		 images.add(img2);
		 images.add(img3);
		 images.add(img4);
		 images.add(img5);
		 // Adds one radio button per image with its id set to its index (0 to 4). onItemSelected
		 // finds them by child position, not by id.
		 for (int i = 0; i < images.size(); i++) {
			RadioButton radioButton = (RadioButton)LayoutInflater.from(this).inflate(R.layout.linearimage_sign, null);
			radioButton.setId(i);
			imageGroup.addView(radioButton);
		}
		galleryAdapter = new ImageGalleryAdapter(this, imageGroup, images);
		gallery.setAdapter(galleryAdapter);
		galleryAdapter.notifyDataSetChanged();
		// Starts the gallery on the first image.
		gallery.setSelection(0);
	}
	@Override
	protected int loadData(String url) throws IOException {
		// Replaces the intent's goods with the parsed "items" object; a null parse becomes an
		// empty Goods, and the method then reports 1.
		goods = JsonParser.parseObject(Goods.class, this.requestUrl, "items");
		if (goods == null) {
			goods = new Goods();
		}
		return 1;
	}
	protected int auditExchange(String url) throws IOException {
		   // Asks whether this user id may spend goods.getIntegral() points, which is the value
		   // showGoods restored.
		   String exchangeUrl = PlaceholderFormatter.formatTemplate(
		   "http://consumer-api.example:9087/ussWebservice/ws/rs/moblieConsumer/HSSL/audit/userId/$/exPoints/$",loginInfo.getId() ,goods.getIntegral());
		   exchangeResult = JsonParser.parseObject(Result.class, exchangeUrl,"items");
		   // A null reply returns 0, which the audit task ignores, so nothing happens on screen.
		   if(exchangeResult == null) {
			 return 0;
		  }
		   return 1;
		}
	
	/**
	 * Runs auditExchange off the screen and goes on to goToSubmit only when it reports 1.
	 */
	protected class ExchangeAuditTask extends ProgressTask {
		 public ExchangeAuditTask(Context context) {
			 super(context);
		 }

		 @Override
		 protected int loadData() throws IOException {
			 return auditExchange(requestUrl);
		 }
		 @Override
		 protected void onLoaded(int loadResult) {
			if (loadResult == 1) {
				goToSubmit();
			}
		 }
	}
	protected class GoodsLoadTask extends ProgressTask {
        public GoodsLoadTask(Context context) {
            super(context);
        }

        @Override
        protected int loadData() throws IOException {
            // The qualifier picks the activity's loadData(String); an unqualified name would be
            // looked up among this task's own loadData methods first.
            return ExchangeDetailsActivity.this.loadData(requestUrl);
        }
        @Override
        protected void onLoaded(int loadResult) {
            if (loadResult == 1) {
                showGoods();
            }
        }
	}
}
