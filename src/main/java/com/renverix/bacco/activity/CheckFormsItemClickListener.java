/*
 * Opens CheckFormActivity for the Order in a list row when that row of the CheckFormsActivity list
 * is tapped.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renverix.bacco.entity.Order;
import com.renverix.bacco.util.ActivityUtil;

class CheckFormsItemClickListener implements AdapterView.OnItemClickListener {
	final CheckFormsActivity activity;

	CheckFormsItemClickListener(CheckFormsActivity checkFormsActivity) {
		this.activity = checkFormsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires the list's adapter to hold Order items; any other item type throws
		// ClassCastException here.
		Order order = (Order) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		// The order is passed as a Serializable under the key "order", so the target must read
		// that same key.
		bundle.putSerializable("order", order);
		ActivityUtil.startActivity(activity, CheckFormActivity.class, bundle);

	}

}
