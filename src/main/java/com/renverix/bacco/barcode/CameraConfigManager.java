/*
 * Picks the camera preview size and records the screen size for the scanner.
 * initFromCameraParameters must run before setDesiredCameraParameters or either getter, since it
 * fills both points; CameraManager.open keeps that order and calls it only on the first open. The
 * preview size is chosen in landscape terms, and the display is then turned 90 degrees for
 * portrait.
 */
package com.renverix.bacco.barcode;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 相机参数: 屏幕大小, 最接近屏幕的预览大小; 竖屏显示
 */
final class CameraConfigManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/** 读取屏幕大小, 选出预览大小 */
	void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		screenResolution = new Point(display.getWidth(), display.getHeight());
		// 竖屏时相机的宽高与屏幕相反
		Point screenForCamera = new Point(Math.max(screenResolution.x, screenResolution.y), Math.min(screenResolution.x, screenResolution.y));
		// Example: a 720x1280 portrait screen becomes 1280x720 for the camera, which matches a
		// 1280x720 preview size exactly.
		cameraResolution = findBestPreviewSize(parameters, screenForCamera);
	}

	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
		// This rotates only the on-screen preview; the frame bytes given to callbacks stay
		// landscape, which is why DecodeHandler rotates them itself.
		camera.setDisplayOrientation(90);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	/**
	 * Picks the supported size with the smallest sum of width and height differences; on a tie the
	 * earlier size in the list wins because the test is strict.
	 */
	private static Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {
		Point best = null;
		int bestDiff = Integer.MAX_VALUE;
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				// Example: for a 1280x720 target, 1280x768 scores 0+48=48 and 960x720 scores
				// 320+0=320, so 1280x768 is kept.
				int diff = Math.abs(size.width - screenResolution.x) + Math.abs(size.height - screenResolution.y);
				if (diff < bestDiff) {
					best = new Point(size.width, size.height);
					bestDiff = diff;
				}
			}
		}
		// Reached only when the camera reports no sizes; e.g. 1283x719 is cut down to 1280x712.
		if (best == null) {
			// 预览大小取8的倍数
			best = new Point((screenResolution.x >> 3) << 3, (screenResolution.y >> 3) << 3);
		}
		return best;
	}
}
