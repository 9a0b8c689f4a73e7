/*
 * Runs on the decode thread. For each decode message it rotates the landscape frame to portrait,
 * crops it to the framing rectangle, tries the configured formats, and reports success with the
 * cropped bitmap, or failure, to the activity's handler. A quit message ends the thread's looper.
 */
package com.renverix.bacco.barcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renverix.bacco.R;
import com.renverix.bacco.activity.CaptureActivity;

import java.util.Hashtable;

/**
 * 解码一帧预览, 把结果 (decode_succeeded / decode_failed) 发给页面的 handler
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// arg1 and arg2 carry the frame width and height, and obj carries the frame bytes.
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	/**
	 * 解码取景框内的图像; 相机帧是横的, 竖屏时先转90度
	 */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Rotates clockwise: with width 4 and height 3, pixel (0,0) lands at index 2, the
				// end of the new first row, and pixel (0,2) lands at index 0. Only the first
				// width*height bytes are moved; the rest of the copy stays zero.
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		int tmp = width;
		width = height;
		height = tmp;

		CropLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// 没有找到码
		} finally {
			// Reset after every attempt, found or not, so reader state from one frame does not
			// carry into the next.
			multiFormatReader.reset();
		}

		if (rawResult != null) {
			Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable(DecodeThread.BARCODE_BITMAP, source.toBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
			message.sendToTarget();
		}
	}
}
