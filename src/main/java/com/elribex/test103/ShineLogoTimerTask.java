/*
 * Timer tick off the UI thread that posts the logo's invalidateTask to its uiHandler, so the
 * redraw runs on that handler's thread.
 */
package com.elribex.test103;

import java.util.TimerTask;

class ShineLogoTimerTask extends TimerTask {
	final ShineLogoView shineLogo;
	ShineLogoTimerTask(final ShineLogoView logoView) {
		this.shineLogo = logoView;
	}

	@Override
	public void run() {
		
		this.shineLogo.uiHandler.post(this.shineLogo.invalidateTask);
		
	}

}
