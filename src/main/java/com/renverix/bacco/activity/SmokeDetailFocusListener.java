/*
 * Whenever focus moves anywhere in the view tree, scrolls the detail scroll view to the top; the
 * scroll target is clamped, so -100 ends at 0.
 */
package com.renverix.bacco.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class SmokeDetailFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

	final SmokeDetailActivity activity;

	SmokeDetailFocusListener(SmokeDetailActivity smokeDetailActivity) {
		activity = smokeDetailActivity;
	}

	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		activity.scrollView.smoothScrollTo(0, -100);
	}

}
