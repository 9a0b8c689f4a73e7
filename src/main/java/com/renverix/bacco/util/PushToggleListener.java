/*
 * Click handler for PushDialog's toggle image that flips the dialog's noPushState between 0 and 1
 * and saves the matching nopush flag.
 */
package com.renverix.bacco.util;

import android.view.View;
import android.widget.ImageView;

import com.renverix.bacco.R;

class PushToggleListener implements View.OnClickListener {
	final PushDialog dialogOwner;
	private final ImageView toggleView;

    PushToggleListener(PushDialog dialogOwner, ImageView toggleView) {
        this.dialogOwner = dialogOwner;
        this.toggleView=toggleView;
    }


	@Override
	public void onClick(View v) {

		// The image, the shared state and the stored preference are changed together, so the three
		// stay in step.
		if (dialogOwner.noPushState == 0) {
			toggleView.setBackgroundResource(R.drawable.open_select);
			dialogOwner.noPushState = 1;
			SharedPreferencesUtil.getInstance().putBoolean("nopush", true);
		} else {
			toggleView.setBackgroundResource(R.drawable.open_unselect);
			dialogOwner.noPushState = 0;
			SharedPreferencesUtil.getInstance().putBoolean("nopush", false);
		}
	}
}
