/*
 * Builds and shows a centered push-message dialog whose list items come from PushAdapter, with a
 * close image and a do-not-push toggle image. showPushDialog inflates the layout first, then wires
 * CancelClickListener and PushToggleListener, adds the list to the layAddView container and sizes
 * the window. The inflated view and window fields must therefore be set before fillListView and
 * setDialogSize run.
 */
package com.renverix.bacco.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renverix.bacco.R;
import com.renverix.bacco.util.adapter.PushAdapter;
import com.renverix.bacco.util.listview.ListViewFactory;

import java.util.List;

public class PushDialog {
	/**
	 * Toggle state shared with PushToggleListener: 0 means unselected and 1 means selected.
	 */
	int noPushState = 0;
	private ListView listView;
	private Activity activity;
	private Window window;
	private View dialogView = null;
	private long pushId;
	private String pushCode;

	public void showPushDialog(Activity act, List list, String pushIdStr,
			String pushCode, AdapterView.OnItemClickListener listener) {
		this.activity = act;
		// parseLong throws NumberFormatException when pushIdStr is not a decimal number, before
		// any dialog is created.
		this.pushId = Long.parseLong(pushIdStr);
		this.pushCode = pushCode;

		final Dialog dialog = new Dialog(act, R.style.dialog_common);

		window = dialog.getWindow();
		dialog.setCancelable(false);

		dialogView = View.inflate(act, R.layout.push_dialog, null);

		final ImageView iClose = (ImageView) dialogView
				.findViewById(R.id.ivClose);
		final ImageView iSelect = (ImageView) dialogView
				.findViewById(R.id.ivSelect);
		
		iClose.setOnClickListener(new CancelClickListener(this ,dialog));
		iSelect.setOnClickListener(new PushToggleListener(this ,iSelect));
		dialog.setCanceledOnTouchOutside(true);
		fillListView(list, act, listener);

		dialog.setContentView(dialogView);
		// A height of 0 keeps the layout height, and the width becomes 80% of the screen, for
		// example 864 px on a 1080 px display.
		setDialogSize(0, 0.8, act);
		dialog.show();
	}

	public void fillListView(List list, Context context,
			AdapterView.OnItemClickListener listener) {
		listView = ListViewFactory.createListView(context);

		PushAdapter adapter = new PushAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);

		addViewToLayout(listView);
	}

	public ViewGroup addViewToLayout(View view) {
		LinearLayout layout = (LinearLayout) dialogView
				.findViewById(R.id.layAddView);
		layout.setVisibility(View.VISIBLE);
		layout.addView(view);
		return layout;
	}

	public void setDialogSize(double h, double w, Activity act) {
		DisplayMetrics dm = ScreenUtils.getDisplayMetrics(act);
		System.out.println(dm.widthPixels);
		System.out.println(dm.heightPixels);
		WindowManager.LayoutParams params = window.getAttributes();
		// A factor of 0 leaves that dimension unchanged; otherwise the screen size is multiplied
		// by the factor and truncated to int.
		if (w != 0) {
			params.width = (int) (dm.widthPixels * w);
		}
		if (h != 0) {
			params.height = (int) (dm.heightPixels * h);
		}
		window.setGravity(Gravity.CENTER);
		window.setAttributes(params);
	}
}
