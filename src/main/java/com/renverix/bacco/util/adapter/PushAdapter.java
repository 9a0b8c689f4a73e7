/*
 * Lists push messages as single text rows, each prefixed with a bracketed label chosen by its push
 * type.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.PushItem;
import com.renverix.bacco.util.StringUtil;

import java.util.List;

/**
 * 显示PushItem
 */
public class PushAdapter extends BaseAdapter {
    /**
     * Every element must be a PushItem; getPushItem and getView cast without checking.
     */
    private final List items;
    private final LayoutInflater inflater;

    public Object getItem(int position) {
        return getPushItem(position);
    }

    public PushAdapter(Context context, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Typed access that getItem uses, so callers can skip the cast.
     */
    public PushItem getPushItem(int position) {
        return (PushItem) items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PushItem item = (PushItem) items.get(position);
        ViewHolder holder;
        // Inflated once per new row; reused rows keep their TextView in the ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.push_dialog_textview, null);
            holder.text = (TextView) convertView.findViewById(R.id.tvPush);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Types "1" to "4" map to announcement, new product, marketing event and other; any other
        // type leaves no prefix. Type "2" with info "X" shows "[新品] X".
        String pushType = "";
        if (StringUtil.equals2(item.getPushType(), "1")) {
            pushType = "[公告] ";
        } else if (StringUtil.equals2(item.getPushType(), "2")) {
            pushType = "[新品] ";
        } else if (StringUtil.equals2(item.getPushType(), "3")) {
            pushType = "[营销活动] ";
        } else if (StringUtil.equals2(item.getPushType(), "4")) {
            pushType = "[其他] ";
        }

        holder.text.setText(pushType + item.getPushInfo());
        return convertView;
    }

    static class ViewHolder {
        TextView text;
    }
}
