/*
 * Adapter for the user's prize history, filling each row with the gift name, count and draw date
 * of a Gift item. Rows are recycled: the first inflation stores a ViewHolder in the view tag, and
 * later calls read it back.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Gift;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 我的中奖记录: 奖品, 数量, 摇奖日期
 */
public class GiftListAdapter extends BaseListAdapter {

	public GiftListAdapter(Context context, List list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gift_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.gift_name);
			holder.number = (TextView) convertView.findViewById(R.id.gift_number);
			holder.date = (TextView) convertView.findViewById(R.id.gift_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every element of items must be a Gift, or this cast throws.
		Gift gift = (Gift) items.get(position);
		holder.name.setText(gift.getGiftName());
		holder.number.setText(gift.getGiftNumber());
		holder.date.setText(gift.getShakeDate());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView number;
		TextView date;
	}
}
