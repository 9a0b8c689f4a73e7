/*
 * List adapter for a horizontal bar of gifts, each cell showing the gift's image and name. Cells
 * are reused through a ViewHolder kept in the view tag. The image is requested from ImageLoader
 * with a fixed server path joined to the gift's image path, passing R.drawable.phone1 as the third
 * argument.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Gift;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 奖品图片和名称 (横向的奖品栏)
 */
public class GiftImageAdapter extends BaseListAdapter {

	public GiftImageAdapter(Context context, List list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A cell is inflated only when the list offers no recycled view; otherwise the holder
		// stored in the recycled view's tag avoids repeating the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zjimgbar, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.zj_image);
			holder.name = (TextView) convertView.findViewById(R.id.zj_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Gift gift = (Gift) items.get(position);
		holder.name.setText(gift.getName());
		ImageLoader.getInstance().load(holder.image, "http://service.example:18000/assets/" + gift.getImgUrl(),
				R.drawable.phone1);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
