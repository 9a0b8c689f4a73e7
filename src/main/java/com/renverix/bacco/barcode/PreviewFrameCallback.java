/*
 * Passes a single camera preview frame to whichever Handler last armed it through
 * requestPreviewFrame. The frame goes out as a message whose arg1 and arg2 are the camera
 * resolution and whose obj is the raw frame bytes. After the message is sent, the handler is
 * cleared, so each further frame is only logged until requestPreviewFrame is called again.
 */
package com.renverix.bacco.barcode;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.renverix.bacco.util.LogUtil;

final class PreviewFrameCallback implements Camera.PreviewCallback {
	private static final String TAG = PreviewFrameCallback.class.getSimpleName();

	private final CameraConfigManager configManager;
	private final boolean oneShot;
	private Handler handler;
	private int messageWhat;

	PreviewFrameCallback(final CameraConfigManager configManager, final boolean oneShot) {
		this.configManager = configManager;
		this.oneShot = oneShot;
	}

	void requestPreviewFrame(final Handler handler, final int messageWhat) {
		this.handler = handler;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onPreviewFrame(final byte[] data, final Camera camera) {
		final Point cameraResolution = configManager.getCameraResolution();
		// When oneShot is false, this frame also removes the callback from the camera.
		if (!oneShot) {
			camera.setPreviewCallback(null);
		}

		if (handler != null) {
			final Message message = handler.obtainMessage(messageWhat, cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			handler = null;
		} else {
			LogUtil.debug(TAG, "Got preview callback, but no handler for it");
		}
	}
}
