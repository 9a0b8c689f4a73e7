/*
 * Shows the about screen. The layout, toolbar mode and title are assigned as base-activity fields
 * before its onCreate runs, and the back button and version label found in initViews are wired and
 * filled in the later hooks.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.util.PackageUtil;

public class AboutUsActivity extends BaseSimpleToolbarActivity {
	Button backButton;
	TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.layoutResId= R.layout.about;
		super.toolbarMode= 3;
		super.titleResId= R.string.st_aboutus;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton= (Button) findViewById(R.id.btnBack);
		versionText= (TextView) findViewById(R.id.tv_versionid);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new AboutUsBackListener(this));
	}

	@Override
	protected void initData() {
		// The version name comes from PackageUtil and is shown after the fixed label prefix.
		versionText.setText("版本："+PackageUtil.getInstance().getVersionName());
	}
}
