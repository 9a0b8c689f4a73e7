/*
 * Adapter for the marketing campaign list, where each row shows the campaign name, title, a
 * begin--end time range and a picture. The picture URL is a fixed server path plus the campaign's
 * picture path. It is stored as the ImageView's tag and handed to ImageLoader together with the
 * ListView this adapter feeds.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Marketer;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 营销活动列表
 *
 */
public class MarketingListAdapter extends BaseListAdapter {
	/**
	 * The list this adapter fills, passed on to ImageLoader with every image request.
	 */
	private final ListView listView;

	public MarketingListAdapter(Context context, List list, ListView listView) {
		super(context, list);
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.marketing_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_marketing);
			holder.title = (TextView) convertView.findViewById(R.id.marketing_title);
			holder.subject = (TextView) convertView.findViewById(R.id.marketing_subject);
			holder.time = (TextView) convertView.findViewById(R.id.marketing_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Marketer marketer = (Marketer) items.get(position);
		holder.title.setText(marketer.getActName());
		holder.subject.setText(marketer.getActTitle());
		// Begin and end times are joined by two dashes, so A and B appear as A--B.
		holder.time.setText(marketer.getBeginTime() + "--" + marketer.getEndTime());
		String url = "http://portal.example:18000/assets/" + marketer.getActPicUrl();
		// The tag is set before the load call, so a recycled row's ImageView always names the URL
		// that the current row wants, not the one from its earlier row.
		holder.image.setTag(url);
		ImageLoader.getInstance().load(holder.image, url, R.drawable.loading1, listView);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView subject;
		TextView time;
	}
}
