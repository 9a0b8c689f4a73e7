/*
 * Vertical layout that wraps one subclass-made view and turns a downward drag from the top into a
 * refresh request. onInterceptTouchEvent records the press point and takes over the gesture once a
 * move goes downward while the content is at the top and no refresh is pending. onTouchEvent then
 * fires the listener on release if the drag reached 60 dp. refreshing stays true until
 * onRefreshComplete and blocks new pulls until then.
 */
package com.renverix.bacco.util.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器: 内容视图在顶部时向下拉过一定距离并松开, 通知OnRefreshListener,
 * 直到onRefreshComplete前不再重复通知
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 触发刷新的下拉距离(dp) */
	private static final int PULL_DISTANCE_DIP = 60;

	final T refreshableView;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private boolean beingDragged;
	private float initialMotionY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// This runs inside the base constructor, before the subclass constructor body, so
		// implementations must not rely on subclass fields being set.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容是否已滚到顶部 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			initialMotionY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move from the top starts a pull; any other move leaves beingDragged
			// false, so the child keeps receiving the gesture.
			if (!refreshing && event.getY() > initialMotionY && isReadyForPull()) {
				beingDragged = true;
			}
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			// The threshold scales with density: at density 2.0 a drag of 120 px or more triggers
			// a refresh, and 119 px does not.
			if (beingDragged && event.getY() - initialMotionY
					>= PULL_DISTANCE_DIP * getResources().getDisplayMetrics().density) {
				refreshing = true;
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			}
			beingDragged = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}
}
