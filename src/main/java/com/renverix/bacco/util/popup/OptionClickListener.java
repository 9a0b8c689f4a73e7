/*
 * Handles a tap on one option button. It unhighlights the group's "all" button, marks the option
 * whose id equals the tapped view's tag as selected, clears every other option in the group, and
 * redraws the grid.
 */
package com.renverix.bacco.util.popup;

import android.view.View;

import com.renverix.bacco.entity.Option;
import com.renverix.bacco.util.StringUtil;

class OptionClickListener implements View.OnClickListener {
	final SmokeSearchPopup.OptionAdapter adapter;

	OptionClickListener(SmokeSearchPopup.OptionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.popup.setButtonSelected(adapter.button, false);
		for (Object item : adapter.items) {
			// The tag holds the option id that OptionAdapter.getView stored on the button.
			if (StringUtil.equals2(((Option) item).getId(), v.getTag()
					.toString())) {
				((Option) item).setSelect(true);
			} else {
				if (((Option) item).isSelect()) {
					((Option) item).setSelect(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}
