/*
 * Shows a list of Store records, one row per store with its name, phone and address, the last two
 * behind fixed Chinese labels. Rows are inflated once and their TextViews are cached in a
 * ViewHolder tag.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Store;

import java.util.List;

/**
 * 显示该公司所有实际门店
 */
public class StoreAdapter extends BaseAdapter {
    /**
     * Each element is cast to Store in getView.
     */
    private final List stores;
    private final LayoutInflater inflater;

    public StoreAdapter(Context context, List stores) {
        this.stores = stores;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent; the ViewHolder tag lets later binds skip the lookups.
            convertView = inflater.inflate(R.layout.store_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.store_name);
            holder.tel = (TextView) convertView.findViewById(R.id.store_tel);
            holder.address = (TextView) convertView
                    .findViewById(R.id.store_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(((Store) stores.get(position)).getStoreName());
        // The label is followed by the raw value: a tel of "123" shows "联系电话：123".
        holder.tel.setText("联系电话：" + ((Store) stores.get(position)).getTel());
        holder.address.setText("地址：" + ((Store) stores.get(position)).getStoreAddr());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView tel;
        TextView address;
    }
}
