/*
 * Adapter for a merchant's cigarettes or goods, where each row shows a Smoke item's brand name
 * and, in the norms field, its name.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Smoke;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 商户的卷烟或商品
 *
 */
public class SmokeListAdapter extends BaseListAdapter {

	public SmokeListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and then reused; the ViewHolder kept in the tag spares repeated
		// findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_smoke, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.smoke_name);
			holder.norms = (TextView) convertView.findViewById(R.id.smoke_norms);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Smoke smoke = (Smoke) items.get(position);
		holder.name.setText(smoke.getBrandName());
		// The norms field is filled from getName.
		holder.norms.setText(smoke.getName());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView norms;
	}
}
