/*
 * Timer step that advances the notice position by one, wrapping to the start, and leaves the list
 * change itself to NoticeHandler through message 1.
 */
package com.renverix.bacco.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 公告轮换定时器任务
 */
class NoticeRotateTask extends TimerTask {
    final NoticeActivity activity;

    NoticeRotateTask(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.currentPosition = activity.noticeList.getSelectedItemPosition();
        activity.currentPosition++;
        // With 3 notices and item 2 selected, the new value 3 exceeds the last index 2, so the
        // position wraps to 0.
        if (this.activity.currentPosition > this.activity.noticeItems.size() - 1) {
            activity.currentPosition = 0;
        }
        this.activity.noticeHandler.sendMessage(message);
    }
}
