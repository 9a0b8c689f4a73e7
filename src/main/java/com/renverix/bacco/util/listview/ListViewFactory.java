/*
 * Creates a plain ListView in code for the given context.
 */
package com.renverix.bacco.util.listview;

import android.content.Context;
import android.widget.ListView;

/**
 * 创建代码中使用的列表视图
 */
public class ListViewFactory {

	public static ListView createListView(Context context) {
		return new ListView(context);
	}
}
