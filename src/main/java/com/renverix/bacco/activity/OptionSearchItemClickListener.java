/*
 * Item click handler for the option search list. A second click on the same row within two seconds
 * returns that option, and every click marks the clicked row as selected.
 */
package com.renverix.bacco.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.BundleFactory;

/**
 * 点击选项事件
 */
class OptionSearchItemClickListener implements AdapterView.OnItemClickListener {
    final OptionSearchActivity activity;

    OptionSearchItemClickListener(OptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // 2秒之内同一项双击
        if (System.currentTimeMillis() - this.activity.lastClickTime <= 2000
                && this.activity.adapter.selectedPosition == position) {
            // 获取单选的值
            ActivityUtil.finishActivityWithResult(activity, Activity.RESULT_OK, BundleFactory.build("position",
                    this.activity.indexOfOption(this.activity.adapter.selectedPosition)));
        }
        // The time is recorded after the check. For example, a click at 0 ms and another at 1500
        // ms on the same row finish the screen, while a second click at 2500 ms only reselects the
        // row.
        this.activity.lastClickTime = System.currentTimeMillis();

        // 设置选择的选项为选中状态
        this.activity.adapter.selectedPosition = position;
        // Redraws the rows so the new selectedPosition shows.
        this.activity.adapter.notifyDataSetChanged();
    }
}
