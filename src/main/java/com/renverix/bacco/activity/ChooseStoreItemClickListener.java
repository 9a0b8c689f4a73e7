/*
 * Returns the Store that was tapped in the list to the caller, then finishes ChooseStoreActivity.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renverix.bacco.entity.Store;
import com.renverix.bacco.util.ActivityUtil;

class ChooseStoreItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseStoreActivity activity;

	ChooseStoreItemClickListener(ChooseStoreActivity chooseStoreActivity) {
		this.activity = chooseStoreActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> listViewStore, View view,
			int position, long id) {
		// The cast requires the adapter to hold Store items.
		Store store = (Store) listViewStore.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("store", store);
		// The bundle holds the store under the key "store" and is handed back along with result
		// code 0.
		ActivityUtil.finishActivityWithResult(activity, 0, bundle);
	}
	
}
