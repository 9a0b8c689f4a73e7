/*
 * Gallery adapter over a list of image URL strings. loadImages builds one full-size, fit-centred
 * ImageView per URL up front and starts each load. getView then hands back those prebuilt views by
 * position and ignores any recycled view.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.renverix.bacco.R;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * Gallery中的网络图片(图片地址的集合)
 *
 */
public class ImageUrlGalleryAdapter extends BaseListAdapter {
	private ImageView[] images;

	public ImageUrlGalleryAdapter(Context context, List imageUrls) {
		super(context, imageUrls);
	}

	/**
	 * 为每张图片生成ImageView并开始加载
	 */
	public void loadImages() {
		// Must run before the gallery asks for views, because getView reads this array; it is
		// sized to the item count at call time, so items added later get no view.
		images = new ImageView[items.size()];
		for (int i = 0; i < items.size(); i++) {
			ImageView image = new ImageView(context);
			image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().load(image, (String) items.get(i), R.drawable.onloading);
			images[i] = image;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return images[position];
	}
}
