/*
 * Switch listener that sets loginInfo's auto-update flag to "1" when checked or "0" otherwise,
 * saves the whole loginInfo under "logininfo", and shows the login_on or login_off background.
 */
package com.renverix.bacco.activity;

import android.widget.CompoundButton;

import com.renverix.bacco.R;
import com.renverix.bacco.util.SharedPreferencesUtil;

class SettingAutoUpdateListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingAutoUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 自动更新
            activity.loginInfo.setAutoUpdate("1");
            // This uses the same key and object as the other setting switches, so each save also
            // carries their latest values.
            SharedPreferencesUtil.getInstance().putObject("logininfo", activity.loginInfo);
            activity.autoUpdateBox.setBackgroundResource(R.drawable.login_on);
        } else {
            // 手动更新
            activity.loginInfo.setAutoUpdate("0");
            SharedPreferencesUtil.getInstance().putObject("logininfo", activity.loginInfo);
            activity.autoUpdateBox.setBackgroundResource(R.drawable.login_off);
        }
    }
}
