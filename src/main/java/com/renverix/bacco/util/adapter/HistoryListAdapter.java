/*
 * Adapter for scan history rows, each showing a ResultCode's title, its id behind a number label,
 * and the points earned. Views are reused through a ViewHolder kept in the row tag.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.ResultCode;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 扫码历史: 标题, 编号, 获得积分
 */
public class HistoryListAdapter extends BaseListAdapter {

	public HistoryListAdapter(Context context, List list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.history_name);
			holder.id = (TextView) convertView.findViewById(R.id.history_id);
			holder.points = (TextView) convertView.findViewById(R.id.history_points);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every element of items must be a ResultCode; any other type fails this cast.
		ResultCode code = (ResultCode) items.get(position);
		holder.name.setText(code.getTitle());
		// The label is prefixed here, so an id of 42 is shown as 编号:42.
		holder.id.setText("编号:" + code.getId());
		holder.points.setText(code.getPoints());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView id;
		TextView points;
	}
}
