/*
 * When message 1 arrives, moves the notice list to the position that NoticeRotateTask stored in
 * activity.currentPosition; any other code is only passed on to the base Handler.
 */
package com.renverix.bacco.activity;

import android.os.Handler;
import android.os.Message;

class NoticeHandler extends Handler {
    final NoticeActivity activity;

    NoticeHandler(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.noticeList.setSelection(activity.currentPosition);
                break;
        }
        super.handleMessage(msg);
    }
}
