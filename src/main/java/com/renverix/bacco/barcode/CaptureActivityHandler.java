/*
 * Runs the scan loop on the main thread: it starts the decode thread and the preview, asks the
 * camera for one frame at a time for DecodeHandler, and hands a decoded result to the activity.
 * The state moves to SUCCESS on a decode, back to PREVIEW on a failure, and to DONE on quit.
 * Autofocus keeps repeating only while the state is PREVIEW.
 */
package com.renverix.bacco.barcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renverix.bacco.R;
import com.renverix.bacco.activity.CaptureActivity;

import java.util.Vector;

/**
 * 扫码页面的消息处理: 开始预览和解码, 对焦, 解码成功时交给页面, 失败时取下一帧
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Set to SUCCESS because restartPreviewAndDecode acts only from SUCCESS; it then switches
		// to PREVIEW and sends the first frame and focus requests.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// 预览中时继续对焦
			if (state == State.PREVIEW) {
				// Each focus pass ends in another auto_focus message, so focusing repeats about
				// every 1.5 seconds until the state leaves PREVIEW.
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			// The bitmap is the cropped frame that DecodeHandler stores under BARCODE_BITMAP; it
			// stays null if the message carries no data.
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			// 没有解出, 取下一帧
			state = State.PREVIEW;
			// Each failure asks for exactly one new frame, so only one frame is in decoding at a
			// time.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/** 停止预览, 结束解码线程 */
	public void quit() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		// The quit message ends the decode thread's looper, which lets the join below return.
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// Drops results the decode thread had already queued, so none reach the activity after
		// quitting.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
