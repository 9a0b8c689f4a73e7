/*
 * Lets the user exchange points for a goods item and collect it at a chosen store. The goods come
 * in through the intent, and the user and login records come from stored preferences; the screen
 * keeps the quantity and the points total in step as the quantity changes. Tapping an area tile
 * opens ChooseStoreActivity, and onActivityResult stores the chosen store. On submit, validateForm
 * runs first, then SubmitTask calls loadData with requestUrl: it checks the user's points,
 * requests an order with a signed query, and posts the order as XML. The fields auditResult,
 * orderResult, submitResult and store carry the outcome to showExchangeResult, which opens the
 * success or failure screen.
 */
package com.renverix.bacco.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Goods;
import com.renverix.bacco.entity.Result;
import com.renverix.bacco.entity.Store;
import com.renverix.bacco.entity.SubmitOrder;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * ActivityName: ExchangeSubmitActivity
 * ActivityDescription：提交兑换页面
 */
public class ExchangeSubmitActivity extends BaseSimpleToolbarActivity implements View.OnClickListener, TextWatcher {

	private LinearLayout smLayout, hlLayout, taLayout, jmLayout, hcLayout, xaLayout;
	
	private Button updateInfoButton, submitButton, backButton;
	
	private ScrollView scrollView;

	/**
	 * Read from the "goods" extra in onCreate; initData, the quantity handlers and loadData all
	 * read its integral, name and ids.
	 */
	private Goods goods; // 要兑换的商品

	private ImageView minusButton, addButton;
	
	/**
	 * pointsView holds the points total that is sent to the server, not just a label; the quantity
	 * handlers and afterTextChanged keep it equal to quantity times goods.getIntegral().
	 */
	private TextView pointsView, goodsNameView, storeTipView, storeNameView, storeTelView, storeAddressView, areaNameView;

	private EditText qtyEdit, nameEdit, mobileEdit;
	
