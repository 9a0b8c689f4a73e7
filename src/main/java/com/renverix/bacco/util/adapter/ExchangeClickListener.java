/*
 * Starts an exchange for one row's goods. It works out the points cost, records it on the goods
 * and on the adapter, then runs the adapter's ExchangeTask.
 */
package com.renverix.bacco.util.adapter;

import android.view.View;

import com.renverix.bacco.entity.Goods;

/**
 * 兑换点击触发事件
 */
class ExchangeClickListener implements View.OnClickListener {
    private final Goods goods;
    final ExchangeGoodsAdapter adapter;

    ExchangeClickListener(ExchangeGoodsAdapter adapter, Goods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // Price divided by point rate, cut to an int: price "99" at rate "10" gives 9.9, so "9".
        // ExchangeTask's request reads this value from the adapter.
        adapter.exPoints = ((int) (Double
                .parseDouble(goods.getPrice()) / Double
                .parseDouble(adapter.pointRate))) + "";
        goods.setIntegral(adapter.exPoints);
        adapter.selectedGoods = goods;
        adapter.new ExchangeTask(adapter.context).execute(adapter.userName);
    }
}
