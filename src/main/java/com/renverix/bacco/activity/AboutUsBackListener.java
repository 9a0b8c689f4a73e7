/*
 * Closes the about screen when its back control is clicked by finishing the owning
 * AboutUsActivity.
 */
package com.renverix.bacco.activity;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsBackListener(final AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
