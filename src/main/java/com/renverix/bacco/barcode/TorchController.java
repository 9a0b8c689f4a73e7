package com.renverix.bacco.barcode;

import android.hardware.Camera;

public class TorchController {

	boolean torchOn = false;
	Camera camera;

	public void turnOn() {
		try {
			// The camera is looked up on every call. Only the flash mode is changed, and the other
			// parameters are written back as they were read.
			camera = CameraManager.get().getCamera();
		    Camera.Parameters p = camera.getParameters();
		    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		    camera.setParameters(p);
		} catch (Exception e) {
			// Flash not available or camera not opened: ignore
		}
	}

	public void turnOff() {
		try {
			camera = CameraManager.get().getCamera();
		    Camera.Parameters p = camera.getParameters();
		    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		    camera.setParameters(p);
		} catch (Exception e) {
			// Flash not available or camera not opened: ignore
		}
	}
}
