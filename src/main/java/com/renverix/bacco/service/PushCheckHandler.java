/*
 * Runs PushService.checkPush when it receives message code 1, which PushTimerTask sends; all other
 * codes are ignored.
 */
package com.renverix.bacco.service;

import android.os.Handler;
import android.os.Message;

class PushCheckHandler extends Handler {

	final PushService service;

	PushCheckHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			this.service.checkPush();
			break;

		default:
			break;
		}
		super.handleMessage(msg);

	}
}
