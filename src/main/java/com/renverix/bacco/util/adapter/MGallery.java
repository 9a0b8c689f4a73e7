/*
 * A Gallery whose onFling always returns false, so a fling does not carry the gallery on to
 * another item; drags still go through the inherited onScroll.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 封装Gallery，不响应滑动
 */
public class MGallery extends Gallery {

	public MGallery(Context context) {
		super(context);
	}

	public MGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
}
