/*
 * Marks the tapped row as checked, relying on the parent being a ListView; whether other rows
 * uncheck depends on the list's choice mode.
 */
package com.elribex.test103;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemCheckListener implements AdapterView.OnItemClickListener {

	final ListPrizeView prizeListView;
	
	ListItemCheckListener(final ListPrizeView listPrizeView) {
		this.prizeListView = listPrizeView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		final ListView listView = (ListView)parent;
		listView.setItemChecked(position, true);
		
	}

}
