/*
 * Runs on the Timer's thread and only posts message code 1 to the service's checkHandler, so the
 * check itself runs on that handler's thread.
 */
package com.renverix.bacco.service;

import android.os.Message;

import java.util.TimerTask;

class PushTimerTask extends TimerTask {

	final PushService service;

	PushTimerTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		this.service.checkHandler.sendMessage(msg);
	}
}
