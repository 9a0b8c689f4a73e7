/*
 * Shows the goods that can be exchanged for points, using two tab buttons to switch between two
 * server lists. Each load sets requestUrl and starts a PointsLoadTask. The task's background step
 * calls loadData to fetch the change ratio and the goods list. When loadData returns 1, its
 * onLoaded step calls updateAdapter to rebuild the list view. The back button closes the screen,
 * and the check button opens the order list screen.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.ChangeRatios;
import com.renverix.bacco.entity.Goods;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.adapter.ExchangeGoodsAdapter;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BarcodePointsDetailsActivity extends BaseSimpleToolbarActivity implements View.OnClickListener {
    private Button pointsDetailsButton;
    private Button exchangeDetailsButton;
    private Button backButton;
    private Button checkButton;
    private ListView pointsListView;
    private List<Goods> goodsList;
    private UserLogin userLogin;
    private ExchangeGoodsAdapter goodsAdapter;
    private TextView warnText;
    /**
     * Conversion ratio passed to the adapter; updateAdapter treats null as a failed load.
     */
    private ChangeRatios changeRatios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so they already hold this screen's
        // layout, toolbar mode and title while the base class's creation step runs.
        layoutResId = R.layout.barcode_points_detail;
        toolbarMode = 1;
        titleResId = R.string.strTitleExchange;
        // The stored login object supplies the user id that updateAdapter hands to each adapter it
        // builds.
        userLogin = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
        // ENC is the MD5 of the same parameter string the URL carries (MerId=1, Sort=1,
        // PageIndex=1, PageSize=10000) followed by a signing key. Changing any argument here
        // without changing the hashed string makes the two disagree. The five arguments line up
        // with the five $ placeholders.
        requestUrl = PlaceholderFormatter
                .formatTemplate(
                        "http://www.mall.example/interface/xmzy/GetGoodsList.ashx?MerId=$&Sort=$&PageIndex=$&PageSize=$&ENC=$",
                        "1", "1", "1", "10000", StringUtil
                                .md5("MerId=1&Sort=1&PageIndex=1&PageSize=10000YOUR_SIGN_KEY"));
        // The first list is requested here, before super.onCreate, so the fetch is under way while
        // the base class builds the views.
        new PointsLoadTask(this).execute(requestUrl);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_points_details:
                // Selecting the first tab swaps both buttons' drawables and text colours, so the
                // highlighted tab always matches the list being loaded.
                pointsDetailsButton.setBackgroundResource(R.drawable.tab_black_1_s);
                pointsDetailsButton.setTextColor(getResources().getColor(R.color.exchangegoods));
                exchangeDetailsButton.setBackgroundResource(R.drawable.tab_black_2_s);
                exchangeDetailsButton.setTextColor(getResources().getColor(R.color.white));
                requestUrl = PlaceholderFormatter
                        .formatTemplate(
                                "http://www.mall.example/interface/xmzy/GetGoodsList.ashx?MerId=$&Sort=$&PageIndex=$&PageSize=$&ENC=$",
                                "1", "1", "1", "10000", StringUtil
                                        .md5("MerId=1&Sort=1&PageIndex=1&PageSize=10000YOUR_SIGN_KEY"));
                new PointsLoadTask(this).execute(requestUrl);
                onLoadComplete();
                break;
            case R.id.btn_exchange_details:
                // The mirror of the first tab's styling: this tab takes the highlight colour and
                // the other turns white.
                exchangeDetailsButton.setBackgroundResource(R.drawable.tab_black_2);
                exchangeDetailsButton.setTextColor(getResources().getColor(R.color.exchangegoods));
                pointsDetailsButton.setBackgroundResource(R.drawable.tab_black_1);
                pointsDetailsButton.setTextColor(getResources().getColor(R.color.white));
                // This list's signature covers only MerId=1 plus the key, matching the two
                // placeholders in this template.
                requestUrl = PlaceholderFormatter
                        .formatTemplate(
                                "http://www.mall.example/interface/xmzy/GetHotList.ashx?MerId=$&ENC=$",
                                "1", StringUtil
                                        .md5("MerId=1YOUR_SIGN_KEY"));
                new PointsLoadTask(this).execute(requestUrl);
                break;
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnCheck:
                ActivityUtil.startActivity(this, CheckFormsActivity.class);
                break;
        }
    }

    @Override
    protected void initViews() {
        getIntent().getExtras();
        checkButton = (Button) findViewById(R.id.btnCheck);
        pointsDetailsButton = (Button) this.findViewById(R.id.btn_points_details);
        warnText = (TextView) findViewById(R.id.tvWarn);
        exchangeDetailsButton = (Button) this.findViewById(R.id.btn_exchange_details);
        pointsListView = (ListView) this.findViewById(R.id.lv_points_details);
        backButton = (Button) findViewById(R.id.btnBack);
        warnText.setText(Html.fromHtml("更多兑换商品请登录示例在线商店<a href=\"http://www.mall.example\">www.mall.example</a>"));
        warnText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindListeners() {
        pointsDetailsButton.setOnClickListener(this);
        exchangeDetailsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
    }

    @Override
    protected void onLoadComplete() {
    }

    /**
     * Builds a fresh adapter on every successful load rather than updating the old one. It is only
     * built when the ratio was fetched, because the adapter needs changeRatios.getChangeRatio();
     * otherwise a toast reports the error and the old list stays.
     */
    private void updateAdapter() {
        if (changeRatios != null) {
            goodsAdapter = new ExchangeGoodsAdapter(this, goodsList, pointsListView, userLogin.getId(), changeRatios.getChangeRatio());
            pointsListView.setAdapter(goodsAdapter);
            goodsAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(this, "获取列表出错");
        }
    }

    @Override
    protected int loadData(String url) throws IOException {
        // The ratio is fetched on every load, whichever tab triggered it, so both lists are shown
        // with a current ratio.
        changeRatios = JsonParser.parseObject(
                ChangeRatios.class,
                PlaceholderFormatter
                        .formatTemplate("http://appserver.example:9087/ussWebservice/ws/rs/moblieConsumer/HSSL/getChangeRatio"));
        // The list is read from the requestUrl field that the caller last set, under the "items"
        // key of the response.
        goodsList = JsonParser.parseList(Goods.class, requestUrl, "items");
        if (goodsList == null) {
            // An empty list replaces a null parse result so the adapter always gets a non-null
            // list.
            goodsList = new ArrayList<>();
        }
        // Always 1, so PointsLoadTask.onLoaded refreshes the view after every load that did not
        // throw.
        return 1;
    }

    /**
     * Background loader bound to this activity: loadData runs the outer loadData with the current
     * requestUrl, and onLoaded refreshes the list only on result 1.
     */
    protected class PointsLoadTask extends ProgressTask {
        public PointsLoadTask(Context context) {
            super(context);
        }

        @Override
        protected int loadData() throws IOException {
            return BarcodePointsDetailsActivity.this
                    .loadData(BarcodePointsDetailsActivity.this.requestUrl);
        }

        @Override
        protected void onLoaded(int result) {
            if (result == 1) {
                BarcodePointsDetailsActivity.this.updateAdapter();
            }
        }
    }

}
