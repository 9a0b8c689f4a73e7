/*
 * Runs one tick of the ending flash for an ArrowLayout while its state is 2: each tick counts
 * finalIndex down and toggles every arrow, and the last tick resets the arrows and returns the
 * layout to state 0.
 */
package com.elribex.test103;

import android.view.View;
import android.widget.ImageView;

/**
 * 
 * 结束流水灯线程
 *
 */
class ArrowFlashRunnable implements Runnable {

	final ArrowLayout arrowLayout;
	ArrowFlashRunnable(final ArrowLayout layout) {
		this.arrowLayout = layout;
	}
	@Override
	public void run() {
		if(this.arrowLayout.state != 2) {
			// 状态变化
			return;
		}
		// 流水灯闪动若干次数
		this.arrowLayout.finalIndex--;
		// Starting from finalIndex 3, the first two ticks toggle the arrows and the third resets
		// them; a start at 0 or below resets on the first tick.
		if(this.arrowLayout.finalIndex <= 0) {
			this.arrowLayout.finalIndex = 0;
			this.arrowLayout.resetArrows();
			this.arrowLayout.state = 0;
		}
		else {
			// 交替显示
			for(int i = 0; i < this.arrowLayout.arrowIcons.length; i++) {
				final ImageView arrow = this.arrowLayout.arrowIcons[i];
				arrow.setVisibility(arrow.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			}
		}
	}

}
