package com.renverix.bacco.activity;

import com.renverix.bacco.R;
import com.renverix.bacco.util.DialogBuilder;
import com.renverix.bacco.util.ui.UpdateDownloadDialog;

class SettingDialogCallback implements DialogBuilder.ButtonClickCallback {
    final SettingActivity.CheckUpdateTask holder;

    SettingDialogCallback(SettingActivity.CheckUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonClick(int buttonId) {
        switch (buttonId) {

            case R.id.btnLeft:
                UpdateDownloadDialog updDialog = new UpdateDownloadDialog(holder.activity, holder.activity.versionInfo);
                updDialog.start();
                break;

        }
    }
}
