/*
 * Dialog button callback from the update check. Pressing the left button starts an
 * UpdateDownloadDialog with the activity's versionInfo, and every other button id does nothing.
 */
package com.renverix.bacco.activity;

import com.renverix.bacco.R;
import com.renverix.bacco.util.DialogBuilder;
import com.renverix.bacco.util.ui.UpdateDownloadDialog;

class SettingDialogCallback implements DialogBuilder.ButtonClickCallback {
    final SettingActivity.CheckUpdateTask task;

    SettingDialogCallback(SettingActivity.CheckUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onButtonClick(int buttonId) {
        switch (buttonId) {

            case R.id.btnLeft:
                new UpdateDownloadDialog(task.activity, task.activity.versionInfo).start();
                break;

        }
    }
}
