/*
 * Timer tick that runs off the UI thread and posts the layout's start runnable in state 1 or its
 * stop runnable in state 2 to its handler; any other state does nothing.
 */
package com.elribex.test103;

import java.util.TimerTask;

/**
 * 
 * 流水灯定时器
 *
 */
class ArrowTimerTask extends TimerTask {

	final ArrowLayout arrowLayout;
	ArrowTimerTask(final ArrowLayout layout) {
		
		this.arrowLayout = layout;
		
	}

	@Override
	public void run() {
		
		if(this.arrowLayout.state == 1) {
			this.arrowLayout.handler.post(this.arrowLayout.startTask);
		}
		else if(this.arrowLayout.state == 2) {
			this.arrowLayout.handler.post(this.arrowLayout.stopTask);
		}
		
	}

}
