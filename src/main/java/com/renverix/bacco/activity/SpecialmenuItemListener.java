/*
 * Opens what a tapped push item points to, chosen by its push type string: "1" a notice with its
 * id and title, "2" a brand detail, "3" a load task on the activity, "4" and any other type
 * nothing.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renverix.bacco.entity.PushItem;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.StringUtil;

class SpecialmenuItemListener implements AdapterView.OnItemClickListener {
	final SpecialmenuActivity activity;

	SpecialmenuItemListener(SpecialmenuActivity specialmenuActivity) {
		activity = specialmenuActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's adapter at the tapped position and must be a PushItem.
		PushItem pushItem = (PushItem) parent.getItemAtPosition(position);
		Bundle extras = new Bundle();
		if (StringUtil.isEqual(pushItem.getPushType(), "1")) {

			extras.putString("msgId", pushItem.getPushId());
			extras.putString("msgTitle", pushItem.getPushInfo());
			ActivityUtil.startActivity(activity, NoticeDetailsActivity.class, extras);
		} else {
			if (StringUtil.isEqual(pushItem.getPushType(), "2")) {

				extras.putString("brandId", pushItem.getPushId());
				ActivityUtil.startActivity(activity, SmokeDetailActivity.class, extras);
			} else {
				if (StringUtil.isEqual(pushItem.getPushType(), "3")) {
					// LoadActivityTask is an inner class of the activity, so it is created through
					// that instance with the push id.
					activity.new LoadActivityTask(pushItem.getPushId()).start();
				} else {
					if (StringUtil.isEqual(pushItem.getPushType(), "4")) {
					}
				}
			}
		}
	}
}
