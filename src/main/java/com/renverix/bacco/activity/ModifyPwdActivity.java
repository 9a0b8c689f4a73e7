/*
 * Password change screen: it reads the stored user info and sets its page fields before the base
 * class builds the page, then finds the three password fields. The back and confirm buttons each
 * get a separate listener object. The fields and validateInput are package-visible so those
 * listener classes can read them.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseSimpleToolbarActivity {
	SystemMsg systemMsg;
	UsUserInfo userInfo;
	private Button backButton;
	private Button okButton;
	EditText curPwdEdit;
	EditText pwdEdit;
	private EditText surePwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every field here is set before super.onCreate, because the base class's onCreate applies
		// the layout, title and toolbar from them.
		layoutResId = R.layout.modifypwd;
		titleResId = R.string.strTitleModifyPwd;
		// 3 marks the settings tab in the bottom toolbar.
		toolbarMode = 3;
		userInfo = (UsUserInfo) SharedPreferencesUtil.getInstance().getObject("userInfo", UsUserInfo.class);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		okButton = (Button) findViewById(R.id.btnOk);
		curPwdEdit = (EditText) findViewById(R.id.editCurPwd);
		pwdEdit = (EditText) findViewById(R.id.editNewPwd);
		surePwdEdit = (EditText) findViewById(R.id.editSurePwd);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new ModifyPwdCloseListener(this));
		okButton.setOnClickListener(new ModifyPwdSaveListener(this));
	}

	/**
	 * Checks the fields in order and stops at the first problem, showing one toast: empty current
	 * password, then empty new password, then new and confirmation passwords not matching. It
	 * returns true only when all three checks pass, so a caller can go on to save only on true.
	 */
	final boolean validateInput() {
		String curPwd = curPwdEdit.getText().toString();
		String newPwd = pwdEdit.getText().toString();
		String surePwd = surePwdEdit.getText().toString();
		if (StringUtil.isEmpty(curPwd)) {
			ToastUtils.show(this, "当前密码不能为空");
		} else if (StringUtil.isEmpty(newPwd)) {
			ToastUtils.show(this, "密码不能为空");
		} else if (!StringUtil.equals2(newPwd, surePwd)) {
			ToastUtils.show(this, "两次输入密码不一致");
		} else
			return true;
		return false;
	}
}
