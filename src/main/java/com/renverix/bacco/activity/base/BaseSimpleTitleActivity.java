/*
 * Sets the title bar text in initBars and provides addToolbar, which the toolbar subclasses use to
 * place a bar under the page content.
 */
package com.renverix.bacco.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverix.bacco.R;

/**
 * 带标题栏的页面基类: 标题栏 (布局中 include 的 head: layTop, tvTitle) 显示 titleResId 或 titleText
 */
public class BaseSimpleTitleActivity extends BaseAsyncActivity {
	/** 标题文字资源, 0 表示使用 titleText */
	protected int titleResId;
	protected String titleText;
	/** 标题 (R.id.tvTitle) */
	protected TextView titleView;
	/** 标题栏, 弹出窗口显示在它的下面 */
	public View anchorView;

	@Override
	protected void initBars() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		anchorView = findViewById(R.id.layTop);
		// A resource id takes precedence over titleText. When neither is set, the layout's own
		// title text stays.
		if (titleResId != 0) {
			titleView.setText(titleResId);
		} else if (titleText != null) {
			titleView.setText(titleText);
		}
	}

	/**
	 * 在页面内容的下方加上工具栏
	 * @return 工具栏
	 */
	protected View addToolbar(int toolbarResId) {
		// The page view is moved into a vertical LinearLayout with height 0 and weight 1, so it
		// fills whatever space the toolbar leaves; the toolbar goes below it.
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		View page = content.getChildAt(0);
		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		// The page has to leave content before it can join the new frame, because a view can have
		// only one parent.
		content.removeView(page);
		frame.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// Inflating with attachToRoot false gives the toolbar the frame's layout params and
		// returns the toolbar itself, not the frame.
		View toolbar = getLayoutInflater().inflate(toolbarResId, frame, false);
		frame.addView(toolbar);
		content.addView(frame);
		return toolbar;
	}
}
