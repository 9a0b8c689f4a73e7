/*
 * Moves from a code result screen to the shake screen, carrying the result's actId and id in the
 * launch bundle.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class CodeResultShakeListener implements View.OnClickListener {
	final CodeResultActivity activity;

	CodeResultShakeListener(final CodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// finish() only schedules the close, so launching ShakeActivity afterwards still works
		// from this activity.
		activity.finish();
		Bundle bundle = new Bundle();
		bundle.putString("actId", activity.resultCode.getActId());
		bundle.putString("id", activity.resultCode.getId());
		ActivityUtil.startActivity(activity, ShakeActivity.class, bundle);
	}
}
