/*
 * ViewPager adapter over a fixed list of prebuilt views. Each page object is the view itself, so
 * isViewFromObject compares identity, instantiateItem adds the view at the given position to the
 * container, and destroyItem removes it again.
 */
package com.renverix.bacco.util.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager中的页面
 */
public class PagerViewAdapter extends PagerAdapter {
	private final List views;

	public PagerViewAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) views.get(position);
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}
}
