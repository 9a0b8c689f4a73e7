/*
 * Defers one disk rotation: it carries an angle and a duration and, when run, passes both
 * unchanged to GameActivity.rotateDisk.
 */
package com.elribex.test103;

/**
 * 
 * 动画执行线程
 *
 */
class GameAnimationRunnable implements Runnable {

	final GameActivity activity;
	private final float angle;
	private final int duration;
	GameAnimationRunnable(final GameActivity act, final float angle, final int duration) {
		this.activity = act;
		this.angle = angle;
		this.duration = duration;
	}

	@Override
	public void run() {
		this.activity.rotateDisk(this.angle, this.duration);
		
	}

}
