/*
 * Owns the one camera used for scanning and the framing rectangle shown on screen and applied to
 * frames. init creates the shared instance and get returns null before that. open must succeed
 * before any preview, frame or focus request, and those requests do nothing without a camera or
 * while not previewing. Frames and focus results go out as Handler messages through the two
 * callback objects made in the constructor, and both framing rectangles are computed once and then
 * cached.
 */
package com.renverix.bacco.barcode;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机: 打开/关闭, 预览, 取一帧, 对焦, 取景框
 */
public final class CameraManager {

	private static final int MIN_FRAME_WIDTH = 240;
	private static final int MIN_FRAME_HEIGHT = 240;
	private static final int MAX_FRAME_WIDTH = 480;
	private static final int MAX_FRAME_HEIGHT = 360;

	private static CameraManager cameraManager;

	final CameraConfigManager configManager;
	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean initialized;
	private boolean previewing;
	private final PreviewFrameCallback previewFrameCallback;
	private final AutoFocusCallback autoFocusCallback;

	/**
	 * Later calls keep the first instance and ignore their context.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		configManager = new CameraConfigManager(context);
		previewFrameCallback = new PreviewFrameCallback(configManager, true);
		autoFocusCallback = new AutoFocusCallback();
	}

	public void open(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				// Camera.open returns null when there is no back-facing camera, so callers get an
				// exception instead of a null camera.
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
			// Screen and preview sizes are read on the first open only; later opens reapply the
			// stored preview size.
			if (!initialized) {
				initialized = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);
		}
	}

	public void close() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public Camera getCamera() {
		return camera;
	}

	void startPreview() {
		// The previewing flag turns a repeated start or stop into a no-op.
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewFrameCallback.requestPreviewFrame(null, 0);
			// With the focus handler cleared, an autofocus callback that arrives after the stop
			// sends no message.
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** 预览的下一帧以 message 发给 handler */
	void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewFrameCallback.requestPreviewFrame(handler, message);
			// A one-shot callback delivers a single frame, so every decode cycle must call this
			// again.
			camera.setOneShotPreviewCallback(previewFrameCallback);
		}
	}

	void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/** 取景框在屏幕上的位置 */
	public Rect getFramingRect() {
		Point screenResolution = configManager.getScreenResolution();
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			// Example for a 720x1280 screen: width min(max(540,240),480)=480, height
			// min(max(960,240),360)=360, offsets 120 and 460, giving the rectangle
			// (120,460,600,820).
			int width = Math.min(Math.max(screenResolution.x * 3 / 4, MIN_FRAME_WIDTH), MAX_FRAME_WIDTH);
			int height = Math.min(Math.max(screenResolution.y * 3 / 4, MIN_FRAME_HEIGHT), MAX_FRAME_HEIGHT);
			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
		}
		return framingRect;
	}

	/** 取景框在(转成竖屏的)预览帧中的位置 */
	Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = new Rect(getFramingRect());
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			// Screen x is scaled to the rotated frame's width (the camera height) and screen y to
			// its height (the camera width); e.g. with a 1920x1080 preview, left 120 becomes 180
			// and top 460 becomes 690.
			rect.left = rect.left * cameraResolution.y / screenResolution.x;
			rect.right = rect.right * cameraResolution.y / screenResolution.x;
			rect.top = rect.top * cameraResolution.x / screenResolution.y;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	CropLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		// width and height are those of the already rotated frame, so the portrait rectangle crops
		// it directly.
		return new CropLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
	}
}
