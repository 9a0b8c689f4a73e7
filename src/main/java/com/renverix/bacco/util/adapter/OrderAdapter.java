/*
 * Shows a list of Order records, one row per order with its number, status, goods description,
 * points spent and date. Rows are inflated once and their TextViews are cached in a ViewHolder
 * tag, so a reused row only has its texts replaced.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Order;

import java.util.List;

/**
 * 订单Adapter
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Each element is cast to Order in getView, so an element of any other type fails there.
     */
    private final List orders;

    private final LayoutInflater inflater;


    public OrderAdapter(Context context, List orders) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return orders.size();
    }

    public Object getItem(int position) {
        return orders.get(position);
    }

    /**
     * The position is used as the id, so ids shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout_* attributes from the layout file are
            // not applied.
            convertView = inflater.inflate(R.layout.form_list_item, null);
            holder.orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
            holder.status = (TextView) convertView.findViewById(R.id.tv_orderStatus);
            holder.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.exchangePoints = (TextView) convertView.findViewById(R.id.tv_exchange_point);
            holder.orderDate = (TextView) convertView.findViewById(R.id.tv_orderdate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, so nothing from the row's earlier order stays on
        // screen.
        holder.orderNo.setText(((Order) orders.get(position)).getOrderNo());
        holder.status.setText(((Order) orders.get(position)).getOrderStatus());
        holder.goodsName.setText(((Order) orders.get(position)).getGoodsDesc());
        holder.exchangePoints.setText(((Order) orders.get(position)).getExPoints());
        holder.orderDate.setText(((Order) orders.get(position)).getOrderDate());
        return convertView;
    }

    /**
     * Static, since it needs nothing from the adapter.
     */
    static class ViewHolder {
        TextView orderNo;
        TextView status;
        TextView goodsName;
        TextView exchangePoints;
        TextView orderDate;
    }


}