	/*==== 设置从上一个页面跳转时的传入值 ====*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.exchangesubmit;
		toolbarMode = 1;
		titleResId = R.string.strTitleOutlets;
		// Any launch without a serializable "goods" extra fails here, because getExtras() and the
		// cast are used without a check.
		goods = (Goods) this.getIntent().getExtras().getSerializable("goods");
		
		userInfo = (UsUserInfo) SharedPreferencesUtil.getInstance().getObject("userInfo",
				UsUserInfo.class);
		// loginInfo is read before super.onCreate; initViews dereferences it to prefill the name
		// and phone fields.
		loginInfo = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo",
				UserLogin.class);
		// Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
		// hidden when the screen first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		// The view with id ivPlus is handled as the decrement control in onClick; ivAdd is the
		// increment.
		minusButton = (ImageView) this.findViewById(R.id.ivPlus);
		addButton = (ImageView) this.findViewById(R.id.ivAdd);
		qtyEdit = (EditText) this.findViewById(R.id.etNums);
		// Quantity starts at 1, which matches pointsView showing a single item's integral in
		// initData.
		qtyEdit.setText("1");
		goodsNameView = (TextView) this.findViewById(R.id.goods_name);
		nameEdit = (EditText) this.findViewById(R.id.ex_man);
		storeTipView = (TextView) this.findViewById(R.id.store_tip);
		mobileEdit = (EditText) this.findViewById(R.id.ex_mobile);
		submitButton = (Button) this.findViewById(R.id.ex_submit);
		pointsView = (TextView) this.findViewById(R.id.goods_exchange);
		backButton = (Button) this.findViewById(R.id.btnBack);
		storeNameView = (TextView) this.findViewById(R.id.store_name);
		areaNameView = (TextView) this.findViewById(R.id.area_name);
		storeTelView = (TextView) this.findViewById(R.id.store_tel);
		storeAddressView = (TextView) this.findViewById(R.id.store_address);
		updateInfoButton = (Button) this.findViewById(R.id.bt_updateinfo);
		scrollView = (ScrollView) this.findViewById(R.id.sv);
		// Prefills the contact fields from the login record; onResume refills them the same way.
		nameEdit.setText(loginInfo.getRealName());
		mobileEdit.setText(loginInfo.getMobilephone());
		smLayout = (LinearLayout) this.findViewById(R.id.ex_sm);
		hlLayout = (LinearLayout) this.findViewById(R.id.ex_hl);
		taLayout = (LinearLayout) this.findViewById(R.id.ex_ta);
		jmLayout = (LinearLayout) this.findViewById(R.id.ex_jm);
		hcLayout = (LinearLayout) this.findViewById(R.id.ex_hc);
		xaLayout = (LinearLayout) this.findViewById(R.id.ex_xa);
	}
	
	@Override
	protected void bindListeners() {
		updateInfoButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		smLayout.setOnClickListener(this);
		hlLayout.setOnClickListener(this);
		taLayout.setOnClickListener(this);
		jmLayout.setOnClickListener(this);
		hcLayout.setOnClickListener(this);
		xaLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nameEdit.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		qtyEdit.addTextChangedListener(this);
	}
	
	@Override
	protected void onResume() {
		// Reloads whatever is stored under "logininfo" each time the screen returns to the front,
		// such as after the update-info screen, and overwrites any text typed into the name and
		// phone fields.
		loginInfo = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo",
				UserLogin.class);
		nameEdit.setText(loginInfo.getRealName());
		mobileEdit.setText(loginInfo.getMobilephone());
		super.onResume();
	}
	
	@Override
	protected void initData() {
		goodsNameView.setText(goods.getProductName());
		// Until the quantity changes, the total is the integral of one item; for example, an
		// integral of "50" shows 50.
		pointsView.setText(goods.getIntegral());
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.ex_man:
			nameEdit.setCursorVisible(true);
			break;
			case R.id.btnBack:
				this.finish();
				break;
			case R.id.ivPlus:
				// Does nothing while no points total is shown, so quantity changes need initData
				// to have filled pointsView.
				if (StringUtil.isEmpty(pointsView.getText().toString()))
					break;
	
				// 产品数量
				if (StringUtil.isEmpty(qtyEdit.getText().toString())
						|| StringUtil.isEqual(qtyEdit.getText().toString(), "0")) {
					// Setting the text fires afterTextChanged, which resets the total to 1 ×
					// integral.
					qtyEdit.setText("1");
					break;
				}
	
				int qty = Integer.parseInt(qtyEdit.getText().toString());
				
				int integral = Integer.parseInt(goods.getIntegral());
				// Quantity never drops below 1: at 1 the tap is ignored.
				if (qty - 1 == 0)
					break;
				qtyEdit.setText(String.valueOf(qty - 1) + "");
				// Example: quantity 3 and integral 50 give quantity 2 and total 100.
				pointsView.setText(String.valueOf((qty - 1) * integral) + "");
				break;
			case R.id.ivAdd:
				if (StringUtil.isEmpty(pointsView.getText().toString()))
					break;
	
				// 产品数量, 清空时从0加起
				qty = StringUtil.isEmpty(qtyEdit.getText().toString()) ? 0 : Integer.parseInt(qtyEdit.getText().toString());
				// An empty field counts as 0, so the first tap gives 1. Example: quantity 2 and
				// integral 50 give 3 and 150. The setText on qtyEdit also fires afterTextChanged,
				// which computes the same total.
				integral = Integer.parseInt(goods.getIntegral());
				qtyEdit.setText(String.valueOf(qty + 1) + "");
				pointsView.setText(String.valueOf((qty + 1) * integral) + "");
				break;
			// Each area tile is highlighted with the choose drawable while the other five get
			// their own drawables back. It then opens ChooseStoreActivity for a result with that
			// tile's areaId string, and the picked store comes back through onActivityResult.
			case R.id.ex_sm:
				smLayout.setBackgroundResource(R.drawable.choose);
				hlLayout.setBackgroundResource(R.drawable.hl);
				taLayout.setBackgroundResource(R.drawable.ta);
				jmLayout.setBackgroundResource(R.drawable.jm);
				hcLayout.setBackgroundResource(R.drawable.hc);
				xaLayout.setBackgroundResource(R.drawable.xa);
				bundle = new Bundle();
				bundle.putString("areaId", "1052");
				ActivityUtil.startActivityForResult(this, ChooseStoreActivity.class, bundle);
				break;
			case R.id.ex_hl:
				hlLayout.setBackgroundResource(R.drawable.choose);
				smLayout.setBackgroundResource(R.drawable.sm);
				taLayout.setBackgroundResource(R.drawable.ta);
				jmLayout.setBackgroundResource(R.drawable.jm);
				hcLayout.setBackgroundResource(R.drawable.hc);
				xaLayout.setBackgroundResource(R.drawable.xa);
				bundle = new Bundle();
				bundle.putString("areaId", "1054");
				ActivityUtil.startActivityForResult(this, ChooseStoreActivity.class, bundle);
				break;
			case R.id.ex_ta:
				taLayout.setBackgroundResource(R.drawable.choose);
				hlLayout.setBackgroundResource(R.drawable.hl);
				smLayout.setBackgroundResource(R.drawable.sm);
				jmLayout.setBackgroundResource(R.drawable.jm);
				hcLayout.setBackgroundResource(R.drawable.hc);
				xaLayout.setBackgroundResource(R.drawable.xa);
				bundle = new Bundle();
				bundle.putString("areaId", "1056");
				ActivityUtil.startActivityForResult(this, ChooseStoreActivity.class, bundle);
				break;
			case R.id.ex_jm:
				jmLayout.setBackgroundResource(R.drawable.choose);
				hlLayout.setBackgroundResource(R.drawable.hl);
				taLayout.setBackgroundResource(R.drawable.ta);
				smLayout.setBackgroundResource(R.drawable.sm);
				hcLayout.setBackgroundResource(R.drawable.hc);
				xaLayout.setBackgroundResource(R.drawable.xa);
				bundle = new Bundle();
				bundle.putString("areaId", "1055");
				ActivityUtil.startActivityForResult(this, ChooseStoreActivity.class, bundle);
				break;
			case R.id.ex_hc:
				hcLayout.setBackgroundResource(R.drawable.choose);
				hlLayout.setBackgroundResource(R.drawable.hl);
				taLayout.setBackgroundResource(R.drawable.ta);
				jmLayout.setBackgroundResource(R.drawable.jm);
				smLayout.setBackgroundResource(R.drawable.sm);
				xaLayout.setBackgroundResource(R.drawable.xa);
				bundle = new Bundle();
				bundle.putString("areaId", "1053");
				ActivityUtil.startActivityForResult(this, ChooseStoreActivity.class, bundle);
				break;
			case R.id.ex_xa:
				xaLayout.setBackgroundResource(R.drawable.choose);
				hlLayout.setBackgroundResource(R.drawable.hl);
				taLayout.setBackgroundResource(R.drawable.ta);
				jmLayout.setBackgroundResource(R.drawable.jm);
				hcLayout.setBackgroundResource(R.drawable.hc);
				smLayout.setBackgroundResource(R.drawable.sm);
				bundle = new Bundle();
				bundle.putString("areaId", "1057");
				ActivityUtil.startActivityForResult(this, ChooseStoreActivity.class, bundle);
				break;
			case R.id.bt_updateinfo:
				bundle = new Bundle();
				bundle.putString("tag", "1");
				// The "tag" value "1" is passed to UserInfoUpdateActivity; onResume picks up the
				// stored login info afterwards.
				ActivityUtil.startActivity(this, UserInfoUpdateActivity.class, bundle);
				break;
			case R.id.ex_submit:
	
				if (validateForm()) {
					String url = "http://server.example:9087/ussWebservice/ws/rs/moblieConsumer/HSSL/submitOrder";
					// The filled URL is kept in requestUrl, because SubmitTask passes that field
					// back into loadData, where it becomes the POST target for the order XML.
					requestUrl = PlaceholderFormatter.formatTemplate(url);
					new SubmitTask(ExchangeSubmitActivity.this).execute(new String[] { requestUrl });
				}
				break;
			default:
				break;
		}
	}
	
	/*==== 手动输入数量时重算所需积分 ====*/
	@Override
	public void afterTextChanged(Editable s) {
		// Skips empty text, so clearing the field leaves the old total on screen. Example: typing
		// "4" with an integral of "25" sets the total to 100.
		if (StringUtil.isEmpty(pointsView.getText().toString()) || StringUtil.isEmpty(s.toString()))
			return;
		pointsView.setText(String.valueOf(Integer.parseInt(s.toString()) * Integer.parseInt(goods.getIntegral())));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 验证表单
	 */
	private boolean validateForm() {

		// Checks run in order (store, then name, then phone), and only the first failure is
		// reported; the name and phone cases use different dialog listeners.
		String cnname = nameEdit.getText().toString();
		String cnphoneno = mobileEdit.getText().toString();
	
		if (store == null) {
			ToastUtils.show(this, "请选择提货门店!");
		} else if (StringUtil.isEmpty(cnname)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.warntip);
			builder.setTitle(R.string.submit_title);
			builder.setNeutralButton(R.string.submit_button, new ExchangeSubmitDismissListener(this));
			builder.create().show();
		} else if (StringUtil.isEmpty(cnphoneno)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.warntip);
			builder.setTitle(R.string.submit_title);
			builder.setNeutralButton(R.string.submit_button, new ExchangeSubmitCancelListener(this));
			builder.create().show();
		} else {
			return true;
		}
		return false;
	}
	
	/*==== 在此处获取从门店选择页面传回来的值 ====*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 0 with non-null data counts as a chosen store. It sets the store
		// field that validateForm requires and whose id loadData sends.
		if (resultCode == 0 && data != null) {
			store = (Store) data.getExtras().getSerializable("store");
			storeTipView.setVisibility(View.GONE);
			storeTelView.setVisibility(View.VISIBLE);
			storeNameView.setText(store.getStoreName());
			areaNameView.setText(store.getAreaName());
			// The tip is hidden and the phone line shown only once a store exists.
			storeTelView.setText("联系电话：" + store.getTel());
			storeAddressView.setText("地址：" + store.getStoreAddr());

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * store stays null until a store is picked. The three Result fields are written by loadData
	 * and read by showExchangeResult.
	 */
	private UsUserInfo userInfo;
	private Store store;
	private Result orderResult, submitResult, auditResult;
	private UserLogin loginInfo;

	// 作为提交结果
	public void showExchangeResult() {

		// Outcomes: a null audit shows a server-data error; an audit flag other than "1" shows not
		// enough points. With a flag of "1", a submitResult flag of "1" opens the success screen
		// with the store and goods name. Any other flag opens the fail screen with that flag under
		// "error".
		if (auditResult != null) {

			if (StringUtil.isEqual(auditResult.getReturnFlag(), "1")) {
				if (submitResult != null) {
					if (StringUtil.isEqual(submitResult.getReturnFlag(), "1")) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("store", store);
						bundle.putString("goods_name", goods.getProductName());
						ActivityUtil.startActivity(this, ExchangeSuccessActivity.class, bundle, true);
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("error", submitResult.getReturnFlag());
						ActivityUtil.startActivity(this, ExchangeFailActivity.class, bundle);
					}
				} else {
					// Reached when submitResult is null, so this shows the server-data error
					// toast.
					if (submitResult == null) {
						ToastUtils.show(this, "获取服务器数据异常");
					} else {
						if (StringUtil.isEqual(submitResult.getReturnFlag(), "1")) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("store", store);
							bundle.putString("goods_name", goods.getProductName());
							ActivityUtil.startActivity(this, ExchangeSuccessActivity.class, bundle, true);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("error", submitResult.getReturnFlag());
							ActivityUtil.startActivity(this, ExchangeFailActivity.class, bundle);
						}
					}
				}
			} else {
				ToastUtils.show(this, "积分不够兑换");
			}
		} else {
			ToastUtils.show(this, "获取服务器数据异常");
		}
	}
	
	@Override
	protected int loadData(String url) throws IOException {

		// 判断积分是否充足
		String uri = "http://server.example:9087/ussWebservice/ws/rs/moblieConsumer/HSSL/audit/userId/$/exPoints/$";
		// The template's two $ slots take the user id and the points total on screen.
		uri = PlaceholderFormatter.formatTemplate(uri, userInfo.getUserId(), pointsView.getText().toString());
		auditResult = JsonParser.parseObject(Result.class, uri, "items");
		if (auditResult == null) {
			// Returning 0 stops SubmitTask from calling showExchangeResult, so a failed audit
			// request gives no result screen.
			return 0;
		}

		// Only a flag of "1" places the order. Any other flag skips to return 1, so
		// showExchangeResult reports that there are not enough points.
		if (StringUtil.isEqual(auditResult.getReturnFlag(), "1")) {
			SubmitOrder exchange = new SubmitOrder();
			exchange.setUserId(userInfo.getUserId()); // userId用户ID
			// MerId "1" has to match the MerId in both the signed string and the order query
			// below.
			exchange.setMerId("1");
			exchange.setQty(qtyEdit.getText().toString());
			exchange.setProductName(goods.getProductName());
			exchange.setProductId(goods.getProductId());
			exchange.setStoreId(store.getStoreId());
			exchange.setExPoints(pointsView.getText().toString());
			exchange.setChangePrice(goods.getPrice());
			exchange.setCnName(nameEdit.getText().toString()); // 兑奖人姓名
			exchange.setCnPhoneNo(mobileEdit.getText().toString()); // 兑奖人电话

			// 订单参数加签名密钥后生成 ENC 校验值
			String regmd5 = StringUtil.md5("MerId=1&VipNo=" + userInfo.getUserId() + "&ProductId="
					+ goods.getProductId() + "&Qty=" + qtyEdit.getText().toString() + "&ExPoints="
					+ pointsView.getText().toString() + "&StoreId=" + store.getStoreId() + "&CnName="
					+ URLEncoder.encode(nameEdit.getText().toString(), "UTF-8") + "&CnPhoneNo="
					+ mobileEdit.getText().toString() + "YOUR_SIGN_KEY");

			// Any exception in the order request, the parse or the XML post returns 0, so no
			// result screen is shown.
			try {
				// 获取提货码和订单号
				String orderUrl = PlaceholderFormatter.formatTemplate("http://mall.example/interface/xmzy/SubmitOrder.ashx?MerId=1&VipNo="
						+ userInfo.getUserId() + "&ProductId=" + goods.getProductId() + "&Qty="
						+ qtyEdit.getText().toString() + "&ExPoints=" + pointsView.getText().toString()
						+ "&StoreId=" + store.getStoreId() + "&CnName="
						+ URLEncoder.encode(nameEdit.getText().toString(), "UTF-8") + "&CnPhoneNo="
						+ mobileEdit.getText().toString() + "&ENC=" + regmd5);
				orderResult = JsonParser.parseObject(Result.class, orderUrl);

				// On success, the pickup code and order number from the order response are copied
				// into the SubmitOrder. Its XML is then posted to url, the submitOrder address
				// passed in from SubmitTask.
				if (StringUtil.isEqual(orderResult.getReturnFlag(), "1")) {
					exchange.setPickupCode(orderResult.getPickupCode()); // 提货码
					exchange.setOrderNo(orderResult.getOrderNo()); // 订单号
					
					submitResult = JsonParser.parseObject(Result.class, HttpUtils.postBody(url, ObjectXmlBuilder.toXml(exchange)), null, "");
				} else {

					// A refused order also returns 0 and shows nothing.
					return 0;
				}
			} catch (Exception e) {
				return 0;
			}
		}
		// Reached both after a posted order and after an audit that refused the points;
		// showExchangeResult tells these apart.
		return 1;
	}
	
	@Override
	protected void onPause() {
		// Hides the cursor that tapping the name field turned on.
		nameEdit.setCursorVisible(false);
		super.onPause();
	}

	/**
	 * Connects ProgressTask to this activity: the work is the outer loadData with requestUrl, and
	 * only a result of 1 leads to showExchangeResult.
	 */
	protected class SubmitTask extends ProgressTask  {

		public SubmitTask(Context context) {
			super(context);
		}

		@Override
		protected int loadData() throws IOException {
			return ExchangeSubmitActivity.this.loadData(ExchangeSubmitActivity.this.requestUrl);
		}

		@Override
		protected void onLoaded(int result) {
			if (result == 1) {
				ExchangeSubmitActivity.this.showExchangeResult();
			}
		}

	}
}
