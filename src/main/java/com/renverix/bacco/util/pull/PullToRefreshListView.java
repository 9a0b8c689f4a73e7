/*
 * Pull-to-refresh container around a new ListView that is ready to pull only when the first item
 * is shown and its top edge has not scrolled above the list.
 */
package com.renverix.bacco.util.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新的列表
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		View first = refreshableView.getChildAt(0);
		// An empty list has no child, so it counts as being at the top.
		return refreshableView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= 0);
	}
}
