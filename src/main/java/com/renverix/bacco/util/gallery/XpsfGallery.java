/*
 * Gallery that moves one item per fling. onFling is replaced by a single D-pad key press: left
 * when the horizontal velocity is positive, right otherwise.
 */
package com.renverix.bacco.util.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 新品首发画廊: 每次滑动只移动一项
 */
public class XpsfGallery extends Gallery {

	public XpsfGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
