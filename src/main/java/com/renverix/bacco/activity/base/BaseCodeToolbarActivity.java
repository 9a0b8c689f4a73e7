/*
 * After the title bar is set up, adds the scan toolbar below the page. Its radio tabs share one
 * listener that opens the matching screen, and the tab for toolbarMode is checked.
 */
package com.renverix.bacco.activity.base;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.CaptureActivity;
import com.renverix.bacco.activity.CodeHistory;
import com.renverix.bacco.activity.SpecialmenuActivity;
import com.renverix.bacco.activity.ZjSolution;

/**
 * 带标题栏和底部扫码工具栏 (svToolbar) 的页面基类
 */
public class BaseCodeToolbarActivity extends BaseSimpleTitleActivity {
	/** 扫码工具栏中标出的标签: 1 首页, 2 扫码, 3 扫码历史, 4 中奖情况 */
	public int toolbarMode;

	@Override
	protected void initBars() {
		super.initBars();
		RadioGroup tabs = (RadioGroup) addToolbar(R.layout.code_toolbar).findViewById(R.id.main_radio);
		// toolbarMode is 1-based here: toolbarMode - 1 indexes both the target array and the radio
		// children. It must be 1 to 4, and the radio children must be in the same order as the
		// targets.
		ToolbarTabListener tabListener = new ToolbarTabListener(this, new Class[] { SpecialmenuActivity.class,
				CaptureActivity.class, CodeHistory.class, ZjSolution.class }, toolbarMode - 1);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setOnClickListener(tabListener);
		}
		((RadioButton) tabs.getChildAt(toolbarMode - 1)).setChecked(true);
	}
}
