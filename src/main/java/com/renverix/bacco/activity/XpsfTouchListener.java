package com.renverix.bacco.activity;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件
 *
 */
class XpsfTouchListener implements View.OnTouchListener {
	
	final XpsfActivity.XpsfBrandAdapter holder;
	XpsfTouchListener(XpsfActivity.XpsfBrandAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			holder.touchPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			PointF p = new PointF(event.getX(), event.getY());
			float xDiff = Math.abs(holder.touchPoint.x - p.x);
			if (xDiff > 5) {
				holder.scrollEnabled = true;
			} else {
				holder.scrollEnabled = false;
			}
			break;
		}
		holder.gallery.onTouchEvent(event);
		return false;
	}
}
