/*
 * Opens the details screen for one row's goods. It first computes the points cost (price over the
 * adapter's pointRate, cut to an int) and stores it on the goods, so the screen receives it in the
 * bundle.
 */
package com.renverix.bacco.util.adapter;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.activity.ExchangeDetailsActivity;
import com.renverix.bacco.entity.Goods;
import com.renverix.bacco.util.ActivityUtil;

/**
 * 商品查看点击
 */
class GoodsImageClickListener implements View.OnClickListener {
    private final Goods goods;
    final ExchangeGoodsAdapter adapter;

    GoodsImageClickListener(ExchangeGoodsAdapter adapter, Goods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // This also overwrites the adapter's shared exPoints, the same value ExchangeClickListener
        // sets before an exchange.
        adapter.exPoints = ((int) (Double
                .parseDouble(goods.getPrice()) / Double
                .parseDouble(adapter.pointRate))) + "";
        goods.setIntegral(adapter.exPoints);
        bundle.putSerializable("goods", goods);
        ActivityUtil.startActivity(adapter.context,
                ExchangeDetailsActivity.class, bundle);
    }
}
