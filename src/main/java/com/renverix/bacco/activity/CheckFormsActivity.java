/*
 * Lists the current user's exchange orders. It builds a signed order-list URL from the stored user
 * id, lets the base class load it automatically, and fills a list view through OrderAdapter.
 * Tapping an item and pressing back are handled by separate listener classes.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Order;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.adapter.OrderAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CheckFormsActivity extends BaseSimpleToolbarActivity {
    private ListView orderListView;
    private OrderAdapter orderAdapter;
    private List orders;
    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.formlist;
        toolbarMode = 1;
        titleResId = R.string.strcheckforms;
        UsUserInfo user = (UsUserInfo) SharedPreferencesUtil.getInstance().getObject("userInfo", UsUserInfo.class);
        // The signature hashes the same parameters as the URL plus a signing key, including the
        // user id. For user id "42" the hashed text starts
        // "MerId=1&VipNo=42&PageIndex=1&PageSize=10000".
        String enc = StringUtil.md5("MerId=1&VipNo=" + user.getUserId() + "&PageIndex=1&PageSize=10000YOUR_SIGN_KEY");
        requestUrl = PlaceholderFormatter
                .formatTemplate(
                        "http://www.mall.example/interface/xmzy/GetMyOrderList.ashx?MerId=$&VipNo=$&PageIndex=$&PageSize=$&ENC=$",
                        "1", user.getUserId(), "1", "10000", enc);
        // autoLoad set before super.onCreate asks the base class to run loadData on requestUrl
        // without a manual trigger.
        autoLoad = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        orderListView = (ListView) findViewById(R.id.lv_form);
        backButton = (Button) findViewById(R.id.btnBack);
    }

    @Override
    protected void bindListeners() {
        orderListView.setOnItemClickListener(new CheckFormsItemClickListener(this));
        backButton.setOnClickListener(new CheckFormsCloseListener(this));
    }

    @Override
    protected void onLoadComplete() {
        orderAdapter = new OrderAdapter(this, orders);
        orderListView.setAdapter(orderAdapter);
        // Because loadData never leaves orders null, an empty result here reaches the adapter as a
        // zero-size list and produces the "no orders" toast.
        if (orders.size() == 0) {
            ToastUtils.show(this, "没有查到订单信息");
        }


    }

    @Override
    protected int loadData(String url) throws IOException {
        orders = JsonParser.parseList(Order.class, requestUrl, "items");
        // Both a null result and an empty one are replaced by a fresh empty list, and 1 is always
        // returned.
        if (orders == null || orders.size() == 0) {
            orders = new ArrayList();
        }
        return 1;
    }
}
