/*
 * Handler that calls OptionSearchActivity.refreshOptions when message 0 arrives. The base handling
 * runs first, and any other code does nothing further.
 */
package com.renverix.bacco.activity;

import android.os.Handler;
import android.os.Message;

class OptionSearchHandler extends Handler {
    final OptionSearchActivity activity;

    OptionSearchHandler(OptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 显示数据
                activity.refreshOptions();
                break;
        }
    }
}
