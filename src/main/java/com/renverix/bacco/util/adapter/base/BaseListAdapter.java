/*
 * Generic list adapter that holds a raw item list and a layout inflater for subclasses. Count,
 * item and id all come from the list, while getView returns null here, so a subclass must override
 * it to draw rows.
 */
package com.renverix.bacco.util.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/** 基本adapter,子类实现getView */
public class BaseListAdapter extends BaseAdapter {

	public Context context;
	public List items;
	protected LayoutInflater inflater;

	/**
	 * A null list is replaced by an empty LinkedList so getCount never hits null; any other list
	 * is kept by reference.
	 */
	public BaseListAdapter(Context context, List l) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (l == null) {
			items = new LinkedList();
		} else {
			items = l;
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
