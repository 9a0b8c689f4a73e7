/*
 * Click listener that cancels the dialog it was built with; PushDialog attaches it to the close
 * image in its layout.
 */
package com.renverix.bacco.util;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PushDialog dialogOwner;
    private final Dialog dialog;

    CancelClickListener(PushDialog dialogOwner, Dialog dialog) {
        this.dialogOwner = dialogOwner;
        this.dialog=dialog;
    }


	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
