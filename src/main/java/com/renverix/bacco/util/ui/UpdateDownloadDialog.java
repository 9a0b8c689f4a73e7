/*
 * Downloads the update package named in a VersionInfo behind a non-cancelable progress dialog,
 * then hands it to the system package installer through a view intent. doInBackground returns 1 on
 * success, -2 when external storage is not mounted and -3 when no input stream is obtained.
 * onProgressMessage maps these codes to the install intent or a toast.
 */
package com.renverix.bacco.util.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.VersionInfo;
import com.renverix.bacco.util.FileUtils;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.URLConnectionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载新版本安装包, 完成后交给系统安装
 */
public class UpdateDownloadDialog extends AsyncDialogTask {
	private final Activity activity;
	private final VersionInfo versionInfo;
	private File apkFile;

	public UpdateDownloadDialog(Activity activity, VersionInfo versionInfo) {
		super(activity, R.string.msg_downloading, false);
		this.activity = activity;
		this.versionInfo = versionInfo;
	}

	@Override
	protected int doInBackground() throws IOException {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return -2;
		}
		InputStream is = URLConnectionUtil.getInputStream(versionInfo.getUrl());
		if (is == null) {
			return -3;
		}
		String url = versionInfo.getUrl();
		FileUtils.makeDir(FileUtils.getAppDirPath());
		// The file name is the part of the URL after the last slash, so .../app.apk is saved as
		// app.apk in the app directory.
		apkFile = new File(FileUtils.getAppPath(url.substring(url.lastIndexOf('/') + 1)));
		// Both streams close when the block ends, also when a read or write throws.
		try (is; FileOutputStream fos = new FileOutputStream(apkFile)) {
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1024-byte chunks, writing only the len bytes each read filled.
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
		}
		return 1;
	}

	@Override
	protected void onProgressMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		case -2:
			ToastUtils.show(activity, R.string.error_no_SD);
			break;
		case -3:
			ToastUtils.show(activity, R.string.update_fail);
			break;
		}
	}
}
