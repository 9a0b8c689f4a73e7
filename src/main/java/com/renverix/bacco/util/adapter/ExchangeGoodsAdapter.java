/*
 * Backs a list of Goods that can be bought with points; each row shows the name, the price behind
 * a yen sign, and a points cost of price divided by pointRate. Tapping the picture opens a details
 * screen through GoodsImageClickListener. Tapping the exchange button goes through
 * ExchangeClickListener, which sets exPoints and selectedGoods and then runs ExchangeTask. The
 * task calls requestExchange off the main thread, which stores exchangeResult; on a result of 1,
 * startExchange reads that result and either opens the submit screen or shows a toast. exPoints,
 * selectedGoods and exchangeResult are the state shared by the listeners, the task and the
 * adapter, so exPoints must be set before the task runs.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.ExchangeSubmitActivity;
import com.renverix.bacco.entity.Goods;
import com.renverix.bacco.entity.Result;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;
import java.util.List;

/**
 * 积分兑换Adapter
 */
public class ExchangeGoodsAdapter extends BaseAdapter {

    /**
     * Raw list; getView casts every element to Goods, so an element of any other type fails there.
     */
    private final List goodsList;

    private final LayoutInflater inflater;
    final Context context;
    private final String userId;
    private final ListView listView;
    /**
     * Filled by requestExchange on the background thread and read by startExchange once the task
     * has finished.
     */
    private Result exchangeResult;
    final String pointRate;
    /**
     * The goods whose exchange is in flight: ExchangeClickListener sets it just before the task
     * starts, and startExchange sends it to the submit screen.
     */
    Goods selectedGoods;
    String userName;
    String exPoints;//兑换积分

    public ExchangeGoodsAdapter(Context context, List goodsList,
                                ListView listView, String userId, String pointRate) {
        this.goodsList = goodsList;
        this.listView = listView;
        this.context = context;
        this.userId = userId;
        this.pointRate = pointRate;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return goodsList.size();
    }

    public Object getItem(int position) {
        return goodsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Goods goods = (Goods) goodsList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout_* attributes are not applied; the
            // holder caches the lookups so a reused row skips them.
            convertView = inflater.inflate(R.layout.layout_goods, null);
            holder.name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.exchangeText = (TextView) convertView.findViewById(R.id.goods_exchange);
            holder.exchangeButton = (Button) convertView.findViewById(R.id.btnexchange);
            holder.salesCount = (TextView) convertView.findViewById(R.id.goods_salescount);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_goods_list_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(((Goods) goodsList.get(position))
                .getProductName());
        holder.price.setText("\u00A5" + ((Goods) goodsList
                .get(position)).getPrice());
        // Uses the same formula as the listeners: price "100" at rate "2" shows 50. Both strings
        // must parse as doubles or parseDouble throws. A rate of 0 gives Infinity, which the int
        // cast turns into Integer.MAX_VALUE.
        holder.exchangeText.setText(((int) (Double
                .parseDouble(goods.getPrice()) / Double
                .parseDouble(pointRate))) + "");
        //加载图片
        holder.picture.setImageResource(R.drawable.whxc_frame);
        new ImageLoader().load(holder.picture, ((Goods) goodsList.get(position)).getPic(), 0, listView);
        // The sales line is hidden when the count is empty, so a recycled row never keeps a count
        // from earlier goods.
        if (!StringUtil.isEmpty(((Goods) goodsList.get(position))
                .getSalesCount())) {
            holder.salesCount.setVisibility(View.VISIBLE);
            holder.salesCount.setText("兑换次数"
                    + ((Goods) goodsList.get(position)).getSalesCount());
        } else {
            holder.salesCount.setVisibility(View.GONE);
        }
        holder.exchangeButton.setBackgroundResource(R.drawable.btn_red_small);
        // New listeners are attached on each bind, which ties the recycled views to the goods now
        // at this position.
        holder.picture.setOnClickListener(new GoodsImageClickListener(this, goods));
        holder.exchangeButton.setOnClickListener(new ExchangeClickListener(this, goods));
        return convertView;
    }

    /**
     * 开始兑换
     */
    private void startExchange() {
        // Only reached after requestExchange returned 1, so exchangeResult is non-null here; a
        // return flag other than "1" means the points do not cover the goods.
        if (StringUtil.equals2(exchangeResult.getReturnFlag(), "1")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods", selectedGoods);
            ActivityUtil.startActivity(context, ExchangeSubmitActivity.class, bundle);
        } else {
            ToastUtils.show(context, "积分不够，不可兑换");
        }
    }


    /**
     * Runs requestExchange through ProgressTask, which shows a loading dialog and turns failures
     * into result codes before calling onLoaded.
     */
    protected class ExchangeTask extends ProgressTask {

        public ExchangeTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected int loadData() throws IOException {
            return requestExchange(userName);
        }

        @Override
        protected void onLoaded(int result) {
            // Codes 0 and -1 have already been toasted by ProgressTask.handleResult; only 1 moves
            // on.
            if (result == 1) {
                startExchange();
            }
        }

    }

    /**
     * 发送兑换http请求
     */
    protected int requestExchange(String userName)
            throws IOException {
        // formatTemplate gets userId and exPoints in the order the path holds its two $ markers.
        String url = "http://points.example:9087/ussWebservice/ws/rs/moblieConsumer/HSSL/audit/userId/$/exPoints/$";
        String formatUrl = PlaceholderFormatter.formatTemplate(url, this.userId, this.exPoints);
        // The parsed result is kept in the field for startExchange. An IOException here propagates
        // to ProgressTask, which turns it into -1.
        exchangeResult = JsonParser.parseObject(Result.class, formatUrl,
                "items");
        // A null parse becomes 0, which ProgressTask reports as a data failure.
        if (exchangeResult == null) {
            return 0;
        }
        return 1;
    }

    /**
     * Caches the row's views in the row's tag so that getView skips findViewById when the row is
     * reused.
     */
    class ViewHolder {
        TextView name;
        TextView price;
        TextView exchangeText;
        TextView salesCount;
        Button exchangeButton;
        ImageView picture;
    }
}
