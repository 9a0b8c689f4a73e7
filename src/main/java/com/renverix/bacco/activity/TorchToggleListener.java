/*
 * Toggles the camera torch on each click, using the activity's torchOn flag as the only record of
 * its state.
 */
package com.renverix.bacco.activity;

import android.view.View;
import android.widget.Toast;

import com.renverix.bacco.R;
import com.renverix.bacco.barcode.TorchController;

class TorchToggleListener implements View.OnClickListener {
	final CaptureActivity activity;

	TorchToggleListener(CaptureActivity captureActivity) {
		this.activity = captureActivity;
	}

	@Override
	public void onClick(View view) {
		// A new TorchController is created on every click, so no controller instance lasts from
		// one click to the next.
		TorchController torch = new TorchController();
		// The flag and the button image are flipped first. Only then does the torch change, and a
		// toast shows the new state: long when turning off, short when turning on.
		if (activity.torchOn) {
			activity.torchOn = false;
			activity.lightButton.setBackgroundResource(R.drawable.torch_off);
			Toast toast = Toast.makeText(activity.getApplicationContext(),
					"关闪光", Toast.LENGTH_LONG);
			toast.show();
			torch.turnOff();
		} else {
			activity.torchOn = true;
			activity.lightButton.setBackgroundResource(R.drawable.torch_on);
			torch.turnOn();
			Toast toast = Toast.makeText(activity.getApplicationContext(),
					"开闪光", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
