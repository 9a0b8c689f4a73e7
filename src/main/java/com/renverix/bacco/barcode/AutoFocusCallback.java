/*
 * Turns each finished autofocus into one delayed message to a handler, so the receiver can decide
 * whether to focus again. setHandler must be called before each Camera.autoFocus call, because the
 * handler is dropped after it sends one message; setting it to null beforehand makes a late
 * callback send nothing.
 */
package com.renverix.bacco.barcode;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 对焦完成后, 隔一段时间再通知 handler 重新对焦
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {

	/**
	 * Gap between one focus pass finishing and the next request, 1.5 seconds.
	 */
	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

	private Handler autoFocusHandler;
	private int autoFocusMessage;

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			// The message's obj is the boxed success flag, and clearing the handler afterwards
			// keeps one focus pass from sending twice.
			autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTOFOCUS_INTERVAL_MS);
			autoFocusHandler = null;
		}
	}
}
