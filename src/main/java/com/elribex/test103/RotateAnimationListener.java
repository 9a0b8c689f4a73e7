/*
 * Finishes a draw once the disk's spin animation ends: it re-enables the buttons, clears spinning,
 * shows the prize, stops the rotate sound and stops the arrow lights. Start and repeat events are
 * ignored.
 */
package com.elribex.test103;

import android.view.animation.Animation;

/**
 * 
 * 抽奖动画结束监听器
 *
 */
class RotateAnimationListener implements Animation.AnimationListener {

	final GameActivity activity;
	RotateAnimationListener(final GameActivity act) {
		this.activity = act;
	}
	@Override
	public void onAnimationEnd(final Animation animation) {
		this.activity.enableButtons();
		this.activity.spinning = false;
		this.activity.showPrize();
		this.activity.stopSound(R.raw.rotate);
		this.activity.arrowLayout.stop();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {}

	@Override
	public void onAnimationStart(final Animation animation) {}

}
