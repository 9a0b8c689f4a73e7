/*
 * Shows the details of one exchange order, which is passed in the intent extras under "order" as a
 * Serializable. The views are looked up in initViews and filled from the order in onLoadComplete;
 * the back button uses a close listener.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Order;
import com.renverix.bacco.util.StringUtil;

public class CheckFormActivity extends BaseSimpleToolbarActivity {
    private Order order;
    private Button backButton;
    private TextView orderStatusText;
    private TextView pickupCodeText;
    private TextView goodsNameText;
    private TextView exchangePointsText;
    private TextView goodsPriceText;
    private TextView storeNameText;
    private TextView storeTelText;
    private TextView storeAddressText;
    private TextView exchangerNameText;
    private TextView exchangerMobileText;
    private TextView orderNoText;
    private TextView orderDateText;
    private TextView exchangeTypeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.exchangeform;
        toolbarMode = 1;
        titleResId = R.string.strcheckform;
        // The intent must carry extras holding an "order"; with no extras at all this line throws.
        order = (Order) getIntent().getExtras().getSerializable("order");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        this.backButton = (Button) findViewById(R.id.btnBack);
        this.orderStatusText = (TextView) findViewById(R.id.tv_orderStatus);
        this.pickupCodeText = (TextView) findViewById(R.id.tv_pickupCode);
        this.goodsNameText = (TextView) findViewById(R.id.tv_goods_name);
        this.exchangePointsText = (TextView) findViewById(R.id.tv_exchange_points);
        this.goodsPriceText = (TextView) findViewById(R.id.tv_goods_price);
        this.storeNameText = (TextView) findViewById(R.id.tv_map_name);
        this.storeTelText = (TextView) findViewById(R.id.tv_telephone);
        this.storeAddressText = (TextView) findViewById(R.id.tv_address);
        this.exchangerNameText = (TextView) findViewById(R.id.tv_ex_man);
        this.exchangerMobileText = (TextView) findViewById(R.id.tv_ex_mobile);
        this.orderNoText = (TextView) findViewById(R.id.tv_orderNo);
        this.orderDateText = (TextView) findViewById(R.id.tv_orderdates);
        this.exchangeTypeText = (TextView) findViewById(R.id.tv_extype);
    }

    @Override
    protected void bindListeners() {
        this.backButton.setOnClickListener(new CheckFormCloseListener(this));
    }

    @Override
    protected void onLoadComplete() {
        // Each order field goes straight into its text view, so the order's getters must return
        // text the views can show.
        orderStatusText.setText(order.getOrderStatus());
        pickupCodeText.setText(order.getPickupCode());
        goodsNameText.setText(order.getGoodsDesc());
        exchangePointsText.setText(order.getExPoints());
        goodsPriceText.setText(order.getOrderAmount());
        storeNameText.setText(order.getStoreName());
        storeTelText.setText(order.getStoreTel());
        storeAddressText.setText(order.getStoreAddr());
        exchangerNameText.setText(order.getCnName());
        orderNoText.setText(order.getOrderNo());
        exchangerMobileText.setText(order.getCnPhoneNo());
        orderDateText.setText(order.getOrderDate());
        // Exchange type "1" and "2" get fixed labels; any other value leaves the view's layout
        // text unchanged.
        if (StringUtil.equals2(order.getExType(), "1")) {
            exchangeTypeText.setText("商品兑换");
        } else if (StringUtil.equals2(order.getExType(), "2")) {
            exchangeTypeText.setText("APP兑换");
        }
    }
}
