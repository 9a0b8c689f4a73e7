/*
 * Binds a list of Seller records to the rows of a list view. getView inflates a row layout only
 * when no recycled row is offered and caches its child views in a ViewHolder stored as the row's
 * tag. It then fills in name, address and phone, a distance cut to two decimals, the business
 * scope, and a star rating derived from the customer level. The caller's list is kept by
 * reference, and getItem and getSeller both cast the element at a position to Seller.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Seller;
import com.renverix.bacco.util.StringUtil;

import java.util.List;

public class SellerListAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return getSeller(position);
	}

	/**
	 * Raw list whose elements must all be Seller objects, because every read casts them.
	 */
	private final List items;
	private final LayoutInflater inflater;

	/**
	 * The context is used only to obtain the inflater and is not kept.
	 */
	public SellerListAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Seller getSeller(int position) {
		return (Seller) this.items.get(position);
	}

	/**
	 * Row ids are just positions, so an id does not follow a seller if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row brings back its holder through getTag, so findViewById runs only for
		// freshly inflated rows.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so layout parameters on the row's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.zbsj_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.zbsj_name);
			holder.address = (TextView) convertView
					.findViewById(R.id.zbsj_address);
			holder.telephone = (TextView) convertView
					.findViewById(R.id.zbsj_telephone);
			holder.rating = (RatingBar) convertView
					.findViewById(R.id.zbsj_rating);
			holder.distance = (TextView) convertView
					.findViewById(R.id.zbsj_distance);
			holder.distanceVoice = (TextView) convertView
					.findViewById(R.id.zbsj_distance_voice);
			holder.businessScope = (MyTextView) convertView
					.findViewById(R.id.zbsj_businessScope);
			holder.lyDistance = (LinearLayout) convertView
					.findViewById(R.id.ly_distance);
			holder.lyBusinessScope = (LinearLayout) convertView
					.findViewById(R.id.ly_businessScope);
			holder.lyDistanceVoice = (LinearLayout) convertView
					.findViewById(R.id.ly_distance_voice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(((Seller) this.items.get(position)).getCustName());
		holder.address.setText(((Seller) this.items.get(position))
				.getCustAddress());
		holder.telephone.setText(((Seller) this.items.get(position))
				.getCustPhoneNumber());
		// The fraction is padded with zeros and then cut two digits after the point, which
		// truncates rather than rounds. For example, "12.3" becomes "12.300000", the point is at
		// index 2, and substring(0, 5) gives "12.30"; "7.456" gives "7.45". A value with no point,
		// such as "15", is shown unchanged.
		String distance = ((Seller) this.items.get(position)).getDistance();
		// 距离保留两位小数
		if (distance.contains(".")) {
			int loc = distance.indexOf(".");
			distance = distance + "00000";
			distance = distance.substring(0, loc + 3);
		}
		// 用文字显示距离
		holder.distance.setText(distance + "米");
		// The voice text gets the same value even though its row is hidden a few lines below.
		holder.distanceVoice.setText(distance + "米");
		// 显示经营范围
		holder.businessScope.setText(":"
				+ ((Seller) this.items.get(position)).getBusinessScope());

		// Visibility is reset on every bind because a recycled row keeps whatever an earlier
		// position set.
		holder.lyDistance.setVisibility(View.VISIBLE);
		holder.lyBusinessScope.setVisibility(View.GONE);
		holder.lyDistanceVoice.setVisibility(View.GONE);
		// Maps the level string to stars. "1", "2" and "3" give that many stars; "4", "41" and
		// "42" give four; "5", "51", "52" and "9" give five. Null, "0" and any other value give
		// zero. Every branch sets a rating, so a recycled row never shows an old one.
		if (StringUtil.equals2("2", ((Seller) this.items.get(position))
				.getCustLevel())) {
			holder.rating.setRating(2.0F);
		} else if (StringUtil.equals2("1", ((Seller) this.items.get(position))
				.getCustLevel())) {
			holder.rating.setRating(1.0F);
		} else if (StringUtil.equals2("3", ((Seller) this.items.get(position))
				.getCustLevel())) {
			holder.rating.setRating(3.0F);
		} else if ((StringUtil.equals2("4", ((Seller) this.items.get(position))
				.getCustLevel()))
				|| (StringUtil.equals2("41", ((Seller) this.items.get(position))
						.getCustLevel()))
				|| (StringUtil.equals2("42", ((Seller) this.items.get(position))
						.getCustLevel()))) {
			holder.rating.setRating(4.0F);
		} else if ((StringUtil.equals2("5", ((Seller) this.items.get(position))
				.getCustLevel()))
				|| (StringUtil.equals2("51", ((Seller) this.items.get(position))
						.getCustLevel()))
				|| (StringUtil.equals2("52", ((Seller) this.items.get(position))
						.getCustLevel()))
				|| (StringUtil.equals2("9", ((Seller) this.items.get(position))
						.getCustLevel()))) {
			holder.rating.setRating(5.0F);
		} else if ((((Seller) this.items.get(position)).getCustLevel() == null)
				|| (StringUtil.equals2("0", ((Seller) this.items.get(position))
						.getCustLevel()))) {
			holder.rating.setRating(0.0F);
		} else {
			holder.rating.setRating(0.0F);
		}

		return convertView;
	}

	/**
	 * Per-row cache of child views, attached with setTag when the row is first inflated.
	 */
	static class ViewHolder {
		TextView name;
		TextView address;
		TextView telephone;
		RatingBar rating;
		TextView distance;
		TextView distanceVoice;
		MyTextView businessScope;
		LinearLayout lyDistance;
		LinearLayout lyBusinessScope;
		LinearLayout lyDistanceVoice;
	}
}
