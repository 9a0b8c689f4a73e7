/*
 * Switch listener that stores the auto-login choice as "1" or "0" in the activity's loginInfo,
 * saves that whole object under the "logininfo" preference key, and swaps the switch background
 * between on and off.
 */
package com.renverix.bacco.activity;

import android.widget.CompoundButton;

import com.renverix.bacco.R;
import com.renverix.bacco.util.SharedPreferencesUtil;

class SettingAutoLoginListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingAutoLoginListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 自动登陆
            this.activity.loginInfo.setAutoLogin("1");
            // The full object is rewritten, so the other settings held in loginInfo are saved
            // along with this one.
            SharedPreferencesUtil.getInstance().putObject("logininfo", this.activity.loginInfo);
            activity.autoLoginBox.setBackgroundResource(R.drawable.login_on);
        } else {
            // 手动登陆
            activity.loginInfo.setAutoLogin("0");
            SharedPreferencesUtil.getInstance().putObject("logininfo", activity.loginInfo);
            activity.autoLoginBox.setBackgroundResource(R.drawable.login_off);
        }
    }
}
