/*
 * Lets the user pick a store within one area. It loads every store from the server and keeps those
 * whose area id equals the "areaId" extra, shown through StoreAdapter. Item taps and the back
 * button go to separate listener classes.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.Store;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.StoreAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChooseStoreActivity extends BaseSimpleToolbarActivity {

    ListView storeListView;
    StoreAdapter storeAdapter;
    Button backButton;
    List stores;
    List areaStores;
    String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        layoutResId = R.layout.choosestore;
        toolbarMode = 1;
        titleResId = R.string.strTitleChooseStore;
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; areaId is compared against each store's area id after
        // loading.
        areaId = bundle.getString("areaId");
        // The store request has no parameters, so every store is fetched and filtering happens on
        // the device.
        requestUrl = PlaceholderFormatter.formatTemplate("http://www.mall.example/interface/xmzy/GetStores.ashx?");
        autoLoad = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

        backButton = (Button) findViewById(R.id.btnBack);
        storeListView = (ListView) findViewById(R.id.lv_Order);
    }


    @Override
    protected void bindListeners() {

        storeListView.setOnItemClickListener(new ChooseStoreItemClickListener(this));
        backButton.setOnClickListener(new StoreBackClickListener(this));
    }


    @Override
    protected void onLoadComplete() {

        // 按区域id筛选门店
        areaStores = new ArrayList();
        // Walking backwards puts matches in reverse order. For example, stores [A(area 1), B(area
        // 2), C(area 1)] with areaId "1" give [C, A].
        for (int i = stores.size() - 1; i >= 0; i--) {
            if (StringUtil.equals2(((Store) stores.get(i)).getAreaId(), areaId)) {
                areaStores.add(stores.get(i));
            }
        }
        storeAdapter = new StoreAdapter(this, areaStores);
        storeListView.setAdapter(storeAdapter);
    }

    @Override
    protected int loadData(String url) throws IOException {
        // A null or empty parse becomes an empty list, so the filtering loop always has a list to
        // walk.
        stores = JsonParser.parseList(Store.class, requestUrl, "items");
        if (stores == null || stores.size() == 0) {
            stores = new ArrayList();
        }
        return 1;
    }

}
