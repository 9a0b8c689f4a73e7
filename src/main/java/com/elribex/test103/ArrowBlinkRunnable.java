/*
 * Runs one blink step for an ArrowLayout while its state is 1, showing even-indexed arrows and
 * hiding odd ones on even phases and doing the reverse on odd phases, then advancing the shared
 * phase counter.
 */
package com.elribex.test103;

import android.view.View;

/**
 * 
 * 箭头交替闪动线程
 *
 */
class ArrowBlinkRunnable implements Runnable {

	final ArrowLayout arrowLayout;
	ArrowBlinkRunnable(final ArrowLayout layout) {
		this.arrowLayout = layout;
	}
	@Override
	public void run() {
		// Any other state ends the step without touching the icons, so a state change stops the
		// blinking at the next tick.
		if(this.arrowLayout.state != 1) {
			// 状态变化，跳出
			return;
		}
		// 交替闪动
		for(int i = 0; i < this.arrowLayout.arrowIcons.length; i++) {
			if(this.arrowLayout.phase % 2 == 0) {
				// 单数显示双数隐藏
				this.arrowLayout.arrowIcons[i].setVisibility(i % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
			}
			else {
				// 双数显示单数隐藏
				this.arrowLayout.arrowIcons[i].setVisibility(i % 2 == 0 ? View.INVISIBLE : View.VISIBLE);
			}
		}
		this.arrowLayout.phase++;
	}

}
