/*
 * Switch listener for sound effects that writes "1" or "0" into loginInfo's music field, saves
 * loginInfo under "logininfo", and shows music_on or music_off as the switch background.
 */
package com.renverix.bacco.activity;

import android.widget.CompoundButton;

import com.renverix.bacco.R;
import com.renverix.bacco.util.SharedPreferencesUtil;

class SettingMusicListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingMusicListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 打开音效
            this.activity.loginInfo.setMusic("1");
            // SettingActivity's loginInfo is shared by all of its switch listeners, so this write
            // also saves their latest values.
            SharedPreferencesUtil.getInstance().putObject("logininfo", this.activity.loginInfo);
            activity.musicBox.setBackgroundResource(R.drawable.music_on);
        } else {
            // 关闭音效
            activity.loginInfo.setMusic("0");
            SharedPreferencesUtil.getInstance().putObject("logininfo", activity.loginInfo);
            activity.musicBox.setBackgroundResource(R.drawable.music_off);
        }
    }
}
