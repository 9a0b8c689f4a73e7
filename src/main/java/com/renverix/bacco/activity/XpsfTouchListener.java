/*
 * Tells taps from swipes on the brand gallery, then passes every event on to the gallery itself.
 */
package com.renverix.bacco.activity;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件
 *
 */
class XpsfTouchListener implements View.OnTouchListener {
	
	final XpsfActivity.XpsfBrandAdapter adapter;
	XpsfTouchListener(XpsfActivity.XpsfBrandAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking the action drops the pointer index bits. A down at x=100 and an up at x=103
		// gives 3, so scrolled becomes false and the click goes through; an up at x=110 marks a
		// scroll.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			adapter.touchPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			PointF p = new PointF(event.getX(), event.getY());
			float xDiff = Math.abs(adapter.touchPoint.x - p.x);
			if (xDiff > 5) {
				adapter.scrolled = true;
			} else {
				adapter.scrolled = false;
			}
			break;
		}
		adapter.gallery.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the view still handles it.
		return false;
	}
}
