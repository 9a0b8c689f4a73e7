/*
 * Switch listener that records the push choice twice: as "1" or "0" in loginInfo saved under
 * "logininfo", and as the inverted boolean "nopush". Checking the switch therefore stores nopush
 * as false.
 */
package com.renverix.bacco.activity;

import android.widget.CompoundButton;

import com.renverix.bacco.R;
import com.renverix.bacco.util.SharedPreferencesUtil;

class SettingAutoPushListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingAutoPushListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 接受推送消息
            activity.loginInfo.setAutoPush("1");
            SharedPreferencesUtil.getInstance().putObject("logininfo", activity.loginInfo);
            // This flag is kept opposite to autoPush, so the two must always be updated together
            // or readers of the two keys will disagree.
            SharedPreferencesUtil.getInstance().putBoolean("nopush", false);
            activity.pushBox.setBackgroundResource(R.drawable.music_on);
        } else {
            // 推送消息不再显示
            activity.loginInfo.setAutoPush("0");
            SharedPreferencesUtil.getInstance().putObject("logininfo", activity.loginInfo);
            SharedPreferencesUtil.getInstance().putBoolean("nopush", true);
            activity.pushBox.setBackgroundResource(R.drawable.music_off);
        }
    }
}
