/*
 * Checks that feedback text was entered, then sets the activity's request address and starts its
 * FeedbackTask.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;

class FeedbackSubmitListener implements View.OnClickListener {
	final BackAdviceActivity activity;

	FeedbackSubmitListener(BackAdviceActivity backAdviceActivity) {
		this.activity = backAdviceActivity;
	}

	@Override
	public void onClick(View v) {
		// Blank input only shows a prompt; no request address is set and no task is started.
		if (StringUtil.isEmpty(activity.feedbackInput.getText().toString())) {
			ToastUtils.show(activity, "请填写反馈内容");
		} else {
			// requestUrl is assigned before the task is created and executed, so the new
			// FeedbackTask can read it from the activity.
			activity.requestUrl = PlaceholderFormatter
					.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/addFeedbackContent");
			activity.new FeedbackTask(activity).execute();
		}
	}
}
